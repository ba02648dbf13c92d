/*
 * Holds the same four per-kind hit lists and page-count map as SearchResultModel, plus an
 * extra_details holder whose similar_stores list carries more store hits. Each getter returns the
 * stored list itself, and any of them may be null.
 */
package in.welrotro.androidapp.retrofit.searchModels;

import java.util.ArrayList;

public class SearchResultsModel {

    private ArrayList<SearchResultStoreModel>  store;

    private ArrayList<SearchResultOfferModel>  offer;

    private ArrayList<SearchResultCollectionModel>  collection;

    private ArrayList<SearchResultCategoryModel>  category;

    public SearchEntityMapModel numberOfPagesPerEntityMap;


    private ExtraDetails extra_details;

    public ArrayList<SearchResultCategoryModel> getCategory() {
        return category;
    }

    public ArrayList<SearchResultCollectionModel> getCollection() {
        return collection;
    }

    public ExtraDetails getExtra_details() {
        return extra_details;
    }

    public ArrayList<SearchResultOfferModel> getOffer() {
        return offer;
    }

    public ArrayList<SearchResultStoreModel> getStore() {
        return store;
    }



    /**
     * A non-static inner class, so each instance is tied to an enclosing SearchResultsModel
     * object.
     */
    public class ExtraDetails {
        private ArrayList<SearchResultStoreModel> similar_stores;

        public ArrayList<SearchResultStoreModel> getSimilar_stores() {
            return similar_stores;
        }
    }
}
