/*
 * onCreate reads the query, builds a StoresAdapter and sends the store search. onCreateView wires
 * the adapter to a RecyclerView and an empty view. Each row widget the adapter creates gets this
 * fragment as its store listener. A row tap therefore reaches onStoreLongClick, which hands the
 * store to the adapter's onItemUpdated to post the SearchEvent. The empty view's retry runs
 * refreshContent again.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.analytics.event.SearchEvent;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.DividerItemDecoration;
import app.ui.adapter.ItemViewHolder;
import app.ui.base.BaseFragment;
import app.device.AppHelper;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.ScrollFeedbackRecyclerView;
import in.welrotro.androidapp.widget.rowitems.StoreListItemWidget;

import retrofit2.Call;
import retrofit2.Response;

/**
 * "View all" list of the stores matching a search query (argument "query", may be null). A tap
 * on a store posts the same SearchEvent as a store row in the search results, which opens the
 * store page.
 */
public class StoresListFragment extends BaseFragment implements StoreListItemWidget.StoreListener {

    public String query;
    public StoresAdapter adapter;
    public EmptyView emptyView;
    public ScrollFeedbackRecyclerView recyclerView;

    /**
     * Adapter for StoreModel rows drawn with StoreListItemWidget. It is an inner class so it can
     * call refreshContent and register the fragment as the row listener.
     */
    class StoresAdapter extends BaseRecyclerAdapter<StoreModel, StoreListItemWidget> {

        StoresAdapter() {
            super(R.layout.rowitem_store, false);
        }

        /**
         * Acts as the tap handler here: onStoreLongClick calls it with the tapped store, and it
         * posts the analytics event.
         */
        @Override
        public void onItemUpdated(StoreModel store, int position) {
            Analytics.getTracker().post(new SearchEvent("Search Results", store, StoresListFragment.class));
        }

        @Override
        public void onEmptyViewRetry() {
            // A retry reruns the whole search, which resets the empty-view type to 0 first.
            refreshContent();
        }

        /** A tap lands on the row widget's inner view, which reports it to the row's store listener. */
        @Override
        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            ItemViewHolder holder = super.createItemViewHolder(parent, viewType);
            // A row whose root view is not the widget gets no listener.
            if (holder.itemView instanceof StoreListItemWidget) {
                ((StoreListItemWidget) holder.itemView).setListener(StoresListFragment.this);
            }
            return holder;
        }
    }

    /**
     * Left empty, so the callback that lands here has no effect.
     */
    @Override
    public void onStoreClick(StoreModel store) {
    }

    /** The row widget reports a tap here (a long press goes to onStoreClick). */
    @Override
    public void onStoreLongClick(StoreModel store, long id, int position) {
        // The position is passed on, and the id is not used.
        adapter.onItemUpdated(store, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString("query");
        }
        // The adapter is built before the view so refreshContent's callback can fill it even when
        // the response comes first.
        adapter = new StoresAdapter();
        refreshContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_emptyview, container, false);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        // The adapter predates the view, so it gets the empty view here. updateEmptyView shows any
        // state a response has already set.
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
        Call<ArrayList<StoreModel>> call = RestClient.REST_CLIENT.searchStores(query);
        call.enqueue(new RestCallBack<ArrayList<StoreModel>>(call, false) {
            @Override
            public boolean onResponseFailure(int status, String msg) {
                // A failure status becomes the empty-view type. The list is redrawn only when no
                // stores are shown, so an earlier result stays visible.
                adapter.emptyViewType = status;
                if (adapter.getItemCount() == 0) {
                    adapter.notifyDataSetChanged();
                }
                return false;
            }

            @Override
            public void onResponseSuccess(Response<ArrayList<StoreModel>> response) {
                ArrayList<StoreModel> stores = response.body();
                adapter.setItems(stores);
                // Sets 200 when at least one store came back, otherwise AppHelper.STATUS_EMPTY. A
                // null body also passes null to setItems.
                adapter.setEmptyViewType(stores != null && stores.size() > 0 ? 200 : AppHelper.STATUS_EMPTY);
            }
        });
    }
}
