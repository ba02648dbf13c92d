/*
 * Shows one category's offers in a tabbed pager and lets the user narrow them with a filter
 * dialog. onCreate reads the category ids, and onViewCreated calls refreshContent, which requests
 * the category details. A category callback, such as the nested CategoryCallback, stores the model
 * and a state in categoryState, then onCategoryLoaded redraws the empty view, title, filter icon
 * and tabs. Unfiltered, the pager shows an ALL page plus one page per subcategory. Once a filter
 * is applied, the pager switches to a single page backed by the shared offersAdapter, which
 * loadOffers fills page by page. categoryState and filteredState use 0 for a request in flight and
 * 200 for success.
 */
package app.category.offers;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONObject;

import app.analytics.Analytics;
import app.analytics.event.entity.OfferHolder;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;
import app.dialogs.FilterDialog2;
import app.home.callbacks.BaseActivity;
import app.tracking.annotations.AnalyticsTag;
import app.ui.adapter.OfferListAdapter;
import app.ui.base.BaseFragment;
import in.welrotro.androidapp.PagerSlidingTabStrip;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.DetailedCategoryModel;
import in.welrotro.androidapp.retrofit.SubCategory;
import in.welrotro.androidapp.retrofit.FilterRequestModel;
import in.welrotro.androidapp.retrofit.FilteredOfferModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.Locale;

/**
 * Implements OfferListener for offer taps and load-more, and FilterListener for filter results;
 * the Analytics tracker is registered in onCreate and unregistered in onDestroy.
 */
@AnalyticsTag(name = "Category")
public class CategoryFragment extends BaseFragment implements OfferListAdapter.OfferListener, FilterDialog2.FilterListener {


    /**
     * Holder the Kotlin-compiled callers read before creating the fragment; it carries nothing.
     */
    public static final class Companion {
    }

    public static final Companion companion = new Companion();

    public LinearLayout contentLayout;
    public EmptyView emptyView;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public MenuItem filterMenuItem;
    /**
     * categoryState is -1 until the first load, which loadCategoryPage ignores; it is 0 while the
     * details request is in flight, 200 once loaded, and any other value is a failure code shown
     * with a retry. filteredState uses the same 0 and 200 for the filtered offers request, and
     * while it is 0 no further page is started.
     */
    public int categoryState = -1, filteredState = -1, filterState;
    /**
     * Both are 1-based and apply to the filtered list only: page is the last requested page and
     * pageCount is total_pages from the latest response.
     */
    public int page = 1, pageCount = 1;

    /**
     * Number of items offersAdapter holds after the latest filtered response; it appears in the
     * filtered tab's title.
     */
    public int filteredCount = 0;
    public int couponCount = 0, dealCount = 0, totalCount = 0;
    /**
     * categoryId stays -1 only until onCreate reads it; refreshContent requests it, and loadOffers
     * falls back to it when the filter names no categories.
     */
    public long categoryId = -1, subCategoryId = 0;

    public DetailedCategoryModel category = null;
    public FilterRequestModel filterRequest = null;
    public OfferListAdapter offersAdapter;
    /**
     * Kept so that loading page 1 of a new filter can cancel the previous request.
     */
    public retrofit2.Call<FilteredOfferModel> offersCall = null;

    /**
     * Created once by the filtered pager adapter and returned by every later getItem call; it
     * displays offersAdapter.
     */
    public OfferListFragment offersListFragment;

    /**
     * Holds only the most recently created subcategory page; each getItem call of the unfiltered
     * adapter replaces it.
     */
    public app.staticinfo.ui.CategoryFragment offerListFragment;

    /**
     * allPagerAdapter (pageType -1) drives the ALL and subcategory tabs, while
     * filteredPagerAdapter (pageType 1) has exactly one page; onFilterApplied picks which one the
     * pager uses.
     */
    public CategoryPagerAdapter allPagerAdapter, filteredPagerAdapter;

    public int subCategoryIndex = 0;
    public int tabIndex = 0;
    public int pageState = 0;

    // region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the filter item never exists.
        setHasOptionsMenu(true);
        // Register a listener to receive messages.
        Analytics.getTracker().register(this);

