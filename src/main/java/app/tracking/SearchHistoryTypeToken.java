/*
 * Captures the full generic type of the stored suggestion list so that Gson can rebuild an
 * ArrayList of SearchHistoryTypeAheadSuggestion.
 */
package app.tracking;

import in.welrotro.androidapp.retrofit.SearchHistoryTypeAheadSuggestion;

import java.util.ArrayList;

public final class SearchHistoryTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SearchHistoryTypeAheadSuggestion>> {
}
