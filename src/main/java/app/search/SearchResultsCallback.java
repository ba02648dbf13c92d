/*
 * Receives the search results response. It fills the results adapter, sets the fragment's result
 * status and logs a screen view and a results event with the query and the offer count.
 */
package app.search;

import retrofit2.Call;
import retrofit2.Response;

import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.SearchResultsResponse;

public class SearchResultsCallback extends RestCallBack<SearchResultsResponse> {

    public final SearchFragment owner;
    /**
     * The query as it was when the request was made, used for analytics even if the input has
     * changed since.
     */
    public final String searchString;

    public SearchResultsCallback(SearchFragment ref, Call<SearchResultsResponse> call, String searchString) {
        super(call, false);
        owner = ref;
        this.searchString = searchString;
    }

    /**
     * Stores the error code as the status and clears the list with populate(null), so results from
     * an earlier query are not left on screen.
     */
    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        SearchFragment.setResultStatus(owner, errorCode);
        SearchFragment.getResultsAdapter(owner).showStatus();
        SearchFragment.getResultsAdapter(owner).populate(null);
        return false;
    }

    @Override
    public void onResponseSuccess(Response<SearchResultsResponse> response) {
        SearchFragment.setResultStatus(owner, 200);
        SearchFragment.getResultsAdapter(owner).populate(response.body());

        if(response.body() != null &&
                (response.body().offers.size() > 0
                        || response.body().stores.size() > 0
                        || response.body().categories.size() > 0)) {
            SearchFragment.setResultStatus(owner, 200);
            SearchFragment.getResultsAdapter(owner).showStatus();
        }
        else {
            SearchFragment.setResultStatus(owner, AppHelper.STATUS_EMPTY);
            SearchFragment.getResultsAdapter(owner).showStatus();
        }

        //Send analytics
        AnalyticsLogger.trackScreenView("Search Results page");

        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setSource("search");
        eventBuilder.setPoints("P:search_results", 0L);
        eventBuilder.addParam("search_string", searchString);
        // Null-safe: a missing body or offers list reports "0". For example, 5 offers gives "5".
        eventBuilder.addParam("num_offers", String.valueOf(response.body() != null && response.body().offers != null  ? response.body().offers.size() : 0));
        eventBuilder.send();
    }
}
