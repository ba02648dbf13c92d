/*
 * Groups search hits into four lists by kind: store, offer, collection and category. Each getter
 * returns the stored list itself, so callers share and can change that same list. Any list is null
 * if it was never set.
 */
package in.welrotro.androidapp.retrofit.searchModels;

import java.util.ArrayList;

public class SearchResultModel {

    private ArrayList<SearchResultStoreModel> store;

    private ArrayList<SearchResultOfferModel> offer;

    private ArrayList<SearchResultCollectionModel> collection;

    private ArrayList<SearchResultCategoryModel> category;

    /**
     * Public and without a getter; holds the per-kind integer counts for offers and stores only.
     */
    public SearchEntityMapModel numberOfPagesPerEntityMap;

    public ArrayList<SearchResultCategoryModel> getCategory() {
        return category;
    }

    public ArrayList<SearchResultCollectionModel> getCollection() {
        return collection;
    }

    public ArrayList<SearchResultOfferModel> getOffer() {
        return offer;
    }

    public ArrayList<SearchResultStoreModel> getStore() {
        return store;
    }
}
