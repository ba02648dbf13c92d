/*
 * onCreate builds the adapter and starts the search before any view exists. onCreateView then
 * attaches that adapter to a RecyclerView and an empty view. refreshContent resets the empty-view
 * type to 0 and sends one search call for the query. When the call answers, it fills the adapter
 * with the offers and sets the empty-view type from the result or from the failure status.
 * onLoadMore stays empty because hasLoadMore is off.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.Analytics;
import app.analytics.event.entity.OfferHolder;
import app.ui.adapter.DividerItemDecoration;
import app.ui.adapter.OfferListAdapter;
import app.ui.base.BaseFragment;
import app.device.AppHelper;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SearchResultsResponse;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.ScrollFeedbackRecyclerView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * "View all" list of the offers matching a search query (argument "query", may be null). The
 * search answers with every match at once, so there is no further page. A tap on an offer posts
 * the same OfferHolder as an offer row in the search results, which opens the offer page.
 */
public class OffersListFragment extends BaseFragment implements OfferListAdapter.OfferListener {

    public String query;
    public OfferListAdapter adapter;
    public EmptyView emptyView;
    public ScrollFeedbackRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString("query");
        }
        // The adapter is built in onCreate so refreshContent's callback always has one to fill,
        // even if the response arrives before onCreateView.
        adapter = new OfferListAdapter(getActivity(), R.layout.rowitem_bestoffer_categorypage, this);
        adapter.hasLoadMore = false;
        refreshContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_emptyview, container, false);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        // The adapter is older than the view, so it learns its empty view here. updateEmptyView
        // then shows whatever state a response has already set.
        adapter.emptyView = emptyView;
        adapter.updateEmptyView();
        recyclerView = (ScrollFeedbackRecyclerView) view.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_transparent_8dp), 1));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void refreshContent() {
        adapter.setEmptyViewType(0);
        Call<SearchResultsResponse> call = RestClient.REST_CLIENT.search(query);
        call.enqueue(new RestCallBack<SearchResultsResponse>(call, false) {
            @Override
            public boolean onResponseFailure(int status, String msg) {
                // The failure status becomes the empty-view type. The list is redrawn only when it
                // is empty, so offers already shown stay on screen.
                adapter.emptyViewType = status;
                if (adapter.getItemCount() == 0) {
                    adapter.notifyDataSetChanged();
                }
                return false;
            }

            @Override
            public void onResponseSuccess(Response<SearchResultsResponse> response) {
                SearchResultsResponse body = response.body();
                adapter.setItems(body != null ? body.offers : null);
                // Sets 200 when at least one offer came back, otherwise AppHelper.STATUS_EMPTY. A
                // null body or an empty offers list both end as STATUS_EMPTY.
                adapter.setEmptyViewType(body != null && body.offers != null && body.offers.size() > 0 ? 200 : AppHelper.STATUS_EMPTY);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // every match arrives with the first response
    }

    @Override
    public void onOfferClicked(OfferModel offer, int pos) {
        // Only posts the analytics holder; pos is not used.
        Analytics.getTracker().post(new OfferHolder("A:Search Results", OffersListFragment.class, offer));
    }
}
