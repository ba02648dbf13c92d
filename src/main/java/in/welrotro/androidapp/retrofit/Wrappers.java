/*
 * Groups small response types. Three static subclasses fix BaseWrapper's type parameter to a store
 * list, a category list and a GuestToken, and CategoryList holds an ArrayList of categories
 * directly.
 */
package in.welrotro.androidapp.retrofit;

import java.util.ArrayList;
import java.util.List;

public class Wrappers {

    public static class TopStoresWrappers extends BaseWrapper<List<StoreModel>> {
    }

    public static class CategoryList {

        public ArrayList<Category> categories;
    }

    public static class CatgoryListWrapper extends BaseWrapper<List<Category>> {
    }

    public static class GuestTokenWrapper extends BaseWrapper<GuestToken> {
    }

}
