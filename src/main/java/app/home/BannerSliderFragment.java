/*
 * Shows the home page banner carousel: a ViewPager with a circle indicator, fed by a
 * FeaturedOfferModel from the "response" argument or, if that is absent, fetched over REST.
 * errorCode tracks the load state, and showEmptyView turns it into an overlay message or hides the
 * overlay. A CountDownTimer drives automatic paging. Banner size from the response sets the pager
 * height and the parent HomeFragment's header height. Taps go to BannerClickListener, and static
 * accessors expose the fragment's fields and methods to other classes.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.viewpagerindicator.CirclePageIndicator;

import app.analytics.Analytics;
import in.welrotro.androidapp.retrofit.RefreshToken;
import app.tracking.annotations.AnalyticsTag;
import app.device.AppHelper;
import app.device.ViewUtils;
import app.ui.base.BaseFragment;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.FeaturedOfferModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

@AnalyticsTag(name = "home_slider")
public class BannerSliderFragment extends BaseFragment {

    /**
     * Load state read by showEmptyView: -1 before any load, 0 while loading, 200 once data is in
     * hand, otherwise whatever setErrorCode assigns.
     */
    public int errorCode = -1;
    public EmptyView emptyView;
    public BannerPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Last banner list assigned; the adapter keeps its own copy in pagerAdapter.banners.
     */
    public List<FeaturedOfferModel.BannerModel> banners;
    public SliderCallback sliderCallback;
    /**
     * Target URL and title of the last banner opened in a web view, set by BannerClickListener and
     * read when a token arrives.
     */
    public String url;
    public String webviewTitle;
    public CountDownTimer autoSlideTimer = null;

    /**
     * Banner dimensions from the response; both stay -1 until set, and sizeBanner does nothing
     * unless both are positive.
     */
    public int bannerWidth = -1, bannerHeight = -1;
    /**
     * Changed only through the static getter and setter below.
     */
    public int currentPage = 0;


    /****************************
     * DATA *
     ****************************/
    public FeaturedOfferModel featuredOffers = null;


    @com.squareup.otto.Subscribe
    public void getRefreshToken(RefreshToken refreshToken) {
        if(errorCode == 481 || errorCode == 480){
            throw null;
        }
    }

    /**
     * Resets to the loading state and refreshes the pager, then uses the featuredOffers already
     * held or requests them asynchronously, with FeaturedOfferCallback receiving the network
     * result.
     */
    public final void loadOffers() {
        errorCode = 0;
        pagerAdapter.notifyDataSetChanged();

        if (featuredOffers != null) {
            errorCode = 200;
            // A missing or empty banner list collapses the header, but errorCode still becomes
            // 200, so showEmptyView then shows "Something went wrong" for the zero-page adapter.
            if (featuredOffers.banners == null || featuredOffers.banners.size() < 1) {
                if (sliderCallback != null) ((BannerHideCallback) sliderCallback).onSliderFailed();
            }
            List<FeaturedOfferModel.BannerModel> banners = featuredOffers.banners;
            this.banners = banners;
            // The adapter's list is cleared and refilled in place because instantiateItem reads
            // pages from it by position.
            pagerAdapter.banners.clear();
            if (banners != null) {
                pagerAdapter.banners.addAll(banners);
            }
            pagerAdapter.notifyDataSetChanged();
            // Dimensions are copied before showEmptyView, which calls sizeBanner to apply them.
            bannerWidth = featuredOffers.banner_width;
            bannerHeight = featuredOffers.banner_height;
            showEmptyView();
        } else {
            final retrofit2.Call call = RestClient.REST_CLIENT.getFeaturedOffers();
            call.enqueue(new FeaturedOfferCallback(this, call));
        }
    }

    /*****************************
     * LIFECYCLE *
     *****************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever the request code, requests a web token; the sign-in started by
        // BannerClickListener with code 75 comes back here.
        if (resultCode == FragmentActivity.RESULT_OK) {
            AppHelper.requestMwebToken(new OfferWebCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the analytics bus so getRefreshToken receives RefreshToken events;
        // onDestroy unregisters.
        Analytics.getTracker().register(this);
        // Adapter and timer are created once here, before onCreateView attaches the adapter and
        // calls loadOffers.
        pagerAdapter = new BannerPagerAdapter();
        // Counts down 5000 ms with a 5000 ms tick interval; what happens on tick and finish is
        // defined in BannerCountDownTimer.
        autoSlideTimer = new BannerCountDownTimer(this, 5000L, 5000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_banner, container, false);
        this.emptyView = v.findViewById(R.id.emptyView);
        pageIndicator = v.findViewById(R.id.indicator);
        viewPager = v.findViewById(R.id.imagePager);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);


        viewPager.setOnTouchListener(new BannerTouchListener(BannerSliderFragment.this));
        // A missing "response" parcel leaves featuredOffers null, which makes loadOffers fetch
        // over the network.
        featuredOffers = getArguments().getParcelable("response");
        loadOffers();
        // Runs after loadOffers so the overlay matches its state; while a fetch is in flight that
        // is errorCode 0, the loading mascot.
        showEmptyView();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    @Override
    public void onPause() {
        // The listener is removed here and a new one is added in onResume, so only one page-change
        // listener is attached while resumed.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtils.addGlobalLayoutListener(viewPager, true, new BannerLayoutListener(this));
        // Auto-slide starts only when there is at least one page.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            autoSlideTimer.start();
        }

        pageChangeListener = new BannerPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    public final void slideToNext() {
        try {
            // Wraps to the first page after the last, e.g. with 3 pages, item 2 goes to 0 and item
            // 1 goes to 2; exceptions are logged to Crashlytics, not thrown.
            int nextItem = (viewPager.getCurrentItem() >= pagerAdapter.getCount() - 1) ? 0
                    : viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(nextItem, true);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Applies banner size first. Then, if the overlay exists, it is made visible with white text
     * and filled according to errorCode; only code 200 with at least one page hides it.
     */
    public final void showEmptyView() {
        sizeBanner();
        if (emptyView != null) {
            emptyView.titleView.setTextColor(ContextCompat.getColor(WelroTro.appContext, R.color.white));
            emptyView.messageView.setTextColor(ContextCompat.getColor(WelroTro.appContext, R.color.white));

            emptyView.setVisibility(View.VISIBLE);
            switch (errorCode) {

                case 200:
                    // Data arrived, but the adapter has no pages, e.g. a response without banners.
                    if (pagerAdapter.getCount() == 0) {
                        String message = "Something went wrong";
                        AppHelper.showMessage(emptyView, -1,message , "", null, null);
                    } else emptyView.setVisibility(View.GONE);
                    break;
                case 0:
                    AppHelper.showMessage(emptyView, R.drawable.animated_cashback_mascot_white_vector, null, null, null, null);
                    break;


                case AppHelper.STATUS_NETWORK_ERROR:
                    AppHelper.showMessage(emptyView, -1, null, "There seems to be a problem with the internet connection. Please check your connection and try again", null, null);
                    break;

                case AppHelper.STATUS_OFFLINE:
                    AppHelper.showMessage(emptyView, -1, null, "Couldn't find an internet connection. Please check your connection and try again", null, null);
                    break;

                // Every other code, including -1, gets the generic apology.
                default:
                    AppHelper.showMessage(emptyView, -1, null, "Sorry, we did something bad. We're working to fix it", null, null);
                    break;

            }
        }

    }

    /**
     * Sets the pager height from the banner aspect ratio and the pager's measured width, e.g.
     * 1080x540 banners on a 720 px pager give 0.5 * 720 = 360 px, and 0 before the pager is
     * measured. It then passes that height to the parent HomeFragment, jumps to page 0 and starts
     * the timer. A non-percent layout param or another parent fragment type throws, and the
     * exception is logged.
     */
    public final void sizeBanner() {
        if (bannerWidth > 0 && bannerHeight > 0) {
            try {
                final PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) viewPager.getLayoutParams();
                final float scalingFactor = (float) bannerHeight / bannerWidth;
                final float viewWidth = viewPager.getMeasuredWidth();
                params.height = (int) (scalingFactor * viewWidth);
                viewPager.requestLayout();
                ((HomeFragment) getParentFragment()).setHeaderHeight(params.height);

                viewPager.setCurrentItem(0);

                autoSlideTimer.start();
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }

    /**
     * Hosts are expected to pass a BannerHideCallback, since loadOffers and BannerImageListener
     * cast the stored callback to that class.
     */
    public void setSliderCallback(SliderCallback callback) {
        this.sliderCallback = callback;
    }

    /**
     * Declares no methods; callers reach behaviour by casting to BannerHideCallback.
     */
    public interface SliderCallback {

    }

    /**
     * Inner class, so getSlider can return the enclosing fragment. Each page is a view inflated
     * for its position and also used as the page key.
     */
    class BannerPagerAdapter extends PagerAdapter {
        public ArrayList<FeaturedOfferModel.BannerModel> banners;

        public BannerPagerAdapter() {
            this.banners = new ArrayList<>();
        }

        BannerSliderFragment getSlider() {
            return BannerSliderFragment.this;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View pagerView = LayoutInflater.from(container.getContext()).inflate(R.layout.widget_homepage_banner, container, false);
            final FeaturedOfferModel.BannerModel banner = banners.get(position);
            try {
                if (position == 0 && banner != null) {
                    com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = AppHelper.imageRequests(BannerSliderFragment.this).load(banner.cover_image_url).placeholder(R.color.light_gray);
                    BannerImageListener imageListener = new BannerImageListener(BannerPagerAdapter.this);
                    // drop any earlier listeners so only the banner listener is attached
                    requestBuilder = requestBuilder.listener(null);
                    requestBuilder = requestBuilder.addListener(imageListener);
                    requestBuilder.into((ImageView) pagerView.findViewById(R.id.imgCover));
                } else {
                    AppHelper.imageRequests(BannerSliderFragment.this).load(banner.cover_image_url).placeholder(R.color.light_gray).into((ImageView) pagerView.findViewById(R.id.imgCover));
                }
            } catch (Exception ex) {
                // Image setup errors are printed, and the page is still added and made clickable.
                ex.printStackTrace();
            }
            container.addView(pagerView);
            pagerView.setOnClickListener(new BannerClickListener(this, banner, position));
            return pagerView;
        }
    }

    /**
     * Static accessors expose the fragment's fields and methods to other classes without adding
     * any checks.
     */
    public static int getCurrentPage(BannerSliderFragment fragment) {
        return fragment.currentPage;
    }

    public static void setCurrentPage(BannerSliderFragment fragment, int page) {
        fragment.currentPage = page;
    }

    public static List<FeaturedOfferModel.BannerModel> getBanners(BannerSliderFragment fragment) {
        return fragment.banners;
    }

    public static void setBanners(BannerSliderFragment fragment, List<FeaturedOfferModel.BannerModel> banners) {
        fragment.banners = banners;
    }

    public static CountDownTimer getAutoSlideTimer(BannerSliderFragment fragment) {
        return fragment.autoSlideTimer;
    }

    public static void advanceSlide(BannerSliderFragment fragment) {
        fragment.slideToNext();
    }

    public static void resizeSlider(BannerSliderFragment fragment) {
        fragment.sizeBanner();
    }

    public static void setErrorCode(BannerSliderFragment fragment, int errorCode) {
        fragment.errorCode = errorCode;
    }

    public static BannerPagerAdapter getPagerAdapter(BannerSliderFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static void showEmptyState(BannerSliderFragment fragment) {
        fragment.showEmptyView();
    }

    public static SliderCallback getSliderCallback(BannerSliderFragment fragment) {
        return fragment.sliderCallback;
    }

    public static void setBannerWidth(BannerSliderFragment fragment, int width) {
        fragment.bannerWidth = width;
    }

    public static void setBannerHeight(BannerSliderFragment fragment, int height) {
        fragment.bannerHeight = height;
    }

    public static String getUrl(BannerSliderFragment fragment) {
        return fragment.url;
    }

    public static String getWebviewTitle(BannerSliderFragment fragment) {
        return fragment.webviewTitle;
    }
}
