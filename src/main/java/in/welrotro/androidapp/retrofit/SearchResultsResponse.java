/*
 * Search response that groups matching categories, sub-categories, stores and offers into four
 * lists.
 */
package in.welrotro.androidapp.retrofit;

import java.util.List;

public class SearchResultsResponse
{
    public List<Category> categories;
    public List<Category> sub_categories;
    public List<StoreModel> stores;
    public List<OfferModel> offers;
}
