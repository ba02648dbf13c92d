/*
 * Shows one store's page: a header with the store's name, logo, cashback figures and a shop-now
 * button, above a paged list of that store's offers that the user can filter. onCreate reads the
 * store id from saved state or arguments and starts the store-detail request, and onCreateView
 * binds the views and draws whatever state is already known. Responses come back through callback
 * objects built with this fragment; they read and write its public fields through the static and
 * instance accessors, then call the refresh methods. The status fields drive the drawing: -1 draws
 * nothing, 0 marks a pending request, 200 draws content, and any other value shows a retry state.
 * Filter choices from the filter dialog or the two checkboxes go through applyFilter or
 * onFilterApplied, which either request filtered offers or reload the store details into the list
 * area.
 */
package app.core.main.category.offers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.adapter.OfferListAdapter;
import app.analytics.Analytics;
import app.analytics.event.entity.OfferHolder;
import app.category.offers.EmailUpdateCallback;
import app.category.offers.FavouriteCallback;
import app.category.offers.FilteredOffersCallback2;
import app.category.offers.FilteredOffersCallback3;
import app.category.offers.LoadMoreScrollListener;
import app.category.offers.OfferClickListener;
import app.category.offers.ShopNowCallback;
import app.category.offers.ShopNowUrlCallback;
import app.category.offers.StoreClickCallback;
import app.category.offers.StoreDetailCallback;
import app.category.offers.SubscribeCallback;
import app.tracking.annotations.AnalyticsTag;
import app.device.AsyncTaskBase;
import app.device.AppHelper;
import app.device.GoStoreUrlTask;
import app.tracking.AppIndexingBase;
import app.dialogs.CashbackOptionsDialog;
import app.dialogs.CashbackRatesDialog;
import app.dialogs.CashbackRatesFragment;
import app.dialogs.EditDialogFragment;
import app.dialogs.FilterDialog2;
import app.home.callbacks.BaseActivity;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;
import app.prefs.AppPrefs;
import app.prefs.CustomTabsHelper;
import app.prefs.OfferRedirector;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CDCurrencyInfoActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.AppIndexingThing;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.ContextualAdModel;
import in.welrotro.androidapp.retrofit.DetailedStoreModel;
import in.welrotro.androidapp.retrofit.FilterModel;
import in.welrotro.androidapp.retrofit.FilterRequestModel;
import in.welrotro.androidapp.retrofit.FilteredOfferModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.service.UsageChatHeadService;
import in.welrotro.androidapp.widget.EmptyView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This fragment contains UI structure for Store Details (header + list) and initial methods
 * for fetching list offers
 */
