/*
 * Hosts a four-page pager (Overview, FAQ, Cashback Issues, Contact Us) after requesting the
 * "cd-currency-info" static page info. onCreate restores the target page and source, and
 * onCreateView sets up the hidden tab strip, the visible empty view and a HelpPageChangeListener
 * before loadPageInfo enqueues a StaticPageCallback. The static accessors let those classes read
 * and set the pager, tab strip, adapter, page infos and page indexes. Child fragments are cached
 * in fields that getItem and getFragmentForPage share, so both return the same instance for a
 * page.
 */
package app.staticinfo.ui;

import androidx.fragment.app.FragmentPagerAdapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.events.tracking.AnalyticsLogger;
import app.claim.outclick.HelpContactUsFragment;
import app.claim.outclick.HelpFaqFragment;
import app.claim.outclick.HelpMissingClaimsFragment;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.PagerSlidingTabStrip;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.StaticPageInfoDataModel;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo.CurrencyInfoContent;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.List;

public class CurrencyInfoFragment2 extends BaseFragment {

    public ViewPager pager;
    public EmptyView emptyView;

    public ColorDrawable emptyBackground = new ColorDrawable(Color.WHITE);
    /**
     * Never written in this class, so its initial zeros give Color.HSVToColor an HSV of zero
     * brightness, which is opaque black.
     */
    public float[] hsvColor = new float[3];
    public PagerSlidingTabStrip tabStrip;
    /**
     * Set through setCurrentPage, and the page getFragmentForPage switches on.
     */
    public int currentPage;
    public CurrencyPagerAdapter pagerAdapter;
    /**
     * Comes from "target_page" in the saved state or arguments; getInt yields 0 when the key is
     * absent.
     */
    public int targetPage = 0;
    public HelpFaqFragment faqFragment;
    public HelpMissingClaimsFragment cashbackFragment;
    public HelpContactUsFragment contactFragment;
    public CurrencyInfoFragment contentFragment;


