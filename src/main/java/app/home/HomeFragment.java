/*
 * Drives a home screen fragment. It shows shimmer placeholders, reads recently visited store and
 * category ids from a local SQLite table, sends them to a home-data endpoint, and fills horizontal
 * lists, a best-offers column, a refer card and a banner slider as asynchronous callbacks return.
 * Callback and listener objects are built with a reference to this fragment, and the static
 * helpers at the end expose its fields and methods to code outside it. Remote config flags decide
 * which sale and slot-machine items appear in the options menu; sale icons are downloaded once per
 * URL, cached as private files and read back into the menu. Sign-in, sale and refer flows resume
 * in onActivityResult, keyed by request code.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.content.Context;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.mvvm.refer.view.ui.ReferEarnActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.WebViewActivity;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.FeaturedOfferModel;
import in.welrotro.androidapp.retrofit.HighCashBackStores;
import in.welrotro.androidapp.retrofit.HomeReferCard;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardGameData;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchPromotionalData;
import in.welrotro.androidapp.widget.EmptyView;

import app.analytics.Analytics;
import app.analytics.event.CategoryEvent;
import app.analytics.events.tracking.AnalyticsLogger;
import com.crashlytics.android.Crashlytics;
import app.dialogs.CashbackOptionsDialog;
import app.database.CouponDbHelper;
import app.device.AppHelper;
import app.prefs.AppPrefs;
import app.prefs.CustomTabsHelper;
import app.prefs.OfferRedirector;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;
import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;

import retrofit2.Call;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * The tag name set here is read back in onResume through applyEventAnnotation(HomeFragment.class)
 * and sent with the page event.
 */
@AnalyticsTag(name = "homepage")
public class HomeFragment extends BaseFragment implements CustomTabsHelper.ConnectionCallback {
    /**
     * Set and read only through setDataLoaded and isDataLoaded below; no method in this class
     * reads it directly.
     */
    public boolean dataLoaded = false;
    /**
     * Replaced as a whole by setRecentStoreIds. loadHomeData builds its own id list from the
     * database and does not read this list.
     */
    public ArrayList<String> recentStoreIds = new ArrayList<>();
    /**
     * Decoded big-sale menu icon. loadCachedImage fills it from bigSaleIconFile, and
     * onPrepareOptionsMenu wraps it in a drawable.
     */
    public Bitmap gosfSaleIcon = null;
    public String gosfSaleUrl;
    public String gosfSaleIconUrl;
    /**
     * Item ids 301 to 303 all belong to menu group 300. onPrepareOptionsMenu adds items under
     * these ids and looks them up again to hide them when a feature is off.
     */
    public int dynamicSaleMenuId = 301;
    public int gosfSaleMenuId = 302;
    public int slotMenuId = 303;
    public int menuGroupId = 300;
    public Bitmap dynamicSaleIcon = null;
    public String dynamicSaleIconUrl;
    public String dynamicSaleUrl;
    public String referAndEarnUrl;

    /**
     * bigSaleEnabled and slotMachineEnabled are re-read from remote config on every
     * updateSaleIcons call; dynamicSaleEnabled is decided once, in onCreate.
     */
    public boolean bigSaleEnabled;
    public boolean dynamicSaleEnabled = false;
    public boolean slotMachineEnabled;
    /**
     * Names of private files in the app's files directory. They also act as the keys
     * loadCachedImage uses to pick which bitmap field to fill, so any other name opens the file
     * and assigns nothing.
     */
    public String dynamicSaleIconFile = "dynamic_sale_icon";
    public String bigSaleIconFile = "big_sale_icon";
    public MenuItem bigSaleMenuItem = null;
    public ScrollView scrollView;
    /**
     * Stays -1 until setErrorCode stores a code. renderContentState treats every value other than
     * 200, including this starting one, as an error.
     */
    public int errorCode = -1;
    /**
     * Visit counts seen at the last resume: lastSeenCount is for categories and lastSeenOtherCount
     * is for stores. Because both start at 0, the first resume reloads any section whose count is
     * already positive.
     */
    public int lastSeenCount = 0;
    public int lastSeenOtherCount = 0;
    public ShimmerFrameLayout containerShimmer, bannerShimmer, categoryShimmer, bestOfferShimmer,
        highCashbackShimmer;
    public LinearLayout referEarnCard, highCashbackCard, bestOfferCard, recentCategoriesCard,
        recentStoresCard, bestOfferSection;
    public View storePlaceHolder, categoryPlaceHolder, cashbackPlaceHolder, bestOfferPlaceHolder;
    public TextView referEarnHeading, referEarnTitle, referEarnDesc, storeTitle, viewAllStores,
        categoryTitle, viewAllCategories, viewAllBestOffers;
    public RecyclerView recentStoresRecycler, recentCategoriesRecycler,
        highCashbackRecycler;
    public EmptyView emptyView;
    /**
     * Bundle given to onCreateView, kept so later reloads pass the same value. showFeaturedSlider
     * adds a new slider fragment only when this is null.
     */
    public Bundle savedState = null;
    public ImageView referEarnBanner;

    public FrameLayout headerLayout;
    public RelativeLayout scratchStrip;
    public TextView scratchDescription;
    public TextView knowMoreScratchCard;
    /**
     * When true, onCreate switches the dynamic sale icon off even if an icon URL is configured.
     */
    public boolean middleButtonEqualsDynamic;

    /**
     * Tag values handed to HighCashbackStoresAdapter. StoreViewHolder.onClick compares against
     * recentTag to choose which analytics events to send.
     */
    public String recentTag = "RECENT";
    public String highCashbackTag = "TAG_HB";

    public ScratchPromotionalData scratchPromotionalData;
    public ScratchCardGameData scratchCardGameData;

    /**
     * Each show method builds a new adapter and sets it, so these fields always hold the adapter
     * from the latest call.
     */
    public HighCashbackStoresAdapter highCashbackAdapter;
    public HighCashbackStoresAdapter recentStoresAdapter;
    public CategoryAdapter recentCategoriesAdapter;
    /**
     * Written by the CustomTabsHelper callbacks onSessionChanged and onConnectionChanged, and read
     * back through isRefreshNeeded and getOutUrlSource.
     */
    public boolean refreshNeeded;
    public boolean loginChanged;
    /**
     * Created in onCreateView and bound between onStart and onStop. The same instance is handed to
     * every OfferRedirector made in openStoreOutUrl.
     */
    public CustomTabsHelper sessionTracker;
    public OfferRedirector offerRedirector;
    /**
     * Last result of OfferRedirector.isStoreInstalled, sent to the server as package_installed.
     */
    public boolean packageInstalled = false;

