/*
 * Shows a paged list of offers for one category or subcategory. onCreateView reads the arguments,
 * builds the adapter and recycler, logs a page-load event and calls loadOffers. loadOffers
 * enqueues a request whose OffersCallback writes pageNumber, totalPages and isLoading back into
 * this fragment and appends the offers to the adapter. onLoadMore asks for the next page while
 * pages remain. Row actions come back through OfferItemListener, and taps reach onOfferClicked,
 * which logs the click and posts an OfferHolder event.
 */
package app.staticinfo.ui;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.Analytics;
import app.analytics.event.entity.OfferHolder;
import app.analytics.events.tracking.AnalyticsLogger;
import app.tracking.annotations.AnalyticsTag;
import app.ui.adapter.DividerItemDecoration;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.OfferListAdapter;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.DetailedCategoryModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.ScrollFeedbackRecyclerView;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

@AnalyticsTag(name = "Category")
public class CategoryFragment extends BaseFragment implements OfferListAdapter.OfferListener {

    public ScrollFeedbackRecyclerView offersRecycler;
    public CategoryOffersAdapter adapter;
    public EmptyView emptyView;
    public DetailedCategoryModel category;
    /**
     * Next page to request. It is set to 1 when arguments are present and is raised by
     * OffersCallback after each successful response with a body.
     */
    public int pageNumber;
    /**
     * Read from the X-Total-Pages response header; it stays 0 until a response carries that
     * header.
     */
    public int totalPages;
    /**
     * -1 makes loadOffers query by categoryId. getLong gives 0 when the key is absent, and only -1
     * switches the query.
     */
    public long subCategoryId;
    public long categoryId;
    public String subCategoryName;
    /**
     * Handed to AppHelper.addAdBanner and replaced by its result on every non-empty page, so its
     * value carries over from page to page.
     */
    public boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_recyclerview_emptyview, container, false);
        if (getArguments() != null) {
            category = getArguments().getParcelable("category");
            String changeLocation = getArguments().getString("type");
            subCategoryId = getArguments().getLong("sub_category_id");
            subCategoryName = getArguments().getString("sub_category_name");
            categoryId = getArguments().getLong("category_id");
            pageNumber = 1;
        }
        emptyView = (EmptyView) fragmentView.findViewById(R.id.emptyView);
        // A "type" of "category" picks the category-page row layout; any other value, null
        // included, picks the merchant-page layout. The constructor does not use the third
        // argument.
        adapter = new CategoryOffersAdapter("category".equals(getArguments().getString("type")) ? R.layout.rowitem_bestoffer_categorypage : R.layout.rowitem_bestoffer_merchantpage, this, null);
        // The empty view must be set before updateEmptyView runs, so the adapter has a view to
        // update.
        adapter.emptyView = emptyView;
        adapter.updateEmptyView();
        offersRecycler = (ScrollFeedbackRecyclerView) fragmentView.findViewById(R.id.scroll);
        offersRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        offersRecycler.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_transparent_8dp), 1));
        offersRecycler.setAdapter(adapter);
        // category comes from getParcelable and may be null, which makes category.name throw.
        // Catching Throwable keeps an analytics failure from stopping loadOffers below.
        try {
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setSource("Category");
            builder.setPoints("category_subcategory",0L);
            builder.addParam("category_id", String.valueOf(categoryId));
            builder.addParam("category_name", category.name);
            // Subcategory fields are sent only for a non-empty name and a positive id, so a
            // category-wide list (id -1) logs only the category.
            if(!TextUtils.isEmpty(subCategoryName) && subCategoryId>0)
            {
                builder.addParam("subcategory_id", String.valueOf(subCategoryId));
                builder.addParam("subcategory_name", subCategoryName);
            }
            builder.send();
            // String concatenation turns a null subCategoryName into the text "null", for example
            // "Food -- null".
            AnalyticsLogger.sendGaEvent("Page Load", "List of Category Offers", category.name + " -- " + subCategoryName);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        loadOffers();
        return fragmentView;
    }

    public final void loadOffers() {
        // Resets the empty-view type before each request. OffersCallback later sets 200,
        // STATUS_EMPTY or the failure code.
        adapter.setEmptyViewType(0);
        retrofit2.Call call;
        // Example: subCategoryId -1 and categoryId 12 request getOffers("12", ..., pageNumber,
        // "category"). Any other subCategoryId is sent in place of the category id.
        if (subCategoryId == -1) {
            call = RestClient.REST_CLIENT.getOffers(String.valueOf(categoryId), null, null, null, null, pageNumber, "category");
        } else {
            call = RestClient.REST_CLIENT.getOffers(String.valueOf(subCategoryId), null, null, null, null, pageNumber, "category");
        }
        if(call != null) {
            call.enqueue(new OffersCallback(this, call));
        }
        else{
            // With no call to enqueue, the empty view is given type 503.
            adapter.setEmptyViewType(503);
        }
    }

    @Override
    public void onLoadMore() {
        // pageNumber is already one past the last loaded page. With totalPages 3, after page 3
        // loads pageNumber is 4 and nothing is requested. While totalPages is still 0, no further
        // page is requested.
        if (pageNumber <= totalPages) {
            loadOffers();
        }
    }

    @Override
    public void onOfferClicked(OfferModel offerModel, int position) {
        try {
            String offerMeta = offerModel.store.name + ";" + offerModel.title + ";" + (position + 1);
            AnalyticsLogger.sendGaEvent("Page Load", "Category Offer Viewed", offerModel.title);

            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setEventName("a:category_offer_clicked");
            builder.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the OfferHolder event is posted even if the logging above throws.
        Analytics.getTracker().post(new OfferHolder("Category Details", CategoryFragment.class, offerModel));
    }

    /**
     * Adds OfferItemListener to the offer rows. OfferItemListener uses the fragment field to reach
     * this outer fragment.
     */
    class CategoryOffersAdapter extends OfferListAdapter {

        final CategoryFragment fragment = CategoryFragment.this;

        public CategoryOffersAdapter(int resourceId, OfferListener listener, OffersCallback offersCallback) {
            super(CategoryFragment.this.getActivity(), resourceId, listener);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemViewHolder holder = (ItemViewHolder) super.onCreateViewHolder(parent, viewType);

            // Only rows whose view is a BestOfferItemWidget get the action listener. Other view
            // types from the base adapter are returned unchanged.
            if (holder.itemView instanceof BestOfferItemWidget) {
                ((BestOfferItemWidget) holder.itemView).setListener(new OfferItemListener(this));
            }
            return holder;
        }

    }

}