@AnalyticsTag(name = "merchant_details")
public class FilteredOffersFragment extends AppIndexingBase implements View.OnClickListener,
        EditDialogFragment.EditDialogListener,
        CustomTabsHelper.ConnectionCallback,
        CompoundButton.OnCheckedChangeListener,
        FilterDialog2.FilterListener {


    /**
     * Holder the Kotlin-compiled callers read before creating the fragment; it carries nothing.
     */
    public static final class Companion {
    }

    /**
     * Single shared instance of the empty holder type; it carries no state, so every caller gets
     * the same object.
     */
    public static final Companion Companion = new Companion();

    /**
     * Receives hue, saturation and value from Color.colorToHSV in onCreate; that call needs an
     * array of exactly three floats.
     */
    public float[] hsv = new float[3];
    /**
     * mainEmptyView covers the whole page while store details load or fail, and listEmptyView
     * covers only the offer list area; refreshMainView shows the first and hides the second, and
     * refreshListView does the reverse.
     */
    public EmptyView mainEmptyView, listEmptyView;
    public FrameLayout fragmentContainer;
    /**
     * Backing list for offerAdapter. loadContextualAd may insert an ad entry at index 2 and set
     * offersInjected, and onResume removes index 2 when that flag is set, so the list and the flag
     * must change together.
     */
    public ArrayList<OfferModel> offers;
    public OfferListAdapter offerAdapter;
    public NestedScrollView scrollView;
    public RelativeLayout parentLayout;

    public TextView
            storeNameView,
            shopNowButton,
            howItWorksView,
            rewardRatesView,
            offerCountView;

    public TextView cashbackValuesView,
            avgCashbackView,
            cashbackGivenView,
            trackingSpeedView,
            preMultCashbackView;
    public RelativeLayout avgCashbackHolder, cashbackGivenHolder, trackingSpeedHolder;
    public RoundedImageView brandLogoView;
    /**
     * offersCall holds the unfiltered request from fetchListOffers and newOffersCall the filtered
     * one from fetchOffers; each is kept so that a new first-page request can cancel the one still
     * in flight.
     */
    public retrofit2.Call<FilteredOfferModel> offersCall = null;
    public retrofit2.Call<FilteredOfferModel> newOffersCall = null;
    /**
     * Read by refreshMainView: -1 draws nothing, 0 is set by fetchStoreDetails just before the
     * request, 200 draws the store or an empty-offers message, and any other value shows a retry
     * state with that code.
     */
    public int mainStatusCode = -1;
    /**
     * Web id of the store and its loaded details.
     */
    public long websiteId = -1;
    /**
     * Null until a detail response sets it through the accessors; refreshStoreHeader and
     * onCreateOptionsMenu check for null, while the filter, shop-now and subscribe paths read
     * store.filter and other fields directly.
     */
    public DetailedStoreModel store = null;
    // status codes for the list fetched from loadmore API
    public int listStatusCode = -1;
    /**
     * State variables for the page (Main view and List View)
     */
    public boolean hideNewUser, filterFromPrice, filterToPrice, showCouponOnly;
    /**
     * All three stay null until onCreateOptionsMenu runs; refreshStoreHeader checks the favourite
     * and subscribe items for null, but applyFilter and onFilterApplied set the filter icon
     * without a check.
     */
    public MenuItem filterMenuItem, favMenuItem, subscribeMenuItem;
    /**
     * listStatus plays the same role for the list area that mainStatusCode plays for the page;
     * fetchOffers sets it to 0 and refuses to start a later page while it is still 0.
     */
    public int mainPage = 1, listPage = 1, pageOffset = 0, listOffset = 0, mainOffset = 0,
            listStatus = -1, mainPageNumber = 1;
    // sent with the out url request as package_installed
    public boolean packageInstalled = false;
    // whether a contextual ad was injected into the offers list
    public boolean offersInjected = false;
    // brand logo padding
    public int brandLogoPadding = 0;
    /**
     * applyFilter builds filterQuery from the category ids and offer type, and both offer requests
     * send it. couponFilter starts empty, then becomes "coupon" or null each time applyFilter
     * runs.
     */
    public String filterQuery = null, couponFilter = "";
    /**
     * Both boxes report to onCheckedChanged; applyFilter also calls setChecked on them so that
     * they match the filter state.
     */
    public CheckBox hideNewUserCheckBox, showCouponCheckBox;
    /**
     * The last category, offer type and sort passed to applyFilter, kept so that a checkbox change
     * can re-apply the whole filter with them.
     */
    public String filterCategory,
            filterOfferType,
            filterSortType;

    /**
     * Created in onCreateView with this fragment as its callback, bound in onStart and unbound in
     * onStop; its callbacks fill installChecked and installCheckedSet.
     */
    public CustomTabsHelper storeSyncHelper;
    /**
     * Holds the flag from onSessionChanged; installCheckedSet tells whether that flag has arrived
     * since the last onConnectionChanged, which clears both.
     */
    public boolean installChecked;
    public boolean installCheckedSet;
    public boolean loaded;
    /** Set by the offer alert's "Activate Cashback": shop now runs once the store has loaded. */
    public boolean doAutoActivateCb;

    /**
     * Replaced by each onFilterApplied. fetchOffers reads its offer range, category ids, offer
     * type and sort type, and the filter dialog opens with it.
     */
    public FilterRequestModel filterRequest = null;
    /**
     * Page number for filtered requests. The value 1 means a fresh first page: fetchOffers then
     * cancels any filtered call in flight instead of waiting for it.
     */
    public int listPageFlag = 1;
    public OfferRedirector shopDataHelper;
    /**
     * Taken from the class's AnalyticsTag in onCreate and sent as the source of analytics events.
     */
    public String screenName;

    /**
     * Static accessors that take the fragment as an explicit argument; each reads, writes or calls
     * one member, and each setter returns the value it stored so that a caller can use the
     * assignment as an expression.
     */
    public static int getListStatus(FilteredOffersFragment fragment) {
        return fragment.listStatus;
    }

    public static FilterRequestModel getFilterRequest(FilteredOffersFragment fragment) {
        return fragment.filterRequest;
    }

    public static void callRefreshListView(FilteredOffersFragment fragment) {
        fragment.refreshListView();
    }

    public static MenuItem getFavMenuItem(FilteredOffersFragment fragment) {
        return fragment.favMenuItem;
    }

    public static MenuItem getSubscribeMenuItem(FilteredOffersFragment fragment) {
        return fragment.subscribeMenuItem;
    }

    public static int getListStatusCode(FilteredOffersFragment fragment) {
        return fragment.listStatusCode;
    }

    public static int getMainPageNumber(FilteredOffersFragment fragment) {
        return fragment.mainPageNumber;
    }

    public static boolean getInstallChecked(FilteredOffersFragment fragment) {
        return fragment.installChecked;
    }

    public static boolean getInstallCheckedSet(FilteredOffersFragment fragment) {
        return fragment.installCheckedSet;
    }

    public static TextView getShopNowButton(FilteredOffersFragment fragment) {
        return fragment.shopNowButton;
    }

    public static int getListPageFlag(FilteredOffersFragment fragment) {
        return fragment.listPageFlag;
    }

    public static int getListPage(FilteredOffersFragment fragment) {
        return fragment.listPage;
    }

    public static void callShowOffer(FilteredOffersFragment fragment, OfferModel offer) {
        fragment.showOffer(offer);
    }

    public static EmptyView getListEmptyView(FilteredOffersFragment fragment) {
        return fragment.listEmptyView;
    }

    /**
     * Starts a view action for the thing through the shared client, but only when isValidThing
     * accepts it; onStop ends the same kind of action for the current store.
     */
    public static void startAppIndexing(AppIndexingThing thing) {
        if (AppIndexingBase.isValidThing(thing)) {
            com.google.android.gms.appindexing.AppIndexApi indexApi = com.google.android.gms.appindexing.AppIndex.AppIndexApi;
            GoogleApiClient client = AppIndexingBase.apiClient;
            com.google.android.gms.appindexing.Action action = AppIndexingBase.buildViewAction(thing);
            indexApi.start(client, action);
        }
    }

    public static DetailedStoreModel getStore(FilteredOffersFragment fragment) {
        return fragment.store;
    }

    public static ArrayList getOffers(FilteredOffersFragment fragment) {
        return fragment.offers;
    }

    public static int setPageOffset(FilteredOffersFragment fragment, int value) {
        fragment.pageOffset = value;
        return value;
    }

    public static OfferListAdapter getOfferAdapter(FilteredOffersFragment fragment) {
        return fragment.offerAdapter;
    }

    public static int setListStatusCode(FilteredOffersFragment fragment, int value) {
        fragment.listStatusCode = value;
        return value;
    }

    public static boolean getHideNewUser(FilteredOffersFragment fragment) {
        return fragment.hideNewUser;
    }

    public static long getWebsiteId(FilteredOffersFragment fragment) {
        return fragment.websiteId;
    }

    public static boolean getLoaded(FilteredOffersFragment fragment) {
        return fragment.loaded;
    }

    public static int getMainPage(FilteredOffersFragment fragment) {
        return fragment.mainPage;
    }

    public static int getListOffset(FilteredOffersFragment fragment) {
        return fragment.listOffset;
    }

    public static int getMainOffset(FilteredOffersFragment fragment) {
        return fragment.mainOffset;
    }

    public static int getPageOffset(FilteredOffersFragment fragment) {
        return fragment.pageOffset;
    }

    public static TextView getOfferCountView(FilteredOffersFragment fragment) {
        return fragment.offerCountView;
    }

    public static OfferRedirector getShopDataHelper(FilteredOffersFragment fragment) {
        return fragment.shopDataHelper;
    }

    public static boolean getShowCouponOnly(FilteredOffersFragment fragment) {
        return fragment.showCouponOnly;
    }

    public static CustomTabsHelper getStoreSyncHelper(FilteredOffersFragment fragment) {
        return fragment.storeSyncHelper;
    }

    /**
     * This getter and the three below it all return pageTitle, which onCreate fills from the
     * "initiatorClass" argument.
     */
    public static String getPageTitle(FilteredOffersFragment fragment) {
        return fragment.pageTitle;
    }

    public static String readPageTitle(FilteredOffersFragment fragment) {
        return fragment.pageTitle;
    }

    public static void callOpenGoStoreUrlTask(FilteredOffersFragment fragment) {
        fragment.openGoStoreUrlTask();
    }

    public static void callRefreshStoreHeader(FilteredOffersFragment fragment) {
        fragment.refreshStoreHeader();
    }

    public static String pageTitleOf(FilteredOffersFragment fragment) {
        return fragment.pageTitle;
    }

    public static String currentPageTitle(FilteredOffersFragment fragment) {
        return fragment.pageTitle;
    }

    public static void callRefreshMainView(FilteredOffersFragment fragment) {
        fragment.refreshMainView();
    }

    public static NestedScrollView getScrollView(FilteredOffersFragment fragment) {
        return fragment.scrollView;
    }

    public static int setMainPage(FilteredOffersFragment fragment, int value) {
        fragment.mainPage = value;
        return value;
    }

    public static int setMainOffset(FilteredOffersFragment fragment, int value) {
        fragment.mainOffset = value;
        return value;
    }

    public static int setListStatus(FilteredOffersFragment fragment, int value) {
        fragment.listStatus = value;
        return value;
    }

    public static int setMainPageNumber(FilteredOffersFragment fragment, int value) {
        fragment.mainPageNumber = value;
        return value;
    }

    public static int setListPageFlag(FilteredOffersFragment fragment, int value) {
        fragment.listPageFlag = value;
        return value;
    }

    public static void callFetchOffers(FilteredOffersFragment fragment, int page) {
        fragment.fetchOffers(page);
    }

    public static int setListPage(FilteredOffersFragment fragment, int value) {
        fragment.listPage = value;
        return value;
    }

    public static void callFetchListOffers(FilteredOffersFragment fragment, int page) {
        fragment.fetchListOffers(page);
    }

    public static int setMainStatusCode(FilteredOffersFragment fragment, int value) {
        fragment.mainStatusCode = value;
        return value;
    }

    public static boolean setPackageInstalled(FilteredOffersFragment fragment, boolean value) {
        fragment.packageInstalled = value;
        return value;
    }

    public static DetailedStoreModel setStore(FilteredOffersFragment fragment, DetailedStoreModel value) {
        fragment.store = value;
        return value;
    }

    public static void callFetchOutUrl(FilteredOffersFragment fragment, String id) {
        fragment.fetchOutUrl(id);
    }

    public static FrameLayout getFragmentContainer(FilteredOffersFragment fragment) {
        return fragment.fragmentContainer;
    }

    public static ArrayList setOffers(FilteredOffersFragment fragment, ArrayList value) {
        fragment.offers = value;
        return value;
    }

    public static int setListOffset(FilteredOffersFragment fragment, int value) {
        fragment.listOffset = value;
        return value;
    }

    public static boolean setLoaded(FilteredOffersFragment fragment, boolean value) {
        fragment.loaded = value;
        return value;
    }

    public static OfferRedirector setShopDataHelper(FilteredOffersFragment fragment, OfferRedirector value) {
        fragment.shopDataHelper = value;
        return value;
    }

    public static void callSubscribeStore(FilteredOffersFragment fragment, CharSequence email) {
        fragment.subscribeStore(email);
    }

    /**
     * Both echo methods return their argument unchanged and do not touch the fragment.
     */
    public static String echoString(FilteredOffersFragment fragment, String value) {
        return value;
    }

    public static int echoInt(FilteredOffersFragment fragment, int value) {
        return value;
    }

    /**
     * Enables the coupon-only checkbox and marks store.filter as having coupons only when the
     * store reports at least one coupon; with num_coupons 0 the box is disabled. It needs store,
     * store.filter and the checkbox to exist, so call it only after the details have loaded and
     * the views are bound.
     */
    public static void updateCouponFilter(FilteredOffersFragment instance) {
        if (instance.store.num_coupons > 0) {
            instance.store.filter.listHasCoupons = true;
            instance.showCouponCheckBox.setEnabled(true);

        } else {
            instance.showCouponCheckBox.setEnabled(false);
            instance.store.filter.listHasCoupons = false;
        }
    }
    /**
     * When the fragment is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu never runs, and the filter, favourite and
        // subscribe items stay null.
        setHasOptionsMenu(true);

        // Saved state wins when it holds WEBSITE_ID; otherwise the arguments are used. When
        // neither exists, websiteId stays -1 and the detail request at the end of this method is
        // made with -1.
        Bundle args = null;
        if (savedInstanceState != null && savedInstanceState.containsKey("WEBSITE_ID")) {
            args = savedInstanceState;
        } else if (getArguments() != null) {
            args = getArguments();
        }

        if (args != null) {
            websiteId = args.getLong("WEBSITE_ID", -1);
            args.getBoolean("FROM_SHAKE"); // ignoring
            String url = args.getString("URI_DATA");
            if (url != null) {
                Uri.parse(url);
            }
            // pageTitle holds the initiator tag, not a title; analytics labels append it after "
            // -- ".
            pageTitle = args.getString("initiatorClass");
            // When set, refreshStoreHeader presses shop now once the store has loaded.
            doAutoActivateCb = args.getBoolean("doAutoActivateCb");
        }

        // Falls back to an empty source name when the class carries no AnalyticsTag.
        screenName = FilteredOffersFragment.class.isAnnotationPresent(AnalyticsTag.class) ?
                FilteredOffersFragment.class.getAnnotation(AnalyticsTag.class).name() : "";

        // register for events
        Analytics.getTracker().register(this);
        AnalyticsLogger.trackScreenView("Store Page");

        // A fresh, empty request model, so that fetchOffers and the filter dialog have one before
        // the user applies any filter.
        filterRequest = new FilterRequestModel();

        // HSV values of the grey cashback color
        int colorCD = androidx.core.content.ContextCompat.getColor(getActivity(), R.color.cashback_v3_grey_dark);
        ColorDrawable colorTransparent = new ColorDrawable(Color.WHITE);
        Color.colorToHSV(colorCD, hsv);
        float saturation = hsv[2];

        // getDimension returns pixels as a float, and the cast drops the fraction;
        // refreshStoreHeader uses this padding around the logo of a boosted store.
        brandLogoPadding = (int) getContext().getResources().
                getDimension(R.dimen.brandlogo_padding);


        // initialize offer list adapter (dealers, best offers)
        offerAdapter = new OfferListAdapter(getActivity(), R.layout.rowitem_bestoffer_merchantpage,
                new OfferClickListener(this));

        // Runs before any view exists: refreshMainView returns early while mainEmptyView is null,
        // so onCreateView draws the pending state itself.
        fetchStoreDetails(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_merchant_details, menu);
        filterMenuItem = menu.findItem(R.id.actionFilter);
        subscribeMenuItem = menu.findItem(R.id.actionSubscribe);
        favMenuItem = menu.findItem(R.id.actionFav);

        // The title falls back to a fixed label while the store is not loaded; refreshStoreHeader
        // sets the store name later.
        String name = store != null && store.name != null ? store.name : "Merchant Details";
        setToolbarTitle(name);
        // A store that loaded before the menu was built gets its icons here.
        if (store != null) {
            favMenuItem.setIcon(store.isFavourited() ? R.drawable.ic_heart_fill : R.drawable.ic_heart_blank);
            subscribeMenuItem.setIcon(store.isSubscribed() ? R.drawable.ic_subscribe_fill : R.drawable.ic_subscribe_blank);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.actionFav:
                try {
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A signed-in user toggles the favourite at once. Anyone else is sent to sign in
                // with request code 1, and onActivityResult then repeats the toggle.
                if (SessionManager.getInstance().isLoggedIn()) {

                    // A store that is not loaded counts as not favourited, so the request sent is
                    // "add".
                    if (store != null && store.isFavourited()) {
                        try {
                            AnalyticsLogger.sendGaEvent("Item Tap", "Remove Favourite",
                                    store != null ? store.name : "");
                            EventBuilder builder = new EventBuilder();
                            builder.setSource(screenName);
                            builder.setPoints("MerchantUnFavourited", 0);
                            builder.referralEvent = true;
                            builder.addItem(store);
                            builder.addParam("name", store != null ? store.name : "");
                            builder.addParam("id", String.valueOf(websiteId));
                            builder.send();
                        } catch (Exception e) {
                            com.crashlytics.android.Crashlytics.logException(e);
                        }
                        // Runs after the analytics block, so a failure while logging is recorded
                        // and does not stop the request.
                        updateFavourite(websiteId, "remove");
                    } else {
                        try {
                            AnalyticsLogger.sendGaEvent("Item Tap", "Add Favourite",
                                    store != null ? store.name : "store");
                            EventBuilder builder = new EventBuilder();
                            builder.setSource(screenName);
                            builder.setPoints("MerchantFavourited", 0);
                            builder.referralEvent = true;
                            builder.addItem(store);
                            builder.addParam("name", store != null ? store.name : "");
                            builder.addParam("id", String.valueOf(websiteId));
                            builder.send();
                        } catch (Exception e) {
                            com.crashlytics.android.Crashlytics.logException(e);
                        }
                        updateFavourite(websiteId, "add");
                    }
                } else {
                    try {
                        String warningMessage = "Please login to favourite " +
                                (!TextUtils.isEmpty(store.name) ? store.name : "the store.");
                        // Request code 1 is matched in onActivityResult, which repeats the
                        // favourite toggle.
                        startActivityForResult(SigninActivity.newIntent(getActivity(),
                                warningMessage, screenName, false), 1, null);
                    } catch (Exception e) {
                        com.crashlytics.android.Crashlytics.logException(e);
                    }
                }

                return true;

            case R.id.actionFilter: {

                // The dialog opens only once the store and its filter model have loaded; its
                // result comes back through onFilterApplied.
                if (store != null && store.filter != null) {
                    // analytics

                    try {
                        EventBuilder builder = new EventBuilder();
                        builder.setSource(screenName);
                        builder.applyEventAnnotation(this.getClass());
                        builder.setDestination("MerchantFilter");
                        builder.addItem(store);
                        builder.navigationEvent = true;
                        builder.addParam("merchant_name", store != null ? store.name : "");
                        builder.addParam("merchant_id", String.valueOf(websiteId));
                        builder.send();

                        AnalyticsLogger.sendGaEvent("Item Tap", "Filter Opened", "Store Filter");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Passing the current request lets the dialog open with the user's existing
                    // choices.
                    FilterRequestModel request = null;
                    if (filterRequest == null) {
                        request = new FilterRequestModel();
                    } else {
                        request = filterRequest;
                    }
                    FilterDialog2.newInstance(store.filter, 1, request)
                            .show(getChildFragmentManager(), FilterDialog2.class.getSimpleName());
                } else {
                    Toast.makeText(getActivity(), "Sorry, there are no filters", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case R.id.actionSubscribe: {
                try {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a session or without an e-mail on the profile, the user is asked for an
                // address and onSubmit handles the answer; unsubscribing in that state is refused
                // with a toast.
                if (!SessionManager.getInstance().isLoggedIn() ||
                        SessionManager.getInstance().userDetails == null ||
                        SessionManager.getInstance().userDetails.email == null) {

                    if (store != null && !store.isSubscribed()) {
                        String notice = !TextUtils.isEmpty(store.name) ?
                                "Subscribe to " + store.name : "Subscribe";
                        EditDialogFragment.newInstance(notice, null, "email@mail.example", 32, 1, 2,
                                "SUBMIT", "NO,THANKS")
                                .show(getChildFragmentManager(), EditDialogFragment.class.getSimpleName());
                    } else {
                        Toast.makeText(getActivity(), "You need to sign in to unsubscribe it", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // With an e-mail on the profile the subscription is toggled at once with that
                    // address, choosing "unsubscribe" or "subscribe" from the store's current
                    // state.
                    if (store != null && store.isSubscribed()) {
                        try {
                            AnalyticsLogger.sendGaEvent("Item Tap", "Unsubscribe",
                                    store != null ? store.name : "");
                            EventBuilder builder = new EventBuilder();
                            builder.setSource(screenName);
                            builder.setPoints("MerchantUnSubscribed", 0);
                            builder.referralEvent = true;
                            builder.addItem(store);
                            builder.addParam("id", String.valueOf(store.id));
                            builder.addParam("name", store != null ? store.name : "");
                            builder.addParam("signed_in", SessionManager.getInstance().isLoggedIn() ? "true"
                                    : "false");
                            builder.send();
                        } catch (Exception e) {
                            com.crashlytics.android.Crashlytics.logException(e);
                        }
                        updateSubscription(SessionManager.getInstance().userDetails.email, websiteId, "unsubscribe");
                    } else {
                        try {
                            AnalyticsLogger.sendGaEvent("Item Tap", "Subscribe",
                                    store != null ? store.name : "store");
                            EventBuilder builder = new EventBuilder();
                            builder.setSource(screenName);
                            builder.setPoints("MerchantSubscribed", 0);
                            builder.referralEvent = true;
                            builder.addItem(store);
                            builder.addParam("id", String.valueOf(store.id));
                            builder.addParam("name", store != null ? store.name : "");
                            builder.addParam("signed_in", SessionManager.getInstance().isLoggedIn() ? "true"
                                    : "false");
                            builder.send();
                        } catch (Exception e) {
                            com.crashlytics.android.Crashlytics.logException(e);
                        }
                        updateSubscription(SessionManager.getInstance().userDetails.email, websiteId, "subscribe");
                    }
                }

                return true;
            }
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Initialize this Fragment and UI components
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_merchant_details_v3, parent, false);
        // Created here and not in onCreate because onStart binds it and onStop unbinds it; its
        // results arrive through onSessionChanged and onConnectionChanged.
        storeSyncHelper = new CustomTabsHelper(getActivity());
        storeSyncHelper.callback = FilteredOffersFragment.this;
        mainEmptyView = (EmptyView) rootView.findViewById(R.id.mainEmptyView);
        listEmptyView = (EmptyView) rootView.findViewById(R.id.listEmptyView);
        fragmentContainer = (FrameLayout) rootView.findViewById(R.id.fragmentContainer);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        // Every scroll change of the page goes to LoadMoreScrollListener, which is built with this
        // fragment.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new LoadMoreScrollListener(this));

        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        cashbackValuesView = (TextView) rootView.findViewById(R.id.tvCashbackValues);
        shopNowButton = (TextView) rootView.findViewById(R.id.btnShopNow);
        shopNowButton.setOnClickListener(this);


        storeNameView = (TextView) rootView.findViewById(R.id.tvStoreName);
        brandLogoView = (RoundedImageView) rootView.findViewById(R.id.imgBrandLogo);
        howItWorksView = (TextView) rootView.findViewById(R.id.howItWorks);
        howItWorksView.setOnClickListener(this);

        rewardRatesView = (TextView) rootView.findViewById(R.id.showRewardRates);
        rewardRatesView.setOnClickListener(this);

        offerCountView = (TextView) rootView.findViewById(R.id.offerCount);

        cashbackValuesView.setOnClickListener(this);

        avgCashbackView = (TextView) rootView.findViewById(R.id.avgCashbackValue);
        cashbackGivenView = (TextView) rootView.findViewById(R.id.cashbackGivenValue);
        trackingSpeedView = (TextView) rootView.findViewById(R.id.trackingSpeedValue);

        avgCashbackHolder = (RelativeLayout) rootView.findViewById(R.id.avgCashbackHolder);
        cashbackGivenHolder = (RelativeLayout) rootView.findViewById(R.id.cashbackGivenHolder);
        trackingSpeedHolder = (RelativeLayout) rootView.findViewById(R.id.trackingSpeedHolder);

        hideNewUserCheckBox = (CheckBox) rootView.findViewById(R.id.hideNewUserOffer);
        showCouponCheckBox = (CheckBox) rootView.findViewById(R.id.showCouponOnly);
        preMultCashbackView = (TextView) rootView.findViewById(R.id.tvPreMultCashbackValues);
        // The pre-multiplier cashback is shown struck through beside the boosted value.
        preMultCashbackView.setPaintFlags(preMultCashbackView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        hideNewUserCheckBox.setOnCheckedChangeListener(this);
        showCouponCheckBox.setOnCheckedChangeListener(this);
        ((BaseActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);

        rewardRatesView.setPaintFlags(rewardRatesView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        howItWorksView.setPaintFlags(howItWorksView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The content stays hidden until a status of 200 with a loaded store calls
        // showParentLayout.
        parentLayout.setVisibility(View.GONE);

        // Draws the current state. When the view is rebuilt after the store has already loaded,
        // refreshStoreHeader refills the header here.
        refreshMainView();
        refreshStoreHeader();
        AppPrefs preferences = AppPrefs.getInstance();
        // Counts one visit for each view creation; for example, a stored count of 4 is saved as 5.
        int visited = preferences.getNumStoreVisits() + 1;
        preferences.prefs.edit().putInt("num_store_visits", visited).apply();

        return rootView;
    }

    /**
     * Unregisters from events when the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        Analytics.getTracker().unregister(this);
    }

    /**
     * Redraws the page state and then fills the header from store. When store is null only the
     * page state is drawn; when it is set, the views from onCreateView must already exist, because
     * the header views are used without a null check.
     */
    public final void refreshStoreHeader() {
        refreshMainView();
        if (store != null) {
            String destination = store != null && store.name != null ? store.name : "Merchant Details";
            setToolbarTitle(destination);

            // analytics
            try {
                // The label joins the store name and the initiator tag, for example "Store --
                // home".
                AnalyticsLogger.sendGaEvent("Page Load", "Store Page Viewed", store.name + " -- " + pageTitle);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }

            // store name and logo
            storeNameView.setText(store.name);
            // Glide ties the load to this fragment's lifecycle, and the transparent placeholder
            // leaves the logo area blank until the image arrives.
            Glide.with(FilteredOffersFragment.this)
                    .load(store.logo_square_url)
                    .placeholder(R.drawable.colordrawable_transparent)
                    .into(brandLogoView);


            // show the cashback value only if the store has cashback
            if (store.hasCashback() && !TextUtils.isEmpty(store.max_cashback)) {
                // show cashback on the top header
                cashbackValuesView.setText(TextUtils.expandTemplate(WelroTro.instance.getText(R.string.template_cashback),
                        store.getCashBackString()));

                cashbackValuesView.setVisibility(View.VISIBLE);
            } else {
                cashbackValuesView.setVisibility(View.GONE);
            }

            /**
             * show Average Cashback/Order value
             */
            try {
                // When storeExtraInfo is null the exception is caught and printed, and the three
                // stat holders keep their current visibility.
                if (store.storeExtraInfo.getAverageCashbackPerOrder() != null) {
                    // The Indian rupee sign is prefixed to the server value.
                    avgCashbackView.setText("\u20B9" + store.storeExtraInfo.getAverageCashbackPerOrder());
                } else {
                    avgCashbackHolder.setVisibility(View.GONE);
                }


                /**
                 * Total Cashback Given?
                 */
                if (!TextUtils.isEmpty(store.storeExtraInfo.getTotalCashbackGiven())) {
                    cashbackGivenView.setText("\u20B9" + store.storeExtraInfo.getTotalCashbackGiven());
                } else {
                    cashbackGivenHolder.setVisibility(View.GONE);
                }

                /**
                 * tracking speed
                 */
                if (store.stats != null && !TextUtils.isEmpty(store.stats.getTrackingSpeed()))
                    trackingSpeedView.setText(store.stats.getTrackingSpeed());
                else {
                    trackingSpeedHolder.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // struck-through pre-multiplier cashback is shown only when a multiplier above 1 applies
            preMultCashbackView.setVisibility(!store.hasCashback() || !(store.max_cashback_multiplier > 1.0f) || store.max_cashback_premult == null ?
                    View.GONE : View.VISIBLE);
            preMultCashbackView.setText(store.getPreMultiplicationCashBackString());
            // A boosted store gets a yellow-brown name and a rounded yellow frame around its logo,
            // padded by brandLogoPadding.
            if (store.max_cashback_multiplier > 1.0f) {
                storeNameView.setTextColor(
                        androidx.core.content.ContextCompat.getColor(WelroTro.instance, R.color.yellow_brown_87));
                brandLogoView.setBackgroundResource(R.drawable.bg_roundedyelllow_4dp);
                brandLogoView.setPadding(brandLogoPadding, brandLogoPadding, brandLogoPadding, brandLogoPadding);
            }

            // Shop Now button label
            String text = !TextUtils.isEmpty(store.max_cashback_suffix) ?
                    "Activate " + store.max_cashback_suffix.replace("CD", "").trim() : "Activate Cashback";
            // onClick compares this label, ignoring case, with "activate cashback" and "shop now"
            // to choose its analytics events, so changing the wording changes which events fire.
            shopNowButton.setText(store.max_cashback != null && store.hasCashback() ? text : "Shop Now");
            // The reward-rates link is hidden under the same condition that hides the header
            // cashback.
            if (!store.hasCashback() || TextUtils.isEmpty(store.max_cashback)) {
                rewardRatesView.setVisibility(View.GONE);
            }
            // Before the menu is built there are no icons to set: onCreateOptionsMenu sets them.
            if (favMenuItem != null && store.isFavourited()) {
                favMenuItem.setIcon(R.drawable.ic_heart_fill);
            } else if (favMenuItem != null) {
                favMenuItem.setIcon(R.drawable.ic_heart_blank);
            }

            if (subscribeMenuItem != null && store.isSubscribed()) {
                subscribeMenuItem.setIcon(R.drawable.ic_subscribe_fill);
            } else if (subscribeMenuItem != null) {
                subscribeMenuItem.setIcon(R.drawable.ic_subscribe_blank);
            }

            // The flag is cleared before the click so that a later header refresh does not press
            // shop now again.
            if (doAutoActivateCb) {
                doAutoActivateCb = false;
                onClick(shopNowButton);
            }
        }
    }


    @Override
    public void onStart() {
        // Connects the indexing client and binds the tab helper; onStop undoes both in the reverse
        // order.
        super.onStart();

        // App Indexing client
        apiClient.connect();

        storeSyncHelper.bind(getActivity());
    }

    @Override
    public void onStop() {
        // end App Indexing for this store
        AppIndexingThing thing = buildAppIndexingThing();
        if (AppIndexingBase.isValidThing(thing)) {
            com.google.android.gms.appindexing.AppIndexApi indexApi = com.google.android.gms.appindexing.AppIndex.AppIndexApi;
            GoogleApiClient client = AppIndexingBase.apiClient;
            com.google.android.gms.appindexing.Action action = AppIndexingBase.buildViewAction(thing);
            indexApi.end(client, action);
        }
        if (storeSyncHelper != null) {
            storeSyncHelper.unbind(getActivity());
        }

        super.onStop();

        // Disconnecting Google Play services
        apiClient.disconnect();
    }

    @Override
    public void onSessionChanged(boolean installed) {
        installChecked = installed;
        installCheckedSet = true;
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // A connection change makes any earlier answer count as unknown again.
        installChecked = false;
        installCheckedSet = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // onClick replaces the background with a ripple, so the plain selector is restored each
        // time the page returns.
        shopNowButton.setBackgroundResource(R.drawable.bg_button_selector_without_corner_radius);
        try {
            // When usage access is not supported and an ad was injected, the entry at index 2 is
            // removed and the adapter reset. Clearing the flag keeps a later resume from removing
            // a real offer.
            if (AppHelper.isUsageAccessSupported(getActivity()) == false && offersInjected) {
                offers.remove(2);
                offerAdapter.setItems(offers);
                offerAdapter.notifyDataSetChanged();
                offersInjected = false;
            }
            // The chat-head service is stopped every time this page comes to the front; any
            // failure here is logged.
            getActivity().stopService(new Intent(getActivity(), UsageChatHeadService.class));
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Handles the result of the sign-in screens: request 1 retries the favourite action,
     * request 3 continues the shop now flow once the user is signed in.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent result) {
        // Neither case reads resultCode. Case 1 repeats the favourite toggle, and case 3 continues
        // shop now only if the session now reports a login.
        switch (requestCode) {
            case 1:
                if (store.isFavourited()) {
                    updateFavourite(websiteId, "remove");
                } else {
                    updateFavourite(websiteId, "add");
                }
                break;
            case 3:
                if (SessionManager.getInstance().isLoggedIn()) {
                    if (store != null && store.out_urls != null) {
                        // More than one out URL opens the options dialog with ShopNowCallback; one
                        // or none requests the out URL with a null id.
                        if (store.out_urls.size() > 1) {
                            CashbackOptionsDialog cashbackOptionsDialog = new CashbackOptionsDialog(getActivity());
                            cashbackOptionsDialog.listener = new ShopNowCallback(FilteredOffersFragment.this);
                            cashbackOptionsDialog.options = store.out_urls;
                            cashbackOptionsDialog.addButtons();
                            cashbackOptionsDialog.show();
                        } else {
                            fetchOutUrl(null);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles clicks on the header buttons.
     *
     * @param view initiator of the click event.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnShopNow:
                // The ripple drawable is applied only on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    shopNowButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect));
                AppPrefs.getInstance().setNumOutclicks(1);

                try {
                    AnalyticsLogger.sendGaEvent("CTA_Click", "Store Shop Now", store.name + " -- " + pageTitle);
                } catch (Exception e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                }

                // The event is picked by the button label that refreshStoreHeader set.
                if (shopNowButton.getText().toString().equalsIgnoreCase("activate cashback")) {
                    try {
                        AnalyticsLogger.trackScreenView("Clickout page(merchant details)");
                        EventBuilder builder = new EventBuilder();
                        builder.setEventName("Clickout page");
                        builder.setSource("merchant details");
                        builder.addParam("store id", String.valueOf(store.id));
                        builder.send();
                        try {
                            String filters = store.name;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                if (shopNowButton.getText().toString().equalsIgnoreCase("shop now")) {
                    try {
                        AnalyticsLogger.trackScreenView("Clickout page(merchant details)");
                        EventBuilder builder = new EventBuilder();
                        builder.setEventName("Clickout page");
                        builder.setSource("merchant details");
                        builder.addParam("store id", String.valueOf(store.id));
                        builder.send();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    try {
                        String filters = store.name;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }

                // cashback stores need a signed-in user
                if (store.has_cashback == 1 && !SessionManager.getInstance().isLoggedIn()) {
                    String warningMessage = "Sign in & earn " + store.max_cashback + " cashback on this purchase";
                    Intent signInIntent =
                            SigninActivity.newIntent(getActivity(), warningMessage, "merchant_details", true);
                    startActivityForResult(signInIntent, 3, null);
                    return;
                }

                // Same branching as request code 3 in onActivityResult, but a chosen option goes
                // to ShopNowUrlCallback.
                if (store != null && store.out_urls != null) {
                    if (store.out_urls.size() > 1) {
                        CashbackOptionsDialog cashbackOptionsDialog = new CashbackOptionsDialog(getActivity());
                        cashbackOptionsDialog.listener = new ShopNowUrlCallback(FilteredOffersFragment.this);
                        cashbackOptionsDialog.options = store.out_urls;
                        cashbackOptionsDialog.addButtons();
                        cashbackOptionsDialog.show();
                    } else {
                        fetchOutUrl(null);
                    }
                }

                break;

            case R.id.howItWorks:
                // howItWorks url
                try {
                    AnalyticsLogger.sendGaEvent("Item Tap", "How It Works", store.name);
                    EventBuilder builder = new EventBuilder();
                    builder.setEventName("help_overview");
                    builder.addParam("id",String.valueOf(store.id));
                    builder.addParam("name",store.name);
                    builder.send();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // intent to call activity for currency info.
                startActivity(CDCurrencyInfoActivity.newIntent(0), null);

                break;
            case R.id.showRewardRates:
                try {
                    AnalyticsLogger.sendGaEvent("Item Tap", "Reward Rates", store.name);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rates open only when the store has at least one cashback label; otherwise the
                // tap only logs its analytics.
                if (store != null && store.cashback_labels != null && store.cashback_labels.size() > 0) {
                    try {
                        EventBuilder builder = new EventBuilder();
                        builder.setSource(screenName);
                        builder.setPoints("MerchantCashbackInfo", 0);
                        builder.referralEvent = true;
                        builder.addItem(store);
                        builder.addParam("merchant_name", store != null ? store.name : "");
                        builder.addParam("merchant_id", String.valueOf(websiteId));
                        builder.addParam("signed_in", SessionManager.getInstance().isLoggedIn() ? "true"
                                : "false");
                        builder.send();
                    } catch (Exception e) {
                        com.crashlytics.android.Crashlytics.logException(e);
                    }
                    // A remote-config flag picks the rates bottom fragment, which gets the whole
                    // store as a parcelable, or the older dialog, which gets only labels, name and
                    // suffix.
                    if (RemoteConfig.getInstance().config.getBoolean("android_show_new_cashback_rate_page")) {
                        CashbackRatesFragment ratesFragment = new CashbackRatesFragment();
                        Bundle arguments = new Bundle();
                        arguments.putParcelable("STORE_DETAILS", this.store);
                        ratesFragment.setArguments(arguments);
                        ratesFragment.show(getChildFragmentManager(), CashbackRatesFragment.class.getSimpleName());
                    } else {
                        new CashbackRatesDialog(getActivity(), store.cashback_labels, store.name, store.max_cashback_suffix).show();
                    }

                }
                break;

            default:
                // do nothing.
        }

    }

    /**
     * Sends the e-mail and the store id as form fields; the same action string picks the endpoint
     * operation and tells SubscribeCallback which action was requested.
     */
    public final void updateSubscription(String email, long storeId, String subscribeOrUnsubscribe) {
        HashMap<String, String> data = new HashMap<>();
        data.put("email_id", email);
        data.put("store_ids", String.valueOf(storeId));
        retrofit2.Call call = RestClient.REST_CLIENT
                .addRemoveSubscription(data, subscribeOrUnsubscribe);
        call.enqueue(new SubscribeCallback(FilteredOffersFragment.this, call, subscribeOrUnsubscribe));
    }

    /**
     * Validates the entered e-mail address and subscribes with it
     */
    @Override
    public void onSubmit(EditDialogFragment dialog, CharSequence sequence) {
        boolean validated = true;
        getActivity();
        // An empty entry, or one that fails the platform e-mail pattern, gets a toast while the
        // dialog stays open for correction.
        if (TextUtils.isEmpty(sequence)) {
            validated = false;
        } else {
            String email = sequence.toString();
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                validated = false;
            }
        }
        if (!validated) {
            Toast.makeText(getActivity(),
                    "Please enter a valid email address", 0).show();
            return;
        }

        // The dialog is dismissed only once the address has passed validation.
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }

        // Check if user signed
        if (!SessionManager.getInstance().isLoggedIn()
                ) {
            subscribeStore(sequence);
        } else {
            // user has loggedIn - update the profile e-mail
            if (SessionManager.getInstance().userDetails == null ||
                    SessionManager.getInstance().userDetails.email == null) {
                HashMap<String, String> data = new HashMap<>();
                data.put("email", String.valueOf(sequence));
                retrofit2.Call call = RestClient.REST_CLIENT.changeUserDetails(data);
                call.enqueue(new EmailUpdateCallback(FilteredOffersFragment.this, call, sequence));
            }
        }
    }

    /**
     * Creates the animation used to show fragment.
     *
     * @param transit  the AnimationStyle id
     * @param enter    true if the fragment is entering, false if it's exiting
     * @param nextAnim 0 if nothing is running, otherwise the resource Id
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null leaves the transition to the default handling with no custom animation.
        return null;
    }

    /**
     * Checkbox changes are ignored until the store and its filter model have loaded. Each box
     * updates its own field and the matching store.filter flag, then re-applies the whole filter
     * with the remembered values.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // response from checkbox.
        if (store != null && store.filter != null) {
            switch (buttonView.getId()) {
                case R.id.hideNewUserOffer: {
                    this.hideNewUser = isChecked;
                    store.filter.hideNewUserFlag = isChecked;
                    try {
                        AnalyticsLogger.sendGaEvent("Item Tap", "Store Hide New User Offer Filter", store.name);
                    } catch (Exception e) {
                        com.crashlytics.android.Crashlytics.logException(e);
                    }
                    applyFilter(store.filter,
                            filterCategory,
                            filterOfferType,
                            filterSortType,
                            filterFromPrice, filterToPrice,
                            hideNewUser, showCouponOnly);
                    break;
                }
                case R.id.showCouponOnly: {
                    this.showCouponOnly = isChecked;
                    store.filter.showOnlyCouponFlag = isChecked;
                    try {
                        AnalyticsLogger.sendGaEvent("Item Tap", "Store Show Coupons Only Filter", store.name);
                    } catch (Exception e) {
                        com.crashlytics.android.Crashlytics.logException(e);
                    }
                    applyFilter(store.filter,
                            filterCategory,
                            filterOfferType,
                            filterSortType,
                            filterFromPrice, filterToPrice,
                            hideNewUser, showCouponOnly);
                    break;
                }
            }
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * Both modes call the same detail endpoint. The flag sets which status becomes 0 and which
     * area is redrawn, and StoreDetailCallback gets the same flag so it knows which area to fill.
     */
    public final void fetchStoreDetails(boolean isFirstPage) {
        if (isFirstPage) {
            mainStatusCode = 0;
            refreshMainView();
        } else {
            listStatus = 0;
            refreshListView();
        }

        retrofit2.Call call = RestClient.REST_CLIENT.getMerchantDetailsv2(websiteId);
        call.enqueue(new StoreDetailCallback(FilteredOffersFragment.this, call, isFirstPage));
    }

    public final void refreshListView() {
        // Returns early when the views are not bound yet, for example while onCreate runs.
        if (listEmptyView == null)
            return;
        mainEmptyView.setVisibility(View.GONE);
        listEmptyView.setVisibility(View.VISIBLE);
        switch (listStatus) {
            case 0:
                if (listEmptyView != null) {
                    listEmptyView.showDefault();
                }
                break;
            case -1:
                break;
            // A 200 with no store shows the error in the page-wide view instead of the list area.
            case HttpURLConnection.HTTP_OK:
                /**
                 * Scenario when offset for list is available but Detailed Store Model is returned null
                 */
                if (this.store == null) {
                    hideParentLayout();
                    mainEmptyView.setVisibility(View.VISIBLE);
                    listEmptyView.setVisibility(View.GONE);
                    AppHelper.showMessage(mainEmptyView,
                            R.drawable.ic_error_generic_inset, "Something went wrong",
                            "Sorry, we did something bad. We're working to fix it",
                            null, null);
                } else if (store.offers == null || store.offers.size() == 0) {
                    showParentLayout();
                    AppHelper.showMessage(listEmptyView, -1, null,
                            "We have no offers for this merchant right now", null, null);
                } else {
                    showParentLayout();
                    AppHelper.showDefault(listEmptyView);
                }

                break;
            // Any other status hides the content and shows a retry state carrying that code.
            default:
                hideParentLayout();
                AppHelper.showRetry(listEmptyView, listStatus, null, null);
                break;
        }
    }


    public final void refreshMainView() {
        // Returns early when the views are not bound yet; onCreateView calls this again once they
        // exist.
        if (mainEmptyView == null)
            return;
        listEmptyView.setVisibility(View.GONE);
        mainEmptyView.setVisibility(View.VISIBLE);
        switch (mainStatusCode) {
            case 0:
                if (mainEmptyView != null) {
                    mainEmptyView.showDefault();
                }
                break;
            case -1:
                break;
            // A 200 with no store is an error, a store with no offers gets a message, and
            // otherwise the default view is shown with the content visible.
            case HttpURLConnection.HTTP_OK:
                if (this.store == null) {
                    hideParentLayout();
                    AppHelper.showMessage(mainEmptyView,
                            R.drawable.ic_error_generic_inset, "Something went wrong",
                            "Sorry, we did something bad. We're working to fix it",
                            null, null);
                } else if (store.offers == null || store.offers.size() == 0) {
                    showParentLayout();
                    AppHelper.showMessage(mainEmptyView, -1, null,
                            "We have no offers for this merchant right now", null, null);
                } else {
                    showParentLayout();
                    AppHelper.showDefault(mainEmptyView);
                }
                break;
            default:
                hideParentLayout();
                AppHelper.showRetry(mainEmptyView, mainStatusCode, null, null);
                break;
        }
    }

    public final void fetchOffers(int page) {

        // A first page cancels any filtered call in flight. A later page is dropped while a
        // request is pending: with listPageFlag 3 and listStatus 0 this returns at once, so
        // scrolling does not stack requests.
        if (listPageFlag == 1) {
            if (newOffersCall != null) {
                newOffersCall.cancel();
            }
        } else if (listStatus == 0) {
            return;
        }
        listStatus = 0;
        refreshListView();

        // priceRange keeps the text before the first "%" of offerRange, so "10%-20%" sends "10".
        boolean priceFilterAvailable = !TextUtils.isEmpty(this.filterRequest.offerRange);
        String priceRange = null;

        if (priceFilterAvailable) {
            priceRange = filterRequest.offerRange.substring(0,
                    filterRequest.offerRange.indexOf("%"));
        }


        // With an active filter the offer type comes from the request, unless a coupon filter is
        // set, in which case "coupon" replaces it. Without an active filter only the coupon and
        // new-user flags from store.filter are sent, so store.filter must already be loaded.
        if (filterRequest != null && filterRequest.isFilterActive()) {

            if (TextUtils.isEmpty(couponFilter)) {
                newOffersCall = RestClient.REST_CLIENT.getOffersForNewMerchantDetails(filterRequest.categoryIds,
                        String.valueOf(websiteId), !TextUtils.isEmpty(filterRequest.offerType) ?
                                filterRequest.offerType : null,
                        priceRange, filterRequest.sortType, page, "store",
                        filterQuery, store.filter.hideNewUserFlag
                        , store.filter.hideBankOffersFlag,
                        store.filter.hideWalletOffersFlag);


            } else {
                newOffersCall = RestClient.REST_CLIENT.getOffersForNewMerchantDetails(filterRequest.categoryIds,
                        String.valueOf(websiteId), !TextUtils.isEmpty(couponFilter) ?
                                couponFilter : null, priceRange,
                        filterRequest.sortType, page, "store",
                        filterQuery, store.filter.hideNewUserFlag, store.filter.hideBankOffersFlag,
                        store.filter.hideWalletOffersFlag);
            }


        } else {
            newOffersCall = RestClient.REST_CLIENT.getOffersForNewMerchantDetails(null, String.valueOf(websiteId),
                    store.filter.showOnlyCouponFlag ? "coupon" : null,
                    null, null, page, "store", filterQuery,
                    store.filter.hideNewUserFlag, false, false);
        }

        // FilteredOffersCallback2 handles the result of every filtered request.
        newOffersCall.enqueue(new FilteredOffersCallback2(this, newOffersCall));
    }

    public final void hideParentLayout() {
        parentLayout.setVisibility(View.GONE);
    }

    public final void showParentLayout() {
        parentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the GoStore URL task for this store unless it is prevented or the store
     * has no identifier.
     */
    public final void openGoStoreUrlTask() {
        // Any failure, including a store that is not loaded, is caught and logged. A blocked
        // website id or an empty identifier returns without starting the task.
        try {
            // 1. check whether GoStore URL is prevented
            if (AppHelper.isGoStorePrevented(String.valueOf(websiteId)) ||
                    TextUtils.isEmpty(store.identifier)) {
                return;
            }

            // The identifier is expanded into the GoStore URL template, and the task runs on the
            // shared AsyncTaskBase executor.
            String goStoreUrl = TextUtils.expandTemplate(
                    getContext().getText(R.string.template_go_store_url),
                    store.identifier).toString();

            new GoStoreUrlTask().executeOnExecutor(AsyncTaskBase.EXECUTOR, goStoreUrl);
        } catch (Throwable throwable) {
            com.crashlytics.android.Crashlytics.logException(throwable);
        }
    }

    /**
     * Logs the tap, then passes the offer on by posting an OfferHolder, tagged with "Merchant
     * Details" and this class, to the tracker this fragment registered with in onCreate.
     */
    public final void showOffer(OfferModel offer) {
        try {
            AnalyticsLogger.sendGaEvent("Item Tap", "Offer Card Click", store.name);
            EventBuilder builder = new EventBuilder();
            builder.setEventName("a:store_offer_card_clicked");
            builder.addParam("id",String.valueOf(store.id));
            builder.addParam("name",store.name);
            builder.send();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        Analytics.getTracker().post(new OfferHolder("Merchant Details",
                FilteredOffersFragment.class, offer));
    }

    /**
     * AppIndexing Thing building
     * @return Indexable (Thing)
     */
    public AppIndexingThing buildAppIndexingThing() {
        // There is nothing to index before the store loads. Otherwise the link is the app URI with
        // "merchant" and the store id appended, so id 42 gives .../merchant/42.
        if (store == null) return null;
        Uri qlink = appUri.buildUpon().appendPath("merchant").appendPath(String.valueOf(store.id))
                .build();
        return createThing(store.name + " Offers",
                "Offers, discounts, cashback & more!!!",
                qlink);
    }

    /**
     * The action string picks the endpoint operation and also tells FavouriteCallback which change
     * was requested.
     */
    public final void updateFavourite(long storeId, String addOrRemove) {
        HashMap<String, String> data = new HashMap<>();
        data.put("store_ids", String.valueOf(storeId));
        retrofit2.Call call = RestClient.REST_CLIENT.addRemoveFavourites(data, addOrRemove);
        call.enqueue(new FavouriteCallback(FilteredOffersFragment.this, call, addOrRemove));
    }

    /**
     * The unfiltered counterpart of fetchOffers. It gates on listPage and listStatusCode instead,
     * and it sends only filterQuery, with no coupon, price, sort or hide flags.
     */
    public final void fetchListOffers(int page) {
        if (listPage == 1) {
            if (offersCall != null) {
                offersCall.cancel();
            }
        } else if (listStatusCode == 0) {
            return;
        }

        // Marks the request pending without redrawing the list area.
        listStatusCode = 0;

        offersCall = RestClient.REST_CLIENT
                .getOffersForNewMerchantDetails(null, String.valueOf(websiteId), null,
                        null, null, page, "store", filterQuery,
                        false, false, false);

        offersCall.enqueue(new FilteredOffersCallback3(this, offersCall));
    }

    /**
     * The id is null when the store has one out option; the install flag goes along as
     * package_installed, and StoreClickCallback gets the same id.
     */
    public final void fetchOutUrl(String id) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("package_installed", packageInstalled);
        data.put("id", id);
        retrofit2.Call call = RestClient.REST_CLIENT.getOutUrlForStore(websiteId, data);
        call.enqueue(new StoreClickCallback(FilteredOffersFragment.this, call, id));
    }

    /**
     * Toggles from the store's current state, so the store must already be loaded.
     */
    public final void subscribeStore(CharSequence email) {
        if (store.isSubscribed()) {
            updateSubscription(email.toString(), websiteId, "unsubscribe");
        } else {
            updateSubscription(email.toString(), websiteId, "subscribe");
        }
    }

    /**
     * Runs only when there are more than two offers, and builds the ad only when both
     * remote-config strings are non-empty. With 5 offers the ad becomes the third entry, giving 6.
     * offerAdapter is not touched here.
     */
    public static void loadContextualAd(FilteredOffersFragment offersFragment) {
        if (offersFragment.offers.size() > 2) {
            OfferModel contextualAdModal = null;
            com.google.firebase.remoteconfig.FirebaseRemoteConfig config = RemoteConfig.getInstance().config;
            String count = config.getString("android_contextual_ad_subscriptions");
            String iconUrl = config.getString("contextual_ad_icon_url");
            if (!TextUtils.isEmpty(count) && !TextUtils.isEmpty(iconUrl)) {

                contextualAdModal = new ContextualAdModel();
                contextualAdModal.store = new StoreModel();
                contextualAdModal.category = new Category();
                contextualAdModal.title = WelroTro.instance.getResources()
                        .getString(R.string.contextual_ad_title);

                contextualAdModal.store.name = "Automatic Offer Notifications";
                contextualAdModal.store.logo_square_url = iconUrl;
                // The subscriber count from remote config is shown in the category name slot, as
                // in "1200 people use it".
                contextualAdModal.category.name = count + " people use it";
            }

            if (contextualAdModal != null) {
                offersFragment.offers.add(2, contextualAdModal);
                offersFragment.offersInjected = true;
            }
        }
    }

    @Override
    public void onFilterApplied(FilterRequestModel request) {
        // Called by the filter dialog, so the menu is already built and filterMenuItem is set. An
        // active filter fetches filtered page 1, and a cleared one fetches the unfiltered list
        // from page 1.
        this.filterRequest = request;
        listPageFlag = 1;
        filterMenuItem.setIcon(request.isFilterActive() ? R.drawable.ic_filter_active_vector
                : R.drawable.ic_filter_inactive_vector);
        if (filterRequest != null && filterRequest.isFilterActive()) {
            listPageFlag = 1;
            fetchOffers(listPageFlag);
        } else {
            listPage = 1;
            fetchListOffers(listPage);
        }
    }

    /**
     * Stores the new filter state, keeps the checkboxes and the filter icon in step with it, and
     * reloads the list area: filtered page 1 when anything is set, otherwise a fresh store-detail
     * load.
     */
    public final void applyFilter(FilterModel filter,
                             String categoryIds,
                             String offerType,
                             String sortType,
                             boolean fromPrice,
                             boolean toPrice, boolean hideNewUser, boolean showCouponOnly) {

        store.filter = filter;
        filterCategory = categoryIds;
        filterOfferType = offerType;
        filterSortType = sortType;
        // Both values give "categories,type", so "3,7" and "deal" give "3,7,deal"; one value is
        // used alone; with neither, the previous filterQuery is kept.
        if (!TextUtils.isEmpty(categoryIds) && !TextUtils.isEmpty(offerType)) {
            filterQuery = categoryIds + "," + offerType;
        } else if (!TextUtils.isEmpty(categoryIds) && TextUtils.isEmpty(offerType)) {
            filterQuery = categoryIds;
        } else if (TextUtils.isEmpty(categoryIds) && !TextUtils.isEmpty(offerType)) {
            filterQuery = offerType;
        }
        filterFromPrice = fromPrice;
        filterToPrice = toPrice;
        this.hideNewUser = hideNewUser;
        this.showCouponOnly = showCouponOnly;


        // couponFilter and the request's coupon flag follow showCouponOnly on every call.
        if (showCouponOnly == true) {
            couponFilter = "coupon";
            filterRequest.isCouponsChecked = true;
        } else {
            couponFilter = null; //all
            filterRequest.isCouponsChecked = false;
        }

        // the filter icon shows whether any filter is set
        boolean hideApplyFilterSelected = false;
        boolean categoryFilterApplied = (categoryIds != null && !categoryIds.isEmpty());
        boolean offerTypeFilterApplied = (offerType != null && !offerType.isEmpty());
        boolean priceFilterApplied = fromPrice || toPrice;
        boolean sortFilterApplied = (sortType != null && !sortType.isEmpty());
        // Any one filter being set makes the icon active; with none, hideApplyFilterSelected later
        // sends the reload through fetchStoreDetails.
        if (categoryFilterApplied || offerTypeFilterApplied
                || sortFilterApplied
                || priceFilterApplied
                || hideNewUser
                || showCouponOnly) {
            filterMenuItem.setIcon(R.drawable.ic_filter_active_vector);
        } else {
            hideApplyFilterSelected = true;
            filterMenuItem.setIcon(R.drawable.ic_filter_inactive_vector);
        }

        // setChecked is called with the value that onCheckedChanged has just stored, so the box
        // keeps its state and the listener does not fire again.
        if (hideNewUser) {
            this.hideNewUserCheckBox.setChecked(true);
            store.filter.hideNewUserFlag = true;
        } else {
            this.hideNewUserCheckBox.setChecked(false);
            store.filter.hideNewUserFlag = false;

        }

        if (showCouponOnly) {
            showCouponCheckBox.setChecked(true);
            store.filter.showOnlyCouponFlag = true;
        } else {
            showCouponCheckBox.setChecked(false);
            store.filter.showOnlyCouponFlag = false;
        }


        // With a filter set, the list restarts at filtered page 1. With none, the store details
        // are reloaded into the list area, since fetchStoreDetails(false) updates listStatus
        // rather than the page status.
        if (store.filter != null && hideApplyFilterSelected == false) {
            listPageFlag = 1;
            // replace frame with custom list view
            fragmentContainer.removeAllViews();
            listEmptyView.setVisibility(View.VISIBLE);
            offerCountView.setText("Loading...");
            fetchOffers(listPageFlag);
        } else {
            listPage = 1;
            // replace frame with custom list view
            fragmentContainer.removeAllViews();
            listEmptyView.setVisibility(View.VISIBLE);
            offerCountView.setText("Loading...");
            fetchStoreDetails(false);
        }
    }

    // region Instance accessors for the extracted callback classes in app.category.offers
    public DetailedStoreModel getStore() {
        return store;
    }

    public void setStore(DetailedStoreModel store) {
        this.store = store;
    }

    public ArrayList<OfferModel> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<OfferModel> offers) {
        this.offers = offers;
    }

    public OfferListAdapter getOfferAdapter() {
        return offerAdapter;
    }

    public long getWebsiteId() {
        return websiteId;
    }

    public MenuItem getFavMenuItem() {
        return favMenuItem;
    }

    public FilterRequestModel getFilterRequest() {
        return filterRequest;
    }

    public FrameLayout getFragmentContainer() {
        return fragmentContainer;
    }

    public EmptyView getListEmptyView() {
        return listEmptyView;
    }

    public NestedScrollView getScrollView() {
        return scrollView;
    }

    public TextView getOfferCountView() {
        return offerCountView;
    }

    public TextView getShopNowButton() {
        return shopNowButton;
    }

    public OfferRedirector getShopDataHelper() {
        return shopDataHelper;
    }

    public void setShopDataHelper(OfferRedirector shopDataHelper) {
        this.shopDataHelper = shopDataHelper;
    }

    public CustomTabsHelper getStoreSyncHelper() {
        return storeSyncHelper;
    }

    public int getListOffset() {
        return listOffset;
    }

    public void setListOffset(int listOffset) {
        this.listOffset = listOffset;
    }

    public int getMainOffset() {
        return mainOffset;
    }

    public void setMainOffset(int mainOffset) {
        this.mainOffset = mainOffset;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public int getListPage() {
        return listPage;
    }

    public void setListPage(int listPage) {
        this.listPage = listPage;
    }

    public int getListPageFlag() {
        return listPageFlag;
    }

    public void setListPageFlag(int listPageFlag) {
        this.listPageFlag = listPageFlag;
    }

    public int getListStatus() {
        return listStatus;
    }

    public void setListStatus(int listStatus) {
        this.listStatus = listStatus;
    }

    public int getMainPage() {
        return mainPage;
    }

    public void setMainPage(int mainPage) {
        this.mainPage = mainPage;
    }

    public int getMainPageNumber() {
        return mainPageNumber;
    }

    public void setMainPageNumber(int mainPageNumber) {
        this.mainPageNumber = mainPageNumber;
    }

    /**
     * Callbacks set the page status through this; refreshMainView reads it.
     */
    public void setMainStatusCode(int mainStatusCode) {
        this.mainStatusCode = mainStatusCode;
    }

    public void setPackageInstalled(boolean packageInstalled) {
        this.packageInstalled = packageInstalled;
    }

    public boolean isHideNewUser() {
        return hideNewUser;
    }

    public boolean isShowCouponOnly() {
        return showCouponOnly;
    }

    public boolean isInstallChecked() {
        return installChecked;
    }

    public boolean isInstallCheckedSet() {
        return installCheckedSet;
    }

    /**
     * The initiator is kept as the "initiatorClass" tag string in pageTitle.
     */
    public String getInitiatorTag() {
        return pageTitle;
    }

    /**
     * All three return pageTitle, the initiator tag that onCreate reads.
     */
    public String getInitiatorLabel() {
        return pageTitle;
    }

    public String getInitiatorClass() {
        return pageTitle;
    }

    public String getInitiatorName() {
        return pageTitle;
    }

    /**
     * Instance forwards to the refresh, fetch, URL and ad methods above, for callers that hold the
     * fragment itself.
     */
    public void refreshMainState() {
        refreshMainView();
    }

    public void refreshListState() {
        refreshListView();
    }

    public void refreshStoreDetails() {
        refreshStoreHeader();
    }

    public void triggerFetchOffers(int page) {
        fetchOffers(page);
    }

    public void triggerListOffers(int page) {
        fetchListOffers(page);
    }

    public void openGoStoreUrl() {
        openGoStoreUrlTask();
    }

    public void openOutUrl(String id) {
        fetchOutUrl(id);
    }

    public void loadContextualAd() {
        loadContextualAd(this);
    }

    /**
     * Needs a loaded store with its filter and a bound checkbox, like the static version it calls.
     */
    public void updateCouponFilter() {
        updateCouponFilter(this);
    }
    // endregion

    /**
     * What a story page (StoryView) asks of the screen that shows the stories.
     */
    public interface StoryInterfaceListener {
        void onGoToStore(OfferModel offerModel);

        void onStoryCompleted();

        void onClose();
    }
}
