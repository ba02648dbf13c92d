/*
 * Shows the home page list of top stores in a vertical RecyclerView, with an empty view for
 * loading and error states. refreshContent sets the loading state and fetches stores
 * asynchronously, and StoreListCallback fills the adapter when the response arrives. Long clicks
 * and item updates on rows send DMP and search analytics events, and the empty view's retry runs
 * refreshContent again. The fetch starts in onCreate, so it can finish before or after the view
 * exists.
 */
package app.home;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.DividerItemDecoration;
import app.ui.adapter.ItemViewHolder;
import app.analytics.Analytics;
import app.analytics.event.SearchEvent;
import app.tracking.annotations.AnalyticsTag;
import app.analytics.events.tracking.AnalyticsLogger;
import app.ui.base.BaseFragment;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.ScrollFeedbackRecyclerView;
import in.welrotro.androidapp.widget.rowitems.StoreListItemWidget;

@AnalyticsTag(name = "home_top_stores")
public class TopStoresFragment extends BaseFragment
{

	public StoreAdapter storeAdapter;
    public ScrollFeedbackRecyclerView recyclerView;
    public EmptyView emptyView;
    /**
     * Optional listener supplied from outside; it is attached only if it is already set when
     * onCreateView runs.
     */
    public ScrollFeedbackRecyclerView.FeedbackListener scrollListener;

	class StoreAdapter extends BaseRecyclerAdapter {

        public StoreAdapter() {
            super(R.layout.rowitem_store,false);
        }

        /**
         * Sends a DMP "int" event tagged "sxn:" plus the store name and posts a SearchEvent for
         * the store on the analytics bus; offset is the zero-based row position.
         */
        public void trackStoreClick(StoreModel item, int offset) {
            try {
                String eventLabel = item.name + ";" + (offset + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsLogger.sendDmpEvents("int", new String[]{"sxn:" + item.name});
            Analytics.getTracker().post(new SearchEvent("Merchant List", item, TopStoresFragment.this.getClass()));
        }

        @Override
        public void onItemUpdated(Object item, int position) {
            // Item updates are tracked like store taps; the item must be a StoreModel or the cast
            // throws.
            trackStoreClick((StoreModel) item, position);
        }

        @Override
        public void onEmptyViewRetry() {
            refreshContent();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The listener is attached once per created holder, not on each bind, so one listener
            // serves every item that holder later shows.
            ItemViewHolder itemViewHolder = (ItemViewHolder) super.onCreateViewHolder(parent, viewType);
            if (itemViewHolder.itemView instanceof StoreListItemWidget) {
                StoreListItemWidget storeItem = (StoreListItemWidget) itemViewHolder.itemView;
                storeItem.setListener(new StoreItemListener(StoreAdapter.this));
            }
            return itemViewHolder;
        }
    }

	@Override
	public void refreshContent() {
		try {
			// Type 0 marks loading while the request is in flight; any exception while starting
			// the call is logged to Crashlytics.
			storeAdapter.setEmptyViewType(0);
			final retrofit2.Call call = RestClient.REST_CLIENT.getTopStores();
            call.enqueue(new StoreListCallback(TopStoresFragment.this, call));


		} catch (Exception e) {
			com.crashlytics.android.Crashlytics.logException(e);
		}

	}

	/******************************************
	 * LIFECYCLE *
	 ******************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The menu reuses the main activity menu with the big sale item hidden.
        setHasOptionsMenu(true);
		storeAdapter = new StoreAdapter();

		// The fetch starts before the view exists; onCreateView later gives the adapter its empty
		// view and calls updateEmptyView to show the current state.
		refreshContent();
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_main, menu);
        menu.findItem(R.id.actionBigSale).setVisible(false);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home_topbrands, container, false);

		this.emptyView = v.findViewById(R.id.emptyView);
		storeAdapter.emptyView = emptyView;
		storeAdapter.updateEmptyView();

		recyclerView = v.findViewById(R.id.scroll);
		recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider_transparent_8dp), 1));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
		recyclerView.setAdapter(storeAdapter);
        // A home_top_stores event is sent every time the view is created, not once per fragment.
        AnalyticsLogger.EventBuilder crm = new AnalyticsLogger.EventBuilder();
        crm.setEventName("home_top_stores");
        crm.send();
		if (scrollListener != null) {
			recyclerView.setFeedbackListener(scrollListener);
		}
		return v;
	}




}