    /**
     * Reads remote config URLs, requests scratch card data, prepares the dynamic sale icon and
     * schedules a delayed runnable. This runs before onCreateView, so no view field is touched
     * here; the scratch request callbacks receive this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (savedInstanceState == null) {
            Bundle args = getArguments();
        }
        gosfSaleUrl = RemoteConfig.getInstance().config.getString("mweb_gosf_sale_url");
        dynamicSaleUrl = RemoteConfig.getInstance().config.getString("dynamic_sale_url");
        referAndEarnUrl = RemoteConfig.getInstance().config.getString("mweb_refer_and_earn_url");
        // Login state at creation picks exactly one of the two scratch card requests: game data
        // when signed in, promotional data otherwise.
        if (SessionManager.getInstance().isLoggedIn()) {
            Call<ScratchCardGameData> getScratchCardUrl = RestClient.REST_CLIENT.getScratchCardGameData();
            getScratchCardUrl.enqueue(new ScratchCardGameCallBack(this, getScratchCardUrl));
        } else {
            Call<ScratchPromotionalData> getScratchCardUrl = RestClient.REST_CLIENT.getScratchPromotionalData();
            getScratchCardUrl.enqueue(new ScratchPromotionCallBack(this, getScratchCardUrl));
        }
        dynamicSaleIconUrl = RemoteConfig.getInstance().config.getString("dynamic_sale_icon_url_v2");
        middleButtonEqualsDynamic = RemoteConfig.getInstance().config
            .getBoolean("android_middle_button_is_equal_dynamic");
        // The icon is enabled only when a URL is configured and the middle-button flag is false.
        // Example: URL set and flag false enables it; URL set and flag true takes the else branch,
        // which clears any cached icon.
        if (!TextUtils.isEmpty(dynamicSaleIconUrl) && !middleButtonEqualsDynamic) {

            dynamicSaleEnabled = true;
            String prevUrl = AppPrefs.getInstance().getDynamicSaleIconUrl();
            // The saved URL acts as the cache key. The same URL reuses the file on disk; a new URL
            // is stored first and then downloaded, as is one whose cached file gives no bitmap, and
            // BitmapLoadTask writes the file and refreshes the menu when it finishes.
            if (!TextUtils.isEmpty(prevUrl) && prevUrl.equals(dynamicSaleIconUrl))
                loadCachedImage(dynamicSaleIconFile);
            if (dynamicSaleIcon == null) {
                AppPrefs.getInstance().setDynamicSaleIconUrl(dynamicSaleIconUrl);
                // Until this task finishes, dynamicSaleIcon stays null, and onPrepareOptionsMenu
                // may already run with that null value.
                new BitmapLoadTask(dynamicSaleIconFile, this).execute(dynamicSaleIconUrl);
            }

        } else {
            // Clean-up runs only while a saved URL exists, so later launches with the feature
            // still off skip the prefs write, the menu rebuild and the file delete.
            dynamicSaleEnabled = false;
            String prevUrl = AppPrefs.getInstance().getDynamicSaleIconUrl();
            if (!TextUtils.isEmpty(prevUrl)) {
                AppPrefs.getInstance().setDynamicSaleIconUrl("");
                getActivity().invalidateOptionsMenu();
                deleteCachedFile(dynamicSaleIconFile);
            }
        }
        // nextInt(7) yields 0 to 6, so i1 ranges over 1 to 7; for example, i1 = 4 posts the
        // runnable after 4000 ms. The no-argument Handler binds to the looper of the calling
        // thread, which is the main thread for onCreate.
        Random r= new Random();
        int i1 = r.nextInt(7)+1;
        // refresh after a random delay of 1 to 7 seconds
        new Handler()
            .postDelayed(new DelayedRefreshRunnable(this),i1* 1000);
    }

    /**
     * Inflates the layout, binds every view field, starts each section's shimmer and placeholder,
     * then starts the first full load. The fields must be bound before loadHomeData, because the
     * show methods that consume the loaded data write into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_v3, container, false);
        savedState = savedInstanceState;
        // The helper reports session and connection changes back to this fragment through
        // onSessionChanged and onConnectionChanged.
        sessionTracker = new CustomTabsHelper(getActivity());
        sessionTracker.callback = this;
        emptyView = view.findViewById(R.id.emptyView);
        containerShimmer = view.findViewById(R.id.shimmer_view_container);
        bannerShimmer =
            view.findViewById(R.id.shimmer_view_container_banner);
        categoryShimmer =
            view.findViewById(R.id.shimmer_view_container_category);
        bestOfferShimmer =
            view.findViewById(R.id.shimmer_view_container_best_offer);
        highCashbackShimmer =
            view.findViewById(R.id.shimmer_view_container_highcb_store);
        scrollView = view.findViewById(R.id.scrollView);
        recentStoresRecycler = (RecyclerView) view.findViewById(R.id.recentlyVisitedStoresRV);
        recentCategoriesRecycler = (RecyclerView) view.findViewById(R.id.recentlyVisitedCategoriesRV);
        highCashbackRecycler = (RecyclerView) view.findViewById(R.id.highCashbackStoresRV);
        referEarnBanner = view.findViewById(R.id.referAndEarnBanner);
        scratchStrip = (RelativeLayout) view.findViewById(R.id.layoutScratchStrip);
        headerLayout = (FrameLayout) view.findViewById(R.id.layoutHeader);
        scratchDescription = (TextView) view.findViewById(R.id.tvScratchDescription);
        knowMoreScratchCard = (TextView) view.findViewById(R.id.tvKnowMoreScratchCard);
        bestOfferSection = view.findViewById(R.id.sectionBestOffer);
        referEarnHeading =
            view.findViewById(R.id.referAndEarnHeading);
        referEarnTitle = view.findViewById(R.id.referAndEarnTitle);
        referEarnDesc = view.findViewById(R.id.referAndEarnDesc);
        viewAllStores = view.findViewById(R.id.viewAllStores);
        viewAllCategories = view.findViewById(R.id.viewAllCategories);
        referEarnCard = view.findViewById(R.id.referAndEarnCard);
        highCashbackCard = view.findViewById(R.id.highCashbackStoresCard);
        bestOfferCard = view.findViewById(R.id.bestOfferCard);
        recentCategoriesCard =
            view.findViewById(R.id.recentCategoriesCard);
        recentStoresCard = view.findViewById(R.id.recentStoresCard);
        storeTitle = view.findViewById(R.id.storeTitle);
        categoryTitle = view.findViewById(R.id.categoryTitle);
        recentStoresCard = view.findViewById(R.id.recentStoresCard);
        storePlaceHolder = view.findViewById(R.id.storePlaceHolder);
        categoryPlaceHolder = view.findViewById(R.id.categoryPlaceHolder);
        cashbackPlaceHolder = view.findViewById(R.id.cashbackPlaceHolder);
        bestOfferPlaceHolder = view.findViewById(R.id.bestOfferPlaceHolder);
        viewAllBestOffers = view.findViewById(R.id.tvViewAllBestOffers);
        // The best-offers "view all" link and the scratch strip start hidden; showBestOffers
        // reveals the link once offers arrive.
        viewAllBestOffers.setVisibility(View.GONE);
        scratchStrip.setVisibility(View.GONE);
        bannerShimmer.startShimmer();
        bannerShimmer.setVisibility(View.VISIBLE);
        storePlaceHolder.setVisibility(View.VISIBLE);
        containerShimmer.startShimmer();
        containerShimmer.setVisibility(View.VISIBLE);
        categoryPlaceHolder.setVisibility(View.VISIBLE);
        categoryShimmer.startShimmer();
        categoryShimmer.setVisibility(View.VISIBLE);
        cashbackPlaceHolder.setVisibility(View.VISIBLE);
        highCashbackShimmer.startShimmer();
        highCashbackShimmer.setVisibility(View.VISIBLE);
        bestOfferPlaceHolder.setVisibility(View.VISIBLE);
        bestOfferShimmer.startShimmer();
        bestOfferShimmer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // All three sections are requested on first creation. onResume later reloads only the
        // sections whose visit counts grew.
        loadHomeData(savedInstanceState, true, true, true);
        scratchStrip.setOnClickListener(new ScratchStripClickListener(this));
        viewAllStores.setOnClickListener(new TopStoresClickListener(this));
        viewAllCategories.setOnClickListener(new CategoriesClickListener(this));
        viewAllBestOffers.setOnClickListener(new BestOffersClickListener(this));
        return view;
    }

    /**
     * Replaces the store placeholder and container shimmer with a horizontal list. A new adapter
     * and layout manager are set on each call, so a reload replaces the old list rather than
     * merging with it. The adapter gets recentTag, which makes row clicks log as top-store clicks.
     */
    public void showRecentStores(List<HighCashBackStores> stores) {
        storePlaceHolder.setVisibility(View.GONE);
        containerShimmer.stopShimmer();
        containerShimmer.setVisibility(View.GONE);
        recentStoresAdapter = this.new HighCashbackStoresAdapter(stores, recentTag);
        recentStoresRecycler.setAdapter(recentStoresAdapter);
        recentStoresRecycler.setLayoutManager(
            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
    }

    /**
     * Hides only the category placeholder and leaves categoryShimmer as it is; that shimmer is
     * reachable through getCategoryShimmer. Each call replaces the adapter with one over the new
     * list.
     */
    public void showRecentCategories(List<Category> categories) {
        categoryPlaceHolder.setVisibility(View.GONE);
        recentCategoriesAdapter = this.new CategoryAdapter(categories);
        recentCategoriesRecycler.setAdapter(recentCategoriesAdapter);
        recentCategoriesRecycler.setLayoutManager(
            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
    }


    /**
     * Same as showRecentStores but tagged highCashbackTag, which routes row clicks to the
     * high-cashback analytics event. The high-cashback shimmer is left as it is here.
     */
    public void showHighCashbackStores(List<HighCashBackStores> stores) {
        cashbackPlaceHolder.setVisibility(View.GONE);
        highCashbackAdapter = this.new HighCashbackStoresAdapter(stores, highCashbackTag);
        highCashbackRecycler.setAdapter(highCashbackAdapter);
        highCashbackRecycler.setLayoutManager(
            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
    }

    /**
     * Inflates one row per offer and appends it to bestOfferSection; nothing here removes rows
     * from an earlier call. Each row first turns every badge visible, then hides the badges the
     * offer does not qualify for. Lookups that can throw on missing data each sit in their own try
     * block, so one bad field blanks only that field.
     */
    public void showBestOffers(List<OfferModel> offers) {
        bestOfferPlaceHolder.setVisibility(View.GONE);
        viewAllBestOffers.setVisibility(View.VISIBLE);
        for (OfferModel model : offers) {
            // Rows are inflated with the application context held in a static field.
            // bestOfferSection is passed as parent only for layout params; attachToRoot is false
            // because addView attaches the row at the end.
            View itemView = LayoutInflater.from(WelroTro.appContext)
                .inflate(R.layout.widget_bestoffer_item_2, bestOfferSection, false);
            View topDivider = itemView.findViewById(R.id.topDiv);
            RelativeLayout contentLayout = (RelativeLayout) itemView.findViewById(R.id.contentLayout);
            ImageView promoBanner = (ImageView) itemView.findViewById(R.id.imgPromoBanner);
            TextView brandName = (TextView) itemView.findViewById(R.id.tvBrandName);
            TextView categoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            TextView preMultCashback = (TextView) itemView.findViewById(R.id.tvPreMultCashbackAmount);
            // The strike-through marks the amount before any multiplier. It is shown only when
            // getPreMultCashBackString is non-empty.
            preMultCashback.setPaintFlags(preMultCashback.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            TextView offerDetails = (TextView) itemView.findViewById(R.id.tvOfferDetails);
            ImageView storeLogo = (ImageView) itemView.findViewById(R.id.imgStoreLogo);
            TextView cashbackAmount = (TextView) itemView.findViewById(R.id.tvCashbackAmount);
            View headerLine = itemView.findViewById(R.id.viewHeaderLine);
            TextView getStarted = (TextView) itemView.findViewById(R.id.tvGetStarted);
            TextView editorsPick = (TextView) itemView.findViewById(R.id.editorsPickTv);
            RelativeLayout scratchIconLayout = (RelativeLayout) itemView.findViewById(R.id.layoutScratchIcon);
            ImageView scratchCardImage = (ImageView) itemView.findViewById(R.id.ivScratchCard);
            TextView scratchAndWin = (TextView) itemView.findViewById(R.id.tvScratchAndWin);
            TextView successRate = (TextView) itemView.findViewById(R.id.successRate);
            TextView userCount = (TextView) itemView.findViewById(R.id.userCount);
            TextView verificationStatus = (TextView) itemView.findViewById(R.id.verificationStatus);
            TextView expireText = (TextView) itemView.findViewById(R.id.expireText);
            topDivider.setVisibility(View.VISIBLE);
            // A tap anywhere on the row opens the offer detail. The logo, category name and
            // scratch icon have their own listeners, which take taps on those views instead.
            itemView.setOnClickListener(new BestOfferDetailClickListener(this, model));
            scratchIconLayout.setOnClickListener(new ProfileDialogClickListener(this));
            categoryName.setOnClickListener(new OfferCategoryClickListener(this, model));
            storeLogo.setOnClickListener(new OfferStoreClickListener(this, model));
            contentLayout.setVisibility(View.VISIBLE);
            verificationStatus.setVisibility(View.VISIBLE);
            userCount.setVisibility(View.VISIBLE);
            editorsPick.setVisibility(View.VISIBLE);
            scratchIconLayout.setVisibility(View.VISIBLE);
            successRate.setVisibility(View.VISIBLE);
            expireText.setVisibility(View.VISIBLE);
            storeLogo.setVisibility(View.VISIBLE);
            brandName.setVisibility(View.VISIBLE);
            promoBanner.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
            getStarted.setVisibility(View.GONE);
            // A null store or URL throws here, and the catch loads the transparent drawable so the
            // logo view still gets a defined image.
            try {
                AppHelper.imageRequests(this).load(model.store.logo_square_url)
                    .placeholder(R.drawable.colordrawable_transparent).into(storeLogo);
            } catch (Exception e) {
                AppHelper.imageRequests(this).load(Integer.valueOf(R.drawable.colordrawable_transparent))
                    .into(storeLogo);
            }
            // A null store, category or name throws inside these blocks and leaves an empty label
            // instead of failing the whole row.
            try {
                brandName.setText(model.store.name.trim());
            } catch (Exception e) {
                brandName.setText("");
            }
            try {
                categoryName.setText(model.category.name.trim());
            } catch (Exception e) {
                categoryName.setText("");
            }
            try {
                // The scratch icon shows when the offer has cashback text and show_scratch_card is
                // 1. Otherwise the editor's pick label shows, but only for editor_choice offers.
                // Example: cashback "5%", show_scratch_card 0 and editor_choice true show the
                // label and hide the icon.
                if (!TextUtils.isEmpty(model.getCashBackString()) && model.show_scratch_card == 1) {
                    scratchIconLayout.setVisibility(View.VISIBLE);
                    editorsPick.setVisibility(View.GONE);
                } else {
                    scratchIconLayout.setVisibility(View.GONE);
                    editorsPick.setVisibility(View.VISIBLE);
                    if (model.editor_choice)
                        editorsPick.setVisibility(View.VISIBLE);
                    else
                        editorsPick.setVisibility(View.GONE);
                }
                AppHelper.imageRequests(this).load(Integer.valueOf(R.drawable.ic_scratch_card))
                    .placeholder(R.drawable.colordrawable_transparent).into(scratchCardImage);
                // Each stat shows only when it has a value: zero uses, unverified offers, a
                // success rate of 0.0 or less, and an empty expiry text each hide their view.
                if (model.num_uses_today > 0)
                    userCount.setText(String.valueOf(model.num_uses_today) + " Uses today");
                else
                    userCount.setVisibility(View.GONE);
                if (model.verified)
                    verificationStatus.setText("Verified Offer");
                else
                    verificationStatus.setVisibility(View.GONE);
                // Math.round followed by an int cast: 87.6 gives "88% Success", and 0.4 gives "0%
                // Success" because it is still above 0.0.
                if (model.success_rate > 0.0)
                    successRate.setText((int) Math.round(model.success_rate) + "% Success");
                else
                    successRate.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.expireText)) {
                    expireText.setVisibility(View.VISIBLE);
                    expireText.setText(model.expireText);
                } else
                    expireText.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A multiplier above 1.0 switches both the logo background and the brand colour to the
            // yellow style. At 1.0 or below, including 0, the row keeps the grey background and
            // black text.
            storeLogo.setBackgroundResource(model.max_cashback_multiplier > 1.0F
                ? R.drawable.bg_roundedyelllow_4dp
                : R.drawable.bg_rounded4dp_pinkish_grey);
            brandName.setTextColor(ContextCompat.getColor(getContext(),
                model.max_cashback_multiplier > 1.0F ? R.color.yellow_brown_87
                    : R.color.matdesign_black_87));
            String title = model.title;
            // Titles carry HTML markup and are rendered through Html.fromHtml; a null title shows
            // as empty text.
            offerDetails.setText(title != null ? Html.fromHtml(title.trim()) : "");
            cashbackAmount.setText(model.getCashBackString());
            cashbackAmount.setVisibility(TextUtils.isEmpty(model.getCashBackString()) ? View.GONE : View.VISIBLE);
            preMultCashback.setText(model.getPreMultCashBackString());
            preMultCashback.setVisibility(
                TextUtils.isEmpty(model.getPreMultCashBackString()) ? View.GONE : View.VISIBLE);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height fitted to the
            // content.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            bestOfferSection.addView(itemView);
        }
    }

    /**
     * Fills the refer card from the server model and makes the whole card clickable. The image
     * loads asynchronously behind a transparent placeholder.
     */
    public void showReferCard(HomeReferCard card) {
        referEarnHeading.setText(card.getCardHeading());
        AppHelper.imageRequests(this).load(card.getCardImage()).placeholder(R.drawable.colordrawable_transparent)
            .into(referEarnBanner);
        referEarnTitle.setText(card.getCardtitle());
        referEarnDesc.setText(card.getCardDesc());
        referEarnCard.setOnClickListener(new ReferClickListener(this));
    }

    /**
     * Builds two pipe-separated id lists from the local RecentHomeActivity table and sends both to
     * the home-data endpoint. The three flags play no part in the request; they travel with the
     * bundle into HomeDataCallBack. A database error is printed, and the request still goes out
     * with whatever ids were read, possibly none.
     */
    public final void loadHomeData(Bundle savedInstanceState, boolean loadCategories,
                             boolean loadStore, boolean loadOffer) {
        StringBuilder storeIds = new StringBuilder();
        HashSet<String> storeIdSet = new HashSet<>();
        try {
            // Stores are sorted by ColId descending, so the highest ColId comes first. The HashSet
            // keeps only the first appearance of each id, so a store seen several times keeps its
            // highest-ColId position.
            String[] selectionArgs = new String[]{"store"};
            Cursor recentCursor = CouponDbHelper.getInstance()
                .getDatabase().query("RecentHomeActivity", null,
                    "ActivityType=?", selectionArgs, null, null, "ColId DESC");
            // On an empty cursor, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and storeIds stays empty.
            if (recentCursor != null) {
                recentCursor.moveToFirst();
                while (!recentCursor.isAfterLast()) {
                    if (storeIdSet.add(recentCursor
                        .getString(recentCursor.getColumnIndex("StoreId")))) {
                        storeIds.append(recentCursor
                            .getString(recentCursor.getColumnIndex("StoreId")));
                        storeIds.append("|");
                    }
                    recentCursor.moveToNext();
                }
                recentCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strips the trailing separator. Example: rows "12", "7", "12" build "12|7|", which
        // becomes "12|7"; no rows give "".
        String storeList = storeIds.length() > 0 ?
            storeIds.toString().substring(0, storeIds.toString().lastIndexOf("|"))
            : "";
        StringBuilder categoryIds = new StringBuilder();
        HashSet<String> categoryIdSet = new HashSet<>();
        try {
            // Same walk as for stores, but sorted by ColId ascending, so the lowest ColId comes
            // first and a repeated category keeps its earliest position.
            String[] selectionArgs = new String[]{"category"};
            Cursor recentCursor = CouponDbHelper.getInstance()
                .getDatabase().query("RecentHomeActivity", null,
                    "ActivityType=?", selectionArgs, null, null, "ColId");
            if (recentCursor != null) {
                recentCursor.moveToFirst();
                while (!recentCursor.isAfterLast()) {
                    if (categoryIdSet.add(recentCursor
                        .getString(recentCursor.getColumnIndex("CategoryId"))))
                        categoryIds.append(recentCursor
                            .getString(recentCursor.getColumnIndex("CategoryId")))
                            .append("|");
                    recentCursor.moveToNext();
                }
                recentCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String categoryList = categoryIds.length() > 0 ?
            categoryIds.toString().substring(0, categoryIds.toString().lastIndexOf("|"))
            : "";

        Call getRecentData;
        // Raw Call type: HomeDataCallBack, not this method, interprets the response body.
        getRecentData = RestClient.REST_CLIENT.getHomeData(storeList, categoryList);
        getRecentData.enqueue(new HomeDataCallBack(this, getRecentData, loadOffer,
            savedInstanceState, loadStore, loadCategories));
    }

    /**
     * showFeaturedSlider ends by calling this, so the high-cashback request is chained after the
     * slider step instead of being sent alongside loadHomeData.
     */
    public final void loadHighCashbackStores() {
        Call getCashbackStores;
        getCashbackStores = RestClient.REST_CLIENT.getHighCashBackStores();
        getCashbackStores.enqueue(new HighCashBackStoresCallBack(this, getCashbackStores));
    }

    /**
     * Fetches refer card content; the callback receives this fragment and the call object.
     */
    public final void loadReferCard() {
        Call getReferCard;
        getReferCard = RestClient.REST_CLIENT.getHomeReferCardData();
        getReferCard.enqueue(new HomeReferCardCallBack(this, getReferCard));
    }

    /**
     * Sends the install date stored in AppPrefs as the request argument and passes the result to
     * PopUpCallBack.
     */
    public final void loadOutClickCount() {
        Call getOutClickCount;
        getOutClickCount = RestClient.REST_CLIENT.getUserOutClickCount(AppPrefs.getInstance()
            .getRatingAppInstallDate());
        getOutClickCount.enqueue(new PopUpCallBack(this, getOutClickCount));
    }

    /**
     * Sets an explicit pixel height on the header container and shows it; requestLayout makes the
     * new height take effect. Errors, such as a call before onCreateView bound headerLayout, are
     * logged instead of thrown.
     */
    public void setHeaderHeight(int height) {
        try {
            headerLayout.getLayoutParams().height = height;
            headerLayout.requestLayout();
            headerLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * When the slider preference (default true) is on, adds a BannerSliderFragment with the offers
     * in its arguments into the header; when it is off, hides the banner shimmer and header. A
     * non-null bundle skips the add, because the child fragment manager restores an already added
     * slider on recreation, and adding again would stack a second one. Either way, the
     * high-cashback load follows.
     */
    public final void showFeaturedSlider(Bundle savedInstanceState, FeaturedOfferModel offerModel) {
        if (AppPrefs.getInstance().prefs.getBoolean("showHomepageSlider", true)) {
            if (savedInstanceState == null) {
                Bundle args = new Bundle();
                args.putParcelable("response", offerModel);
                BannerSliderFragment sliderFragment = new BannerSliderFragment();
                sliderFragment.setArguments(args);
                sliderFragment.setSliderCallback(new BannerHideCallback(this));
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.layoutHeader, sliderFragment, null);
                transaction.commit();
            }
        } else {
            bannerShimmer.stopShimmer();
            bannerShimmer.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }
        loadHighCashbackStores();
    }

    /**
     * Binding here and unbinding in onStop tie the custom tabs connection to the fragment's
     * started state.
     */
    @Override
    public void onStart() {
        super.onStart();
        sessionTracker.bind(getActivity());
    }

    @Override
    public void onStop() {
        // The null check covers the case where onCreateView never created the helper.
        if (sessionTracker != null) sessionTracker.unbind(getActivity());
        super.onStop();
    }

    /**
     * Refreshes sale icon state, logs a page view, and reloads only the sections whose visit
     * counts rose since the last resume; offers are never reloaded from here. Example:
     * lastSeenCount 2 and a category count of 3 reload categories only. lastSeenCount then becomes
     * 3 and lastSeenOtherCount is unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSaleIcons();
        AnalyticsLogger.sendGaEvent("Page Load", "homepage", null);
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.applyEventAnnotation(HomeFragment.class);
        eventBuilder.send();
        boolean newCategories = false, newStores = false;
        if (AppHelper.getCategoryVisitCount() > lastSeenCount) newCategories = true;
        if (AppHelper.getStoreVisitCount() > lastSeenOtherCount) newStores = true;
        if (newCategories || newStores)
            loadHomeData(savedState, newCategories, newStores, false);
        // Counts are read again here instead of reusing the compared values, so a visit recorded
        // in between is also marked as seen.
        lastSeenCount = (newCategories) ? AppHelper.getCategoryVisitCount() : lastSeenCount;
        lastSeenOtherCount = (newStores) ? AppHelper.getStoreVisitCount() : lastSeenOtherCount;
    }

    /**
     * Dispatches on request code. 3 carries a store picked in another screen so its out URL can be
     * opened; 735 and 736 reopen the dynamic or big sale after sign-in; 304 continues the refer
     * flow after sign-in. Results other than RESULT_OK are ignored, and code 3 also needs non-null
     * data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3 && data != null && resultCode == Activity.RESULT_OK) {
            try {
                HighCashBackStores store = data.getParcelableExtra("storeData");
                StoreModel storeModel = new StoreModel();
                // A store without an out URL list does nothing. Any parcel or dialog error is
                // printed and swallowed.
                if (store != null && store.getOutUrls() != null) {
                    storeModel.name = store.getName();
                    storeModel.install_link = store.getInstallLink();
                    storeModel.package_name = store.getPackageName();
                    storeModel.open_wap_via = store.getOpenWapVia();
                    storeModel.id = store.getId();
                    // More than one out URL lets the user choose in a dialog. Exactly one, or an
                    // empty list, goes straight to openStoreOutUrl with a null source.
                    if (store.getOutUrls().size() > 1) {
                        CashbackOptionsDialog cashbackOptionsDialog =
                            new CashbackOptionsDialog(getActivity());
                        cashbackOptionsDialog.listener = new ShopNowOutUrlListener(this, store, storeModel);
                        cashbackOptionsDialog.options = store.getOutUrls();
                        cashbackOptionsDialog.addButtons();
                        cashbackOptionsDialog.show();
                    } else {
                        openStoreOutUrl(null, store.getId(), storeModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 735 && resultCode == Activity.RESULT_OK) {
            // The session is checked again after sign-in. The sale reopens with showProgress true,
            // so a logged-in user goes through the token path.
            if (SessionManager.getInstance().isLoggedIn())
                openSaleLink(true, dynamicSaleUrl, true);
        } else if (requestCode == 736 && resultCode == Activity.RESULT_OK) {
            if (SessionManager.getInstance().isLoggedIn())
                openSaleLink(true, gosfSaleUrl, false);
        } else if (requestCode == 304 && resultCode == Activity.RESULT_OK) {
            // After login, the source and points are logged. Then the web refer page opens when
            // its URL is configured, or the native refer screen when it is not.
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setSource("Login");
            builder.setPoints("P:ProfileRefer", 0L);
            builder.send();
            if (!TextUtils.isEmpty(referAndEarnUrl))
                openReferEarn();
            else {
                startActivity(ReferEarnActivity.newIntent(), null);
            }
        }
    }

    /**
     * The big-sale item from the inflated resource is hidden. The big sale appears instead through
     * the item added in onPrepareOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_main, menu);
        bigSaleMenuItem = menu.findItem(R.id.actionBigSale);
        bigSaleMenuItem.setVisible(false);
        updateSaleIcons();
    }

    /**
     * Each enabled feature adds an item shown always as an action; a disabled one only hides an
     * existing item with its id. Items are built from the current bitmap fields, which is why
     * BitmapLoadTask and the clean-up branches call invalidateOptionsMenu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //dynamic sale icon
        if (dynamicSaleEnabled) {
            if (getActivity() != null) {
                // The drawable wraps whatever dynamicSaleIcon holds at this moment, including null
                // before the first download finishes.
                BitmapDrawable icon = new BitmapDrawable(getResources(), dynamicSaleIcon);
                String dynamicSaleTitle = RemoteConfig.getInstance().config.getString("dynamic_sale_icon_title");
                MenuItem dynamicMenu = menu.add(menuGroupId, dynamicSaleMenuId,
                    Menu.NONE, dynamicSaleTitle);
                dynamicMenu.setIcon(icon);
                dynamicMenu.setOnMenuItemClickListener(new SaleIconMenuListener(this));
                dynamicMenu.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } else {
            if (menu.findItem(dynamicSaleMenuId) != null)
                menu.findItem(dynamicSaleMenuId).setVisible(false);
        }

        //gosf sale icon
        if (bigSaleEnabled) {
            if (getActivity() != null) {
                BitmapDrawable icon = new BitmapDrawable(getResources(), gosfSaleIcon);
                // The same remote title labels the menu item and is passed to BigSaleMenuListener.
                String title = RemoteConfig.getInstance().config.getString("gosf_page_title");
                MenuItem gosfMenu = menu.add(menuGroupId, gosfSaleMenuId, Menu.NONE,
                    title);
                gosfMenu.setIcon(icon);
                gosfMenu.setOnMenuItemClickListener(new BigSaleMenuListener(this, title));
                gosfMenu.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } else {
            if (menu.findItem(gosfSaleMenuId) != null)
                menu.findItem(gosfSaleMenuId).setVisible(false);
        }

        //slot machine icon
        if (slotMachineEnabled) {
            if (getActivity() != null) {
                MenuItem slotMenu = menu.add(menuGroupId, slotMenuId,
                    Menu.NONE, "Slot Machine");
                slotMenu.setIcon(R.drawable.ic_jackpot);
                slotMenu.setOnMenuItemClickListener(new SlotMachineMenuListener(this));
                slotMenu.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } else {
            if (menu.findItem(slotMenuId) != null)
                menu.findItem(slotMenuId).setVisible(false);
        }
    }

    /**
     * Re-reads the big sale and slot machine flags, lets debug builds override the big sale flag
     * from a private preferences file, and keeps the cached big-sale icon matched to its
     * configured URL. Any exception, such as getActivity() returning null on a detached fragment,
     * is logged and leaves the earlier state in place.
     */
    public final void updateSaleIcons() {
        try {
            bigSaleEnabled = RemoteConfig.getInstance().config
                .getBoolean("is_big_sale_enabled_android_version154_onwards_v2");
            slotMachineEnabled = RemoteConfig.getInstance().config.getBoolean("android_slot_machine_enabled");
            // In debug builds, a value stored in DEBUG_DEFAULTS wins. When the key is absent, the
            // remote value serves as the default.
            if (AppHelper.isDebugBuild())
                bigSaleEnabled = getActivity().getSharedPreferences("DEBUG_DEFAULTS", Context.MODE_PRIVATE)
                    .getBoolean("is_big_sale_enabled_android_version154_onwards_v2", bigSaleEnabled);
            gosfSaleIconUrl = RemoteConfig.getInstance().config.getString("gosf_sale_icon_url");
            if (bigSaleEnabled) {
                String prevUrl = AppPrefs.getInstance().prefs.getString("gosfSaleIconUrl", "");
                if (!TextUtils.isEmpty(prevUrl) && prevUrl.equals(gosfSaleIconUrl))
                    loadCachedImage(bigSaleIconFile);
                // A download starts when the URL changed or the cache gave no bitmap. Example: a
                // saved URL equal to the current one with a decodable file loads from disk and
                // skips the download. A new URL is saved and downloaded without reading the old
                // file.
                if (!prevUrl.equals(gosfSaleIconUrl) || gosfSaleIcon == null) {
                    AppPrefs.getInstance().prefs.edit()
                        .putString("gosfSaleIconUrl", gosfSaleIconUrl).apply();
                    new BitmapLoadTask(bigSaleIconFile, this).execute(gosfSaleIconUrl);
                }
            } else {
                // Switching the sale off clears the saved URL, rebuilds the menu and deletes the
                // file. This runs only while a saved URL remains.
                String prevUrl = AppPrefs.getInstance().prefs.getString("gosfSaleIconUrl", "");
                if (!TextUtils.isEmpty(prevUrl)) {
                    AppPrefs.getInstance().prefs.edit().putString("gosfSaleIconUrl", "").apply();
                    getActivity().invalidateOptionsMenu();
                    deleteCachedFile(bigSaleIconFile);
                }
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Writes the bitmap as PNG into app-private storage, replacing any file of that name; mode 0
     * is MODE_PRIVATE. The quality value 100 has no effect for lossless PNG. Errors are printed
     * and not rethrown, so callers get no signal of failure.
     */
    public final void saveBitmapFile(Bitmap bitmap, String filename) {
        try {
            FileOutputStream fileOutputStream = getContext().openFileOutput(filename, 0);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file is tolerated because File.delete just returns false. A detached fragment's
     * exception is caught.
     */
    public final void deleteCachedFile(String filename) {
        try {
            File filesDir = getActivity().getFilesDir();
            new File(filesDir, filename).delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the named file into the bitmap field picked by its name. Returns true once the file
     * opened, even if decoding produced null. Returns false when the file is missing or reading
     * fails, and BitmapLoadTask uses that to skip the menu refresh.
     */
    public final boolean loadCachedImage(String filename) {
        try {
            FileInputStream fileInputStream = getContext().openFileInput(filename);
            if (filename.equals(dynamicSaleIconFile))
                dynamicSaleIcon = BitmapFactory.decodeStream(fileInputStream);
            else if (filename.equals(bigSaleIconFile))
                gosfSaleIcon = BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Downloads an icon off the main thread. On the main thread it writes the icon to disk and
     * reads it back through loadCachedImage, so the menu bitmap comes from the saved file. The
     * fragment is held through a WeakReference so a pending download does not keep a destroyed
     * fragment in memory; if the fragment was collected, the result is dropped.
     */
    private static class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

        public String fileName;
        public WeakReference<HomeFragment> homeRef;

        public BitmapLoadTask(String fileName, HomeFragment homeFragment) {
            this.fileName = fileName;
            homeRef = new WeakReference<>(homeFragment);
        }

        @Override
        public Bitmap doInBackground(String... urls) {
            Bitmap bitmapImage = null;
            try {
                URL url = new URL(urls[0]);
                // getContent opens the connection and returns its content object, cast here to an
                // InputStream. Any failure, including a bad URL or cast, leaves the result null.
                bitmapImage = BitmapFactory.decodeStream((InputStream) url.getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmapImage;
        }

        @Override
        public void onPostExecute(Bitmap bitmapImage) {
            HomeFragment homeFragment = homeRef.get();
            if(homeFragment != null) {
                homeFragment.saveBitmapFile(bitmapImage, fileName);
                if (homeFragment.loadCachedImage(fileName))
                    homeFragment.getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Opens the configured dynamic sale link; its login_required query value decides whether
     * sign-in and a token come first. A missing login_required reads as false, because
     * Boolean.parseBoolean returns false for null.
     */
    public void openDynamicSale() {
        if (!TextUtils.isEmpty(dynamicSaleUrl)) {
            String versionCode = Uri.parse(dynamicSaleUrl).getQueryParameter("version_code");
            boolean loginRequired =
                Boolean.parseBoolean(Uri.parse(dynamicSaleUrl).getQueryParameter("login_required"));
            if (!TextUtils.isEmpty(versionCode) && 186 <= Integer.parseInt(versionCode))
                openSaleLink(loginRequired, dynamicSaleUrl, true);
            else
                openSaleLink(loginRequired, dynamicSaleUrl, true);
        }
    }

    /**
     * showProgress means the link needs a session. Signed-in users get a token request, and its
     * listener receives the URL and title. Others go to sign-in under 735 for the dynamic sale URL
     * or 736 for any other URL, which onActivityResult uses to resume. Without showProgress, the
     * URL opens in the in-app web view with header and footer off; for example, sale?a=1 becomes
     * sale?a=1&header=false&footer=false.
     */
    public final void openSaleLink(boolean showProgress, String url, boolean isSaleUrl) {
        String title;
        // True selects the dynamic sale title; false selects the big sale title.
        if (isSaleUrl)
            title = RemoteConfig.getInstance().config.getString("dynamic_sale_icon_title");
        else
            title = RemoteConfig.getInstance().config
                .getString("gosf_sale_icon_title_android_version_154_onwards");
        if (showProgress) {
            if (SessionManager.getInstance().isLoggedIn())
                AppHelper.requestMwebToken(new AuthUrlListener(this, url, title));
            else
                startActivityForResult(
                    SigninActivity.newIntent(getActivity(), "Sign In to continue", "special sale", false),
                    url.equals(dynamicSaleUrl) ? 735 : 736, null);
        } else {
            startActivity(WebViewActivity.createIntent(title,
                Uri.parse(url).buildUpon().appendQueryParameter("header", "false")
                    .appendQueryParameter("footer", "false").build().toString(), false,
                HomeFragment.class.getSimpleName()), null);
        }
    }

    /**
     * Serves both the recent stores list and the high-cashback list; the tag tells them apart only
     * for analytics. Row taps open merchant details, and the activate button has its own listener,
     * which receives this adapter, the store and the row position.
     */
    class HighCashbackStoresAdapter extends
        RecyclerView.Adapter<HighCashbackStoresAdapter.StoreViewHolder> {

        public final HomeFragment home = HomeFragment.this;

        public List<HighCashBackStores> stores;
        public String tag;

        public HighCashbackStoresAdapter(List<HighCashBackStores> cashbackStores, String tag) {
            this.stores = cashbackStores;
            this.tag = tag;
        }

        @Override
        public HighCashbackStoresAdapter.StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.high_cashback_store_layout, parent, false);
            return new HighCashbackStoresAdapter.StoreViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(HighCashbackStoresAdapter.StoreViewHolder holder, int position) {
            // Null entries leave the holder's views as they were.
            HighCashBackStores store = stores.get(position);
            if (store != null) {
                try {
                    AppHelper.imageRequestsFor(getContext())
                        .load(store.getLogoRectangleUrl())
                        .placeholder(R.drawable.grey_box_rounded_corner)
                        .into(holder.logoView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!store.getName().isEmpty())
                    holder.nameView.setText(store.getName());
                // INVISIBLE instead of GONE keeps the cashback line's space, so rows line up
                // whether or not they show an amount.
                if (store.getMaxCashback() != null && !store.getMaxCashback().isEmpty()) {
                    holder.cashbackView.setText(store.getMaxCashback());
                    holder.cashbackView.setVisibility(View.VISIBLE);
                } else
                    holder.cashbackView.setVisibility(View.INVISIBLE);
                // Builds the button text from the suffix with every "CD" removed and trimmed.
                // Example: suffix "CD Rewards" gives "Activate Rewards"; an empty suffix gives
                // "Activate Cashback".
                String cashbackText;
                if (!TextUtils.isEmpty(store.getMaxCashbackSuffix()))
                    cashbackText = "Activate " + store.getMaxCashbackSuffix().replace("CD", "").trim();
                else
                    cashbackText = "Activate Cashback";
                // Stores with no max cashback, or with a has-cashback value other than 1, show
                // "Shop Now" instead.
                holder.activateButton.setText(
                    (store.getMaxCashback() == null || store.getHasCashback() != 1) ? "Shop Now" : cashbackText);
                holder.activateButton.setPaintFlags(
                    holder.activateButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.activateButton.setOnClickListener(new StoreClickListener(this, store, position));
            }
        }

        @Override
        public int getItemCount() {
            return stores.size();
        }

        /**
         * Holds one row's views and handles taps on the row itself, separate from the activate
         * button.
         */
        public class StoreViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

            public ImageView logoView;
            public TextView nameView, cashbackView, activateButton;

            public StoreViewHolder(View itemView) {
                super(itemView);
                logoView =  itemView.findViewById(R.id.merchantLogo);
                nameView = itemView.findViewById(R.id.merchantName);
                cashbackView = itemView.findViewById(R.id.cashbackAmount);
                activateButton = itemView.findViewById(R.id.activateButton);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                try {
                    String name = stores.get(getAdapterPosition()).getName();
                    if(tag.equals(recentTag)) {
                        AnalyticsLogger.sendGaEvent("Homepage", "Top Store Click", name);
                        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                        eventBuilder.setEventName("a:homepage_merchant_clicked");
                        eventBuilder.addParam("id", String.valueOf(stores.get(getAdapterPosition()).getId()));
                        eventBuilder.addParam("name", stores.get(getAdapterPosition()).getName());
                        eventBuilder.send();
                    } else {
                        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                        eventBuilder.setEventName("a:homepage_high_cb_store_clicked");
                        eventBuilder.addParam("id", String.valueOf(stores.get(getAdapterPosition()).getId()));
                        eventBuilder.addParam("name", stores.get(getAdapterPosition()).getName());
                        eventBuilder.send();
                        AnalyticsLogger.sendGaEvent("Homepage", "High CB Store click", name);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                startActivity(
                    MerchantDetailsActivity
                        .newIntent(
                            stores.get(getAdapterPosition())
                                .getId(),
                            "Homepage"), null);
            }
        }
    }

    /**
     * Signed-in users open the web refer page when its URL is configured; otherwise they get the
     * native refer screen and the optional event is sent. Signed-out users go to sign-in for a
     * result under the given request code, and the event is given SigninActivity as destination
     * before it is sent. No event is sent on the web page path.
     */
    public final void handleReferCardClick(String source, int requestCode, AnalyticsLogger.EventBuilder eventBuilder) {
        if (SessionManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(referAndEarnUrl)) {
                String versionCode = Uri.parse(referAndEarnUrl).getQueryParameter("version_code");
                if (!TextUtils.isEmpty(versionCode) && 186 <= Integer.parseInt(versionCode))
                    openReferEarn();
                else
                    openReferEarn();
            } else {
                startActivity(ReferEarnActivity.newIntent(), null);
                if (eventBuilder != null)
                    eventBuilder.send();
            }
        } else {
            startActivityForResult(
                SigninActivity.newIntent(getActivity(), source, "Home Refer Card", false), requestCode, null);
            if (eventBuilder != null) {
                eventBuilder.setDestinationClass(SigninActivity.class);
                eventBuilder.send();
            }
        }
    }

    /**
     * Binds category icons and names into horizontal rows. A tap logs analytics and posts a
     * CategoryEvent to the tracker; no activity is started here.
     */
    private class CategoryAdapter
        extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public List<Category> categories = new ArrayList<>();

        public CategoryAdapter(List<Category> categories) {
            this.categories = categories;
        }

        @Override
        public HomeFragment.CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_category_layout, parent, false);
            return new HomeFragment.CategoryAdapter.CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(HomeFragment.CategoryAdapter.CategoryViewHolder holder, int position) {
            Category category = categories.get(position);
            try {
                // Icons load through the application context instead of the fragment's.
                AppHelper.imageRequestsFor(WelroTro.appContext)
                    .load(category.icon_url)
                    .placeholder(R.drawable.grey_box_rounded_corner)
                    .into(holder.logoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!category.name.isEmpty())
                holder.nameView.setText(category.name);
        }


        @Override
        public int getItemCount() {
            return categories.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView logoView;
            public TextView nameView;
            public CategoryViewHolder(View itemView) {
                super(itemView);
                logoView =  itemView.findViewById(R.id.categoryLogo);
                nameView = itemView.findViewById(R.id.categoryName);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendGaEvent("Homepage", "Top category click", categories.get(getAdapterPosition()).name);
                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setEventName("a:homepage_category_clicked");
                eventBuilder.addParam("id", String.valueOf(categories.get(getAdapterPosition()).id));
                eventBuilder.addParam("name", categories.get(getAdapterPosition()).name);
                eventBuilder.send();
                // The event carries the category id, the sub-category id and this class as origin.
                Analytics.getTracker().post(new CategoryEvent(
                    "Ahome_categories", categories.get(getAdapterPosition()).id, categories.get(getAdapterPosition()).sub_category_id,
                    HomeFragment.class
                ));
            }
        }
    }

    /**
     * Records whether a refresh is needed and marks that the login changed; both flags are read
     * through isRefreshNeeded and getOutUrlSource.
     */
    @Override
    public void onSessionChanged(boolean refresh) {
        refreshNeeded = refresh;
        loginChanged = true;
    }

    /**
     * Any connection change resets both flags to false.
     */
    @Override
    public void onConnectionChanged(boolean connected) {
        refreshNeeded = false;
        loginChanged = false;
    }

    /**
     * Requests a store's out URL. The params carry the source under id (null when called from
     * onActivityResult) and whether the store's app is installed, as reported by a new
     * OfferRedirector. That redirector is kept in offerRedirector and is reachable through
     * getOutUrlHandler.
     */
    public final void openStoreOutUrl(String source, long id, StoreModel store) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", source);
        offerRedirector = new OfferRedirector(getActivity(), null, store, sessionTracker);
        packageInstalled = offerRedirector.isStoreInstalled();
        params.put("package_installed", packageInstalled);
        Call getOutUrl = RestClient.REST_CLIENT.getOutUrlForStore(id, params);
        getOutUrl.enqueue(new StoreClickCallBack(this, getOutUrl, store));
    }

    /**
     * Requests a web token and lets ReferAuthListener continue from there.
     */
    public final void openReferEarn() {
        AppHelper.requestMwebToken(new ReferAuthListener(this));

    }

    /**
     * Switches between content and the empty view based on errorCode: 200 shows the scroll view,
     * and any other code hides it and shows a retry message for that code. The null check covers
     * calls made before onCreateView bound the views.
     */
    public void renderContentState() {
        if (scrollView != null) {
            if (errorCode != 200) {
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if(errorCode == 200)
                    AppHelper.showMessage(emptyView, R.drawable.ic_error_generic_inset,
                        "ERROR", "Sorry, something went wrong",
                        "Tap the icon to try again", new HeaderClickListener(this));
                else {
                    AppHelper.showRetry(emptyView, errorCode, "RETRY", new ActionClickListener(this));
                }
            } else {
                emptyView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                new ReloadClickListener(this);
                AppHelper.showStatus(emptyView, errorCode);
            }
        }
    }

    public ShimmerFrameLayout getBannerShimmer() {
        return bannerShimmer;
    }

    public FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    /**
     * The static accessors from here on each read or write one field of the given fragment, with
     * no checks; a null fragment throws NullPointerException.
     */
    public static void setDataLoaded(HomeFragment fragment, boolean loaded) {
        fragment.dataLoaded = loaded;
    }

    public static boolean isDataLoaded(HomeFragment fragment) {
        return fragment.dataLoaded;
    }

    public static RelativeLayout getScratchStrip(HomeFragment fragment) {
        return fragment.scratchStrip;
    }

    public static TextView getScratchDescription(HomeFragment fragment) {
        return fragment.scratchDescription;
    }

    public static TextView getKnowMoreScratchCard(HomeFragment fragment) {
        return fragment.knowMoreScratchCard;
    }

    public static void setScratchCardGameData(HomeFragment fragment, ScratchCardGameData data) {
        fragment.scratchCardGameData = data;
    }

    public static ScratchCardGameData getScratchCardGameData(HomeFragment fragment) {
        return fragment.scratchCardGameData;
    }

    public static void setScratchPromotionalData(HomeFragment fragment, ScratchPromotionalData data) {
        fragment.scratchPromotionalData = data;
    }

    public static ScratchPromotionalData getScratchPromotionalData(HomeFragment fragment) {
        return fragment.scratchPromotionalData;
    }

    public static void setRecentStoreIds(HomeFragment fragment, ArrayList<String> ids) {
        fragment.recentStoreIds = ids;
    }

    public static ArrayList<String> getRecentStoreIds(HomeFragment fragment) {
        return fragment.recentStoreIds;
    }

    public static String getReferAndEarnUrl(HomeFragment fragment) {
        return fragment.referAndEarnUrl;
    }

    public static String getGosfSaleUrl(HomeFragment fragment) {
        return fragment.gosfSaleUrl;
    }

    public static String getRecentTag(HomeFragment fragment) {
        return fragment.recentTag;
    }

    public static Bundle getSavedState(HomeFragment fragment) {
        return fragment.savedState;
    }

    /**
     * Stores the code that renderContentState later reads to pick between content and retry.
     */
    public static void setErrorCode(HomeFragment fragment, int errorCode) {
        fragment.errorCode = errorCode;
    }

    public static boolean isRefreshNeeded(HomeFragment fragment) {
        return fragment.refreshNeeded;
    }

    /**
     * Returns loginChanged, the flag set by onSessionChanged and cleared by onConnectionChanged.
     */
    public static boolean getOutUrlSource(HomeFragment fragment) {
        return fragment.loginChanged;
    }

    public static CustomTabsHelper getSessionTracker(HomeFragment fragment) {
        return fragment.sessionTracker;
    }

    public static OfferRedirector getOutUrlHandler(HomeFragment fragment) {
        return fragment.offerRedirector;
    }

    /**
     * These shimmer getters let code outside this class stop the loading animations that
     * onCreateView starts.
     */
    public static ShimmerFrameLayout getBannerShimmer(HomeFragment fragment) {
        return fragment.bannerShimmer;
    }

    public static ShimmerFrameLayout getContainerShimmer(HomeFragment fragment) {
        return fragment.containerShimmer;
    }

    public static ShimmerFrameLayout getCategoryShimmer(HomeFragment fragment) {
        return fragment.categoryShimmer;
    }

    public static ShimmerFrameLayout getBestOfferShimmer(HomeFragment fragment) {
        return fragment.bestOfferShimmer;
    }

    public static ShimmerFrameLayout getHighCashbackShimmer(HomeFragment fragment) {
        return fragment.highCashbackShimmer;
    }

    public static LinearLayout getReferEarnCard(HomeFragment fragment) {
        return fragment.referEarnCard;
    }

    public static LinearLayout getHighCashbackStoresCard(HomeFragment fragment) {
        return fragment.highCashbackCard;
    }

    public static LinearLayout getBestOfferCard(HomeFragment fragment) {
        return fragment.bestOfferCard;
    }

    public static LinearLayout getRecentCategoriesCard(HomeFragment fragment) {
        return fragment.recentCategoriesCard;
    }

    public static LinearLayout getRecentStoresCard(HomeFragment fragment) {
        return fragment.recentStoresCard;
    }

    public static View getStorePlaceHolder(HomeFragment fragment) {
        return fragment.storePlaceHolder;
    }

    public static View getCategoryPlaceHolder(HomeFragment fragment) {
        return fragment.categoryPlaceHolder;
    }

    public static View getCashbackPlaceHolder(HomeFragment fragment) {
        return fragment.cashbackPlaceHolder;
    }

    public static View getBestOfferPlaceHolder(HomeFragment fragment) {
        return fragment.bestOfferPlaceHolder;
    }

    public static TextView getStoreTitle(HomeFragment fragment) {
        return fragment.storeTitle;
    }

    public static TextView getCategoryTitle(HomeFragment fragment) {
        return fragment.categoryTitle;
    }

    public static TextView getViewAllStores(HomeFragment fragment) {
        return fragment.viewAllStores;
    }

    public static TextView getViewAllCategories(HomeFragment fragment) {
        return fragment.viewAllCategories;
    }

    /**
     * The static forwarders from here on call the matching instance method on the given fragment
     * and add no logic of their own.
     */
    public static void showRecentStores(HomeFragment fragment, List<HighCashBackStores> stores) {
        fragment.showRecentStores(stores);
    }

    public static void showRecentCategories(HomeFragment fragment, List<Category> categories) {
        fragment.showRecentCategories(categories);
    }

    public static void showHighCashbackStores(HomeFragment fragment, List<HighCashBackStores> stores) {
        fragment.showHighCashbackStores(stores);
    }

    public static void showBestOffers(HomeFragment fragment, List<OfferModel> offers) {
        fragment.showBestOffers(offers);
    }

    public static void showFeaturedSliderFor(HomeFragment fragment, Bundle savedInstanceState, FeaturedOfferModel offerModel) {
        fragment.showFeaturedSlider(savedInstanceState, offerModel);
    }

    public static void bindReferCard(HomeFragment fragment, HomeReferCard card) {
        fragment.showReferCard(card);
    }

    public static void renderContentState(HomeFragment fragment) {
        fragment.renderContentState();
    }

    public static void loadHomeDataFor(HomeFragment fragment, Bundle savedInstanceState, boolean loadCategories,
                                       boolean loadStore, boolean loadOffer) {
        fragment.loadHomeData(savedInstanceState, loadCategories, loadStore, loadOffer);
    }

    /**
     * Both refresh helpers reload all three sections with the saved bundle, so the slider is added
     * again only when that bundle was null.
     */
    public static void refreshHomeData(HomeFragment fragment) {
        fragment.loadHomeData(fragment.savedState, true, true, true);
    }

    public static void refreshHomeContent(HomeFragment fragment) {
        fragment.loadHomeData(fragment.savedState, true, true, true);
    }

    public static void refreshHighCashbackStores(HomeFragment fragment) {
        fragment.loadHighCashbackStores();
    }

    public static void refreshReferCard(HomeFragment fragment) {
        fragment.loadReferCard();
    }

    public static void refreshOutClickCount(HomeFragment fragment) {
        fragment.loadOutClickCount();
    }

    public static void handleReferCardClickFor(HomeFragment fragment, String source, int requestCode,
                                               AnalyticsLogger.EventBuilder eventBuilder) {
        fragment.handleReferCardClick(source, requestCode, eventBuilder);
    }

    public static void openSaleLinkFor(HomeFragment fragment, boolean showProgress, String url, boolean isSaleUrl) {
        fragment.openSaleLink(showProgress, url, isSaleUrl);
    }

    public static void openStoreOutUrlFor(HomeFragment fragment, String source, long id, StoreModel store) {
        fragment.openStoreOutUrl(source, id, store);
    }

    public static void openDynamicSale(HomeFragment fragment) {
        fragment.openDynamicSale();
    }
}