    /**
     * Returned by getCount. It must match the four cases handled in getItem and getPageTitle.
     */
    public static int PAGE_COUNT = 4;
    public List<StaticPageInfoDataModel> pageInfos;
    public String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Saved state is read before the arguments, so values written in onSaveInstanceState win
        // after recreation. Both sources use the same keys.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            targetPage = bundle.getInt("target_page");
            source = bundle.getString("SOURCE");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("target_page", targetPage);
        outState.putString("SOURCE", source);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the main activity menu and hides its actionBigSale item on this screen.
        inflater.inflate(R.menu.activity_main, menu);
        MenuItem menuItem = menu.findItem(R.id.actionBigSale);
        menuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.activity_cdcurrency_info, container, false);
        pager = (ViewPager) fragmentView.findViewById(R.id.pager);
        emptyView = (EmptyView) fragmentView.findViewById(R.id.emptyView);
        tabStrip = (PagerSlidingTabStrip) fragmentView.findViewById(R.id.tabStrip);
        // The tab strip starts hidden and the empty view starts visible while the page info is
        // being fetched.
        tabStrip.setVisibility(View.GONE);
        int bgColor = Color.HSVToColor(hsvColor);
        tabStrip.setBackground(emptyBackground);
        tabStrip.selectedIndicatorColor = bgColor;
        tabStrip.underlineColor = bgColor;
        tabStrip.dividerColor = bgColor;
        emptyView.setVisibility(View.VISIBLE);
        // Keeps one page on each side of the current page alive.
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new HelpPageChangeListener(this));
        // The pager has no adapter yet and has just been inflated, so its current item is 0 here
        // and the overview screen view is logged on creation.
        if (pager.getCurrentItem() == 0) {
            AnalyticsLogger.trackScreenView("Help - Overview");
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setEventName("Help - Overview");
            builder.setSource("help - overview");
            builder.send();
        }
        loadPageInfo();
        return fragmentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        // Any other item returns false and is left for other menu handlers.
        return false;
    }

    public final void loadPageInfo() {
        // The null check lets this run before onCreateView has set emptyView, for example through
        // triggerLoad.
        if (emptyView != null) {
            emptyView.showDefault();
        }
        // Asynchronous. StaticPageCallback receives the result, and this method returns at once.
        retrofit2.Call loadInfo = RestClient.REST_CLIENT.getStaticPageInfo("cd-currency-info");
        loadInfo.enqueue(new StaticPageCallback(this, loadInfo));
    }

    public Fragment getFragmentForPage() {
        // Returns null until an adapter has been installed through setPagerAdapter. Any
        // currentPage outside 0 to 3 falls to the content fragment.
        if (pagerAdapter != null) {
            switch (currentPage) {
                case 0:
                    if (contentFragment == null) {
                        // The content fragment is built once from the adapter's content and
                        // source. Later content does not rebuild it while the cached instance
                        // exists.
                        contentFragment = CurrencyInfoFragment.newInstance(pagerAdapter.content, source);
                    }
                    return contentFragment;
                case 1:
                    if (faqFragment == null) {
                        faqFragment = new HelpFaqFragment();
                    }
                    return faqFragment;
                case 2:
                    if (cashbackFragment == null) {
                        cashbackFragment = new HelpMissingClaimsFragment();
                    }
                    return cashbackFragment;
                case 3:
                    if (contactFragment == null) {
                        contactFragment = new HelpContactUsFragment();
                    }
                    return contactFragment;
                default:
                    if (contentFragment == null) {
                        contentFragment = CurrencyInfoFragment.newInstance(pagerAdapter.content, source);
                    }
                    return contentFragment;
            }
        }
        return null;
    }

    /**
     * Serves the four pages from the outer fragment's cached fields, so a fragment made here is
     * the one getFragmentForPage returns later, and the reverse.
     */
    class CurrencyPagerAdapter extends FragmentPagerAdapter {


        /**
         * The fetched content handed to CurrencyInfoFragment.newInstance when page 0 is first
         * created.
         */
        public CurrencyInfoContent content;

        public CurrencyPagerAdapter(androidx.fragment.app.FragmentManager fm, CurrencyInfoContent content) {
            super(fm);
            this.content = content;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (contentFragment == null) {
                        contentFragment = CurrencyInfoFragment.newInstance(content, source);
                    }
                    return contentFragment;
                case 1:
                    if (faqFragment == null) {
                        faqFragment = new HelpFaqFragment();
                    }
                    return faqFragment;
                case 2:
                    if (cashbackFragment == null) {
                        cashbackFragment = new HelpMissingClaimsFragment();
                    }
                    return cashbackFragment;
                case 3:
                    if (contactFragment == null) {
                        contactFragment = new HelpContactUsFragment();
                    }
                    return contactFragment;
                default:
                    if (contentFragment == null) {
                        contentFragment = CurrencyInfoFragment.newInstance(content, source);
                    }
                    return contentFragment;

            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 3 are titled "Overview", matching getItem's default page.
            switch (position) {

                case 0:
                    return "Overview";
                case 1:
                    return "FAQ";
                case 2:
                    return "Cashback Issues";
                case 3:
                    return "Contact Us";
                default:
                    return "Overview";
            }
        }
    }

    /**
     * Writes the same "target_page" and "SOURCE" keys that onCreate reads back.
     */
    public static CurrencyInfoFragment2 newInstance(int defaultPage, String source) {
        CurrencyInfoFragment2 fragment = new CurrencyInfoFragment2();
        Bundle mArguments = new Bundle();
        mArguments.putInt("target_page", defaultPage);
        mArguments.putString("SOURCE", source);
        fragment.setArguments(mArguments);
        return fragment;
    }

    // Static accessors for the extracted listener and callback classes.
    public static EmptyView getEmptyView(CurrencyInfoFragment2 fragment) {
        return fragment.emptyView;
    }

    public static PagerSlidingTabStrip getTabStrip(CurrencyInfoFragment2 fragment) {
        return fragment.tabStrip;
    }

    public static ViewPager getPager(CurrencyInfoFragment2 fragment) {
        return fragment.pager;
    }

    public static CurrencyPagerAdapter getPagerAdapter(CurrencyInfoFragment2 fragment) {
        return fragment.pagerAdapter;
    }

    public static void setPagerAdapter(CurrencyInfoFragment2 fragment, CurrencyPagerAdapter adapter) {
        fragment.pagerAdapter = adapter;
    }

    public static List<StaticPageInfoDataModel> getPageInfos(CurrencyInfoFragment2 fragment) {
        return fragment.pageInfos;
    }

    public static void setPageInfos(CurrencyInfoFragment2 fragment, List<StaticPageInfoDataModel> pageInfos) {
        fragment.pageInfos = pageInfos;
    }

    public static int getTargetPage(CurrencyInfoFragment2 fragment) {
        return fragment.targetPage;
    }

    public static int getCurrentPage(CurrencyInfoFragment2 fragment) {
        return fragment.currentPage;
    }

    public static void setCurrentPage(CurrencyInfoFragment2 fragment, int page) {
        fragment.currentPage = page;
    }

    /**
     * Runs loadPageInfo again, which resets the empty view and enqueues a new StaticPageCallback.
     */
    public static void triggerLoad(CurrencyInfoFragment2 fragment) {
        fragment.loadPageInfo();
    }
}
