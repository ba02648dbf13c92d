/*
 * Shows the best offers of one category in a recycler list and loads them over REST. onCreate
 * reads the category id, builds the adapter and starts the request, while onCreateView later
 * attaches the empty view and list to that adapter, so a response may arrive before any view
 * exists. The adapter's empty-view type doubles as the request state: refreshContent sets it to 0
 * and BestOffersCallback replaces it. The static accessors let that callback read and write this
 * fragment's offers and adapter.
 */
package app.staticinfo.ui;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.Analytics;
import app.analytics.event.entity.OfferHolder;
import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.AppPrefs;
import app.ui.base.BaseFragment;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.DividerItemDecoration;
import app.ui.adapter.ItemViewHolder;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.ScrollFeedbackRecyclerView;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

import java.util.ArrayList;

public class BestOffersFragment extends BaseFragment {

    public BestOffersAdapter adapter;
    public EmptyView emptyView;
    public ArrayList<OfferModel> offers;
    public int categoryId;
    public ScrollFeedbackRecyclerView recyclerView;

    public static ArrayList getOffers(final BestOffersFragment fragment) {
        return fragment.offers;
    }

    public static BestOffersAdapter getAdapter(final BestOffersFragment fragment) {
        return fragment.adapter;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The id arrives as a long, the way the pager adapter puts it, and is narrowed to int;
            // with no arguments it stays 0.
            categoryId = (int) getArguments().getLong("category_id");
        }
        // The adapter must exist before refreshContent, which reads its empty-view type.
        adapter = new BestOffersAdapter();
        refreshContent();
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_recyclerview_emptyview, container, false);
        // region EmptyView;
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        // Hands the view to the adapter and redraws it from whatever state the request has already
        // reached.
        adapter.emptyView = emptyView;
        adapter.updateEmptyView();
        // endregion
        recyclerView = (ScrollFeedbackRecyclerView) view.findViewById(R.id.scroll);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_transparent_8dp),
                LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return view;
    }

    @Override public void refreshContent() {
        // Type 0 is set just below before each request, and while it stays 0 further calls return
        // early.
        if (adapter.emptyViewType == 0) {
            return;
        }
        adapter.setEmptyViewType(0);
        // Each refresh makes a new call and callback, and the callback keeps this fragment to
        // write the results back.
        final retrofit2.Call call = RestClient.REST_CLIENT.getBestOffersForCategory(categoryId);
        final BestOffersCallback bestOffersCallback = new BestOffersCallback(this, call);
        call.enqueue(bestOffersCallback);
    }

    public static ArrayList setOffers(final BestOffersFragment fragment, final ArrayList offers) {
        fragment.offers = offers;
        return offers;
    }

    class BestOffersAdapter extends BaseRecyclerAdapter {

        public BestOffersAdapter() {
            super(R.layout.rowitem_bestoffer, true);
        }

        @Override public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
        }

        /**
         * An item update from the base adapter is treated as a click on that offer.
         */
        @Override public void onItemUpdated(final Object item, final int position) {
            onOfferClicked((OfferModel) item, position);
        }

        /**
         * Counts the click in preferences, sends the click and tap analytics, then posts an
         * OfferHolder to the tracker. Any exception from the logging block, such as one from a
         * null store or category on the offer, is printed and skipped, so the tracker post still
         * runs.
         */
        public void onOfferClicked(final OfferModel offer, final int position) {
            final AppPrefs prefs = AppPrefs.getInstance();
            prefs.setTotalBestOffersClicked(prefs.getTotalBestOffersClicked() + 1L);
            try {
                final AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setEventName("a:best_offer_clicked");
                builder.send();
                StringBuffer sb2 = new StringBuffer();
                sb2.append(offer.store.name).append(";").append(offer.title).append(";").append(position + 1);
                AnalyticsLogger.sendGaEvent("Item Tap", "Best Offer Viewed", offer.category.name + " - " + offer.title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Analytics.getTracker().post(new OfferHolder("Best Offers", BestOffersFragment.this.getClass(), offer));
        }

        /**
         * The adapter is an inner class, so it reaches the fragment instance that created it.
         */
        public BestOffersFragment getFragment() {
            return BestOffersFragment.this;
        }

        @Override public void onEmptyViewRetry() {
            refreshContent();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final ItemViewHolder holder = (ItemViewHolder) super.onCreateViewHolder(parent, viewType);
            final View v = holder.itemView;
            // Only rows built as BestOfferItemWidget get a listener; other row views are returned
            // unchanged.
            if (v instanceof BestOfferItemWidget) {
                final BestOfferItemWidget widget = (BestOfferItemWidget) v;
                widget.setListener(new BestOfferListener(this));
            }
            return holder;
        }

    }

}
