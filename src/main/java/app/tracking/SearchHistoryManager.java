/*
 * Keeps a short most-recent-last list of search suggestions for categories, subcategories and
 * stores. The list is cached in a static field and saved as JSON in AppPrefs, and it is loaded
 * lazily on first use. recordItem maps a picked item to a suggestion and addSuggestion moves it to
 * the end, trims the list and saves it again.
 */
package app.tracking;

import app.core.GsonHolder;
import app.prefs.AppPrefs;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.CategoryNStoreFilterList;
import in.welrotro.androidapp.retrofit.SearchHistoryTypeAheadSuggestion;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

public class SearchHistoryManager {

    static {
        SearchHistoryManager.class.getSimpleName();
    }

    public static ArrayList<SearchHistoryTypeAheadSuggestion> history;

    /**
     * An empty stored string makes Gson return null, which is cached and returned, so callers can
     * get null. A parse failure returns a new empty list without caching it, so the next call
     * parses again.
     */
    public static ArrayList<SearchHistoryTypeAheadSuggestion> getHistory() {

        if (history != null)
            return history;

        String historyJson = AppPrefs.getInstance().prefs.getString("searchHistoryCashback", "");

        try {
            history = GsonHolder.getGson().fromJson(historyJson, new SearchHistoryTypeToken().getType());
            return history;
        } catch (Exception e) {
            return new ArrayList<>();
        }

    }

    public static void addSuggestion(SearchHistoryTypeAheadSuggestion suggestion) {
        if (history == null)
            history = getHistory();

        if (history == null)
            history = new ArrayList<>();

        // Duplicates are found with equals, so picking an existing entry again moves it to the end
        // instead of adding a copy.
        int index = history.indexOf(suggestion);
        if (index != -1) {
            history.remove(index);
        }

        // Trims the list to 5 before appending, so it holds at most 6 entries and the oldest are
        // dropped first.
        while (history.size() > 5)
            history.remove(0);

        history.add(suggestion);

        String json = GsonHolder.getGson().toJson(history);
        AppPrefs.getInstance().prefs.edit()
                .putString("searchHistoryCashback", json == null ? "" : json).apply();

    }

    public static void recordItem(Object item) {

        SearchHistoryTypeAheadSuggestion suggestion;

        if (item instanceof Category) {
            Category category = (Category) item;
            // For a subcategory (sub_category_id not -1), the suggestion keys on the subcategory
            // ID with the category ID as its parent. Otherwise it keys on the category ID and
            // passes the -1 subcategory value as the parent.
            suggestion = new SearchHistoryTypeAheadSuggestion(category.sub_category_id != -1 ? "subcategory" : "category", category.sub_category_id != -1 ? category.sub_category_id : category.id, category.name, category.sub_category_id != -1 ? category.id : category.sub_category_id);
            addSuggestion(suggestion);
        } else if (item instanceof StoreModel) {
            CategoryNStoreFilterList store = (StoreModel) item;
            // Stores have no parent, so -1 is passed. Items of any other type are not recorded.
            suggestion = new SearchHistoryTypeAheadSuggestion("store", store.id, store.name, -1L);
            addSuggestion(suggestion);
        }

    }
}