        // Saved state wins over the fragment arguments when it carries CATEGORY_ID, and both are
        // read with the same keys. A missing key reads as 0 or null, so categoryId becomes 0
        // rather than -1.
        if (savedInstanceState == null || !savedInstanceState.containsKey("CATEGORY_ID"))
            savedInstanceState = getArguments();

        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getLong("CATEGORY_ID");
            subCategoryId = savedInstanceState.getLong("SUB_CATEGORY_ID");
            pageTitle = savedInstanceState.getString("initiatorClass");
        }

        // A fresh request means no filter is active until onFilterApplied replaces it.
        filterRequest = new FilterRequestModel();
        // Made here rather than in onCreateView, so rebuilding the views does not reset the
        // filtered list.
        offersAdapter = new OfferListAdapter(getActivity(), R.layout.rowitem_bestoffer_categorypage, new OfferItemListener(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_category_details, menu);
        // Kept for the icon updates in onCategoryLoaded and onFilterApplied, which may run before
        // or after the menu is built.
        filterMenuItem = menu.findItem(R.id.actionFilter);
        // The title falls back to "Category Details" while category is still null; a host that is
        // not a BaseActivity, or has no toolbar, throws, and the error is logged instead of
        // crashing.
        try {
            ((BaseActivity) getActivity()).toolbar.setTitle((category != null && category.name != null) ? category.name : "Category Details");
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_category_details, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabStrip);
        emptyView = (EmptyView) rootView.findViewById(R.id.mainEmptyView);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);

        // Neither adapter is set on the pager here.
        allPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), -1);
        filteredPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), 1);
        viewPager.addOnPageChangeListener(new CategoryPageChangeListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.actionFilter) {
            // Without a loaded category or filter definition, a toast replaces the dialog; either
            // way the tap counts as handled.
            if (category != null && category.filter != null) {
                try {
                    String categoryName = category.name;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Analytics failures are caught so they never stop the dialog from opening.
                try {
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setSource(pageTitle);
                    builder.applyEventAnnotation(getClass());
                    builder.setDestination("CategoryFilter");
                    builder.addItem(category);
                    builder.chained = true;
                    builder.addParam("category_name", category != null ? category.name : "");
                    builder.addParam("category_id", String.valueOf(categoryId));
                    builder.send();

                    AnalyticsLogger.sendGaEvent("Item Tap", "Filter Opened", "Category Filter");

                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // Passes the current request, or an empty one when it is null; the dialog lives in
                // the child fragment manager.
                FilterDialog2.newInstance(category.filter, 2, filterRequest == null ? new FilterRequestModel() : filterRequest).show(getChildFragmentManager(), FilterDialog2.class.getSimpleName());
            } else Toast.makeText(getActivity(), "Sorry, there are no filters", Toast.LENGTH_SHORT).show();
            return true;
        }

        // Returning false lets the activity or other fragments handle other items.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, since refreshContent touches contentLayout
        // and loadCategoryPage needs emptyView.
        refreshContent();
    }
    //endregion

    //region API Callbacks
    private static class CategoryCallback extends RestCallBack<DetailedCategoryModel> {
        /**
         * On failure it passes the code to loadCategoryPage; on success it stores the model before
         * calling onCategoryLoaded.
         */
        private final CategoryFragment fragment;

        CategoryCallback(CategoryFragment instance, retrofit2.Call call) {
            super(call, false);
            this.fragment = instance;
        }

        @Override
        public boolean onResponseFailure(int responseCode, String errorMessage) {
            call = null;
            // Error codes fall into loadCategoryPage's default branch, which shows a retry.
            fragment.loadCategoryPage(responseCode, false);
            return false;
        }

        @Override
        public void onResponseSuccess(retrofit2.Response<DetailedCategoryModel> response) {
            // Set before onCategoryLoaded so that its loadCategoryPage call takes the 200 branch;
            // a null body still gets there and shows the generic error.
            fragment.categoryState = 200;
            fragment.category = response.body();
            onCategoryLoaded(fragment);

            try {
                // Sums the coupon and deal counts over every subcategory, e.g. subcategories with
                // 3+5 and 2+0 offers give 10; any exception here is only printed, so the loaded
                // page stays.
                int totalOffers = 0;
                if (response.body().subcategories != null) {
                    for (SubCategory subCategory : response.body().subcategories) {
                        totalOffers += subCategory.couponCount;
                        totalOffers += subCategory.dealCount;
                    }
                }
                JSONObject properties = new JSONObject();
                properties.put("Total Offers", totalOffers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The filter icon is set only once onCreateOptionsMenu has built the menu; a menu built later
     * starts with the same icon (no filter is applied before the menu exists).
     */
    public static void onCategoryLoaded(CategoryFragment fragment) {
        fragment.loadCategoryPage(fragment.categoryState, false);

        if (fragment.category != null) {
            fragment.setToolbarTitle(TextUtils.isEmpty(fragment.category.name) ? "Category Details" : fragment.category.name);

            if (fragment.filterMenuItem != null)
                fragment.filterMenuItem.setIcon(fragment.filterRequest.isFilterActive() ? androidx.core.content.ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_filter_active_vector) : androidx.core.content.ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_filter_inactive_vector));

            // Besides refreshing the pages, the adapter's notifyDataSetChanged rebuilds the tab
            // strip, so subcategory tabs appear only after this call.
            fragment.allPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshContent() {
        // State 0 makes loadCategoryPage hide the tabs and pager and put the empty view in its
        // default state until a response arrives.
        contentLayout.setVisibility(View.GONE);
        categoryState = 0;
        loadCategoryPage(categoryState, false);
        retrofit2.Call<DetailedCategoryModel>
        categoryCall = RestClient.REST_CLIENT.getCategoryDetails(categoryId);
        // The package's CategoryCallback sets up the pager, tab strip and content; the nested one
        // here only redraws the state.
        categoryCall.enqueue(new app.category.offers.CategoryCallback(this, categoryCall));
    }

    /**
     * Hides only the tabs and pager; contentLayout and emptyView keep their current visibility.
     */
    public final void hideContent() {
        tabStrip.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    public final void applyCategoryFilter() {
        try {
            // The adapter receives the name and the name with "-filter" appended; a null category
            // throws inside the try and is logged.
            offersAdapter.applyFilter(category.name, category.name + "-filter");
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }
    }

    public final void loadCategoryPage(final int responseCode, final boolean isRetry) {

        // emptyView is null before onCreateView, and -1 is the initial categoryState, so in both
        // cases nothing is drawn yet.
        if (emptyView == null || responseCode == -1)
            return;
        switch (responseCode) {
            case 0:
                hideContent();
                if (emptyView != null) {
                    emptyView.showDefault();
                }
                break;
            case 200:
                // A 200 without a model shows a generic error rather than empty tabs.
                if (category == null) {
                    hideContent();
                    AppHelper.showMessage(emptyView, R.drawable.ic_error_generic_inset, "Something went wrong", "Sorry, we did something bad. We're working to fix it", null, null);
                } else {
                    AppHelper.showStatus(emptyView, AppHelper.STATUS_OK);
                    tabStrip.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                }
                break;
            default:

                // On a first failure the tabs are always hidden; on a retry they stay only when
                // offersAdapter already holds items, e.g. a retry with 12 loaded offers keeps them
                // under the retry view.
                if (!isRetry || offersAdapter.getItemCount() <= 0)
                    hideContent();

                // The retry label is empty when the code equals AppHelper.STATUS_EMPTY;
                // ToggleClickListener receives the fragment and the retry flag.
                AppHelper.showRetry(emptyView, responseCode, responseCode == AppHelper.STATUS_EMPTY ? "" : "RETRY", new ToggleClickListener(this, isRetry));
                break;
        }
    }

    @Override
    public void onOfferClicked(OfferModel offer, int position) {

        try {
            String label = offer.store.name + ";" + offer.title + ";" + (position +1);
            AnalyticsLogger.sendGaEvent("Page Load", "Category Offer Viewed", offer.title);

            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setEventName("a:category_offer_clicked");
            builder.send();

        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        // Posted outside the try, so the offer reaches the tracker even when the analytics calls
        // above fail.
        Analytics.getTracker().post(new OfferHolder("Category Details", CategoryFragment.class, offer));

    }

    // endregion

    // region OfferListFragment Callbacks
    @Override
    public void onLoadMore() {
        // Loads the next page only while pages remain and no filtered request is in flight: page 2
        // of 3 loads page 3, and page 3 of 3 does nothing. page is advanced first, so loadOffers
        // does not treat the call as a new first page.
        if (page < pageCount && filteredState != 0)
            loadOffers(++page);
    }
    //endregion

    // region ListPagerAdapter
    class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * A value above 0 fixes the page count; 1 also selects the filtered branches in getItem
         * and getPageTitle.
         */
        public int pageType = 0;

        public CategoryPagerAdapter(androidx.fragment.app.FragmentManager fm, int pageType) {
            super(fm);
            this.pageType = pageType;
        }

        @Override
        public int getCount() {
            // Unfiltered, there is one ALL page plus one per subcategory, e.g. 4 subcategories
            // give 5 pages, or 1 page when the list is null; category must be non-null before the
            // pager asks.
            return (pageType > 0) ? pageType : (category.subcategories != null ? category.subcategories.size() + 1 : 1);
        }

        @Override
        public void notifyDataSetChanged() {
            // Tabs are rebuilt before the pager is notified, so titles such as the filtered count
            // refresh together with the pages.
            if (tabStrip != null)
                tabStrip.addTabs();
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            if (pageType == 1) {
                // The filtered page is built only once, so the category analytics below fire only
                // on first creation.
                if (offersListFragment == null) {
                    offersListFragment = new OfferListFragment();
                    offersListFragment.setOfferAdapter(offersAdapter);

                    try {
                        AnalyticsLogger.sendGaEvent("Page Load", "List of Category Offers", category.name);

                        AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                        builder.setEventName("category_subcategory");
                        builder.addParam("category_id", String.valueOf(category.id));
                        builder.addParam("category_name", category.name);
                        builder.send();

                    } catch (Exception e) {
                        com.crashlytics.android.Crashlytics.logException(e);
                    }
                }
                return offersListFragment;
            } else {

                Bundle bundle = new Bundle();
                bundle.putParcelable("category", category);
                bundle.putLong("category_id", categoryId);
                bundle.putString("type", "category");
                // Position 0 is the ALL page, with sub-category id -1 and an empty name; position
                // p maps to subcategory p-1, e.g. position 2 reads subcategories.get(1).
                bundle.putLong("sub_category_id", position > 0 ? category.subcategories.get(position -1).id : -1L);
                bundle.putString("sub_category_name", position > 0 ? category.subcategories.get(position -1).name : "");
                bundle.putString("couponsDeals", "coupon");

                offerListFragment = new app.staticinfo.ui.CategoryFragment();
                offerListFragment.setArguments(bundle);

                return offerListFragment;
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (pageType == 1) {
                // Locale.US keeps the formatted count in Western digits, e.g. 25 gives "Filtered
                // (25)".
                return String.format(Locale.US, "Filtered (%d)", filteredCount);
            } else {
                if (position == 0) {
                    return "ALL";
                } else {
                    // Uses the same p-1 mapping as getItem, after the ALL tab at position 0.
                    return category.subcategories.get(position - 1).name;
                }
            }
        }
    }

    //region Offer Filters
    @Override
    public void onFilterApplied(FilterRequestModel result) {
        // Stored first so that loadOffers below reads the new filter values.
        filterRequest = result;

        try {
            // A null filterMenuItem or a null result throws here; the error is logged and the
            // pager is still switched.
            filterMenuItem.setIcon(result.isFilterActive() ? androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_filter_active_vector) : androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_filter_inactive_vector));
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        if (viewPager != null) {
            // Old page views and the old adapter are dropped before the other adapter is attached,
            // so the pager starts empty for it.
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager.setAdapter((result != null && result.isFilterActive()) ? filteredPagerAdapter : allPagerAdapter);
            viewPager.getAdapter().notifyDataSetChanged();
        }

        // Only an active filter starts a request; clearing the filter just shows the unfiltered
        // adapter again. Resetting page to 1 makes loadOffers cancel any earlier request.
        if (result != null && result.isFilterActive()) {
            page = 1;
            loadOffers(page);
        }
    }

    private static class FilteredOffersCallback extends RestCallBack<FilteredOfferModel> {
        private final CategoryFragment fragment;

        FilteredOffersCallback(CategoryFragment instance, retrofit2.Call call) {
            super(call, false);
            this.fragment = instance;
        }

        @Override
        public boolean onResponseFailure(int errorCode, String errorMessage) {
            // A failure changes no fragment state.
            return false;
        }

        @Override
        public void onResponseSuccess(retrofit2.Response<FilteredOfferModel> response) {
            // 200 clears the in-flight marker, so onLoadMore may request the next page.
            fragment.filteredState = 200;
            // Page 1 belongs to a newly applied filter, so the earlier results are cleared instead
            // of appended to.
            if (fragment.page == 1)
                fragment.offersAdapter.clearItems();
            // Page 1 of 3 sets hasLoadMore to true; page 3 of 3 sets it to false.
            fragment.offersAdapter.hasLoadMore = fragment.page < response.body().total_pages;
            fragment.offersAdapter.addItems(response.body().offers);
            // Counts every item the adapter holds after this page is added, not the server's
            // total.
            fragment.filteredCount = fragment.offersAdapter.getItemCount();
            fragment.pageCount = response.body().total_pages;

            // Refreshes the "Filtered (n)" tab title through the tab strip.
            fragment.filteredPagerAdapter.notifyDataSetChanged();
        }
    }

    public final void loadOffers(int pageNumber) {
        // The field page decides, not pageNumber. A first page cancels any earlier request so that
        // its late response is not mixed into the new list. A later page is dropped while a
        // request is already in flight.
        if (page == 1) {
            if (offersCall != null)
                offersCall.cancel();
        } else if (filteredState == 0) {
            return;
        }

        // Marks a request as in flight until FilteredOffersCallback succeeds.
        filteredState = 0;

        String offerRange = null;
        // offerRange is cut before its first "%", e.g. "20%" gives "20"; a non-empty value without
        // "%" makes indexOf return -1, and substring then throws.
        if (!TextUtils.isEmpty(filterRequest.offerRange)) {
            offerRange = filterRequest.offerRange;
            offerRange = offerRange.substring(0, offerRange.indexOf("%"));
        }

        // The filter's category ids are used when non-empty; otherwise this fragment's categoryId
        // is sent as text.
        offersCall = RestClient.REST_CLIENT.getOffers(TextUtils.isEmpty(filterRequest.categoryIds) ? String.valueOf(categoryId) : filterRequest.categoryIds, filterRequest.storeIds, filterRequest.offerType, offerRange, filterRequest.sortType, pageNumber, "category");
        offersCall.enqueue(new FilteredOffersCallback(this, offersCall));
    }

    // endregion

    // region Static accessors for the extracted listener and callback classes
    public static DetailedCategoryModel getCategory(CategoryFragment fragment) {
        return fragment.category;
    }

    public static void setCategory(CategoryFragment fragment, DetailedCategoryModel category) {
        fragment.category = category;
    }

    /**
     * Runs the whole onCategoryLoaded sequence, not only the tab setup.
     */
    public static void setupTabsFor(CategoryFragment fragment) {
        onCategoryLoaded(fragment);
    }

    public static void showCategoryViewFor(CategoryFragment fragment) {
        fragment.loadCategoryPage(fragment.categoryState, false);
    }

    public static void loadCategoryPageFor(CategoryFragment fragment, int responseCode, boolean isRetry) {
        fragment.loadCategoryPage(responseCode, isRetry);
    }

    public static void loadOffersFor(CategoryFragment fragment, int pageNumber) {
        fragment.loadOffers(pageNumber);
    }

    /**
     * categoryState can hold 0, 200 or a failure code, not only errors.
     */
    public static int getCategoryErrorCodeFor(CategoryFragment fragment) {
        return fragment.categoryState;
    }

    public static void setCategoryErrorCodeFor(CategoryFragment fragment, int code) {
        fragment.categoryState = code;
    }

    public static ViewPager getPager(CategoryFragment fragment) {
        return fragment.viewPager;
    }

    /**
     * Returns allPagerAdapter whichever adapter the pager is currently using.
     */
    public static CategoryPagerAdapter getPagerAdapter(CategoryFragment fragment) {
        return fragment.allPagerAdapter;
    }

    public static PagerSlidingTabStrip getTabStrip(CategoryFragment fragment) {
        return fragment.tabStrip;
    }

    public static LinearLayout getContent(CategoryFragment fragment) {
        return fragment.contentLayout;
    }

    public static long getSubcategoryId(CategoryFragment fragment) {
        return fragment.subCategoryId;
    }

    public static int getPage(CategoryFragment fragment) {
        return fragment.page;
    }

    public static void setPageCount(CategoryFragment fragment, int pageCount) {
        fragment.pageCount = pageCount;
    }

    public static int getFilteredCount(CategoryFragment fragment) {
        return fragment.filteredCount;
    }

    public static int getCouponCount(CategoryFragment fragment) {
        return fragment.couponCount;
    }

    public static void setCouponCount(CategoryFragment fragment, int count) {
        fragment.couponCount = count;
    }

    public static void setDealCount(CategoryFragment fragment, int count) {
        fragment.dealCount = count;
    }

    public static int getTotalCount(CategoryFragment fragment) {
        return fragment.totalCount;
    }

    public static void setTotalCount(CategoryFragment fragment, int count) {
        fragment.totalCount = count;
    }

    public static int getSelectedTab(CategoryFragment fragment) {
        return fragment.tabIndex;
    }

    public static void setSelectedTab(CategoryFragment fragment, int index) {
        fragment.tabIndex = index;
    }
    // endregion
}
