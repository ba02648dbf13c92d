/*
 * Hosts a three-tab profile screen (Overview, Activities, Withdrawals) in a ViewPager with a tab
 * strip under a collapsing app bar, and fills the header from the session's user details.
 * onCreateView builds the pager, picks the starting tab from saved state or arguments, and wires
 * AppBarOffsetListener, HeightSyncListener and ProfilePageChangeListener, which reach back into
 * this fragment through the static getters and setters below. The inner adapter creates the three
 * child fragments lazily and caches them in fields, so later lookups return the same instances.
 * Registration with the Analytics tracker in onCreate, paired with unregistering in onDestroy,
 * lets onUserLoginEvent receive ToggleEvent posts.
 */
package app.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.Analytics;
import app.analytics.event.ToggleEvent;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.ViewUtils;
import app.home.callbacks.BaseActivity;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;
import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import app.device.AppHelper;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.PagerSlidingTabStrip;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.UserDetails;
import in.welrotro.androidapp.widget.ScrollFeedbackRecyclerView;
import app.ui.profile.WithdrawalsFragment;

import java.util.ArrayList;

/**
 * The tag name matches the "R:ProfileNav" points label that onCreateView sends.
 */
@AnalyticsTag(name = "ProfileNav")
public class ProfileFragment extends BaseFragment implements ScrollFeedbackRecyclerView.FeedbackListener {

    public Toolbar toolbar;
    public ProfilePagerAdapter pagerAdapter;
    public ProfileOverviewFragment overviewFragment;
    public WithdrawalsFragment withdrawalsFragment;
    public ProfileRecentActivityFragment activitiesFragment;
    public View headerLayout;
    public ImageView profileImage;
    public TextView usernameText;
    public TextView emailText;
    public AppBarLayout appBar;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public ImageView goldBatchImage;
    /**
     * currentPage is the last selected tab, kept by ProfilePageChangeListener. A pendingPage of -1
     * means no switch is waiting; any other value makes onCreateView post a PageSwitchTask.
     */
    public int currentPage, pendingPage = -1;
    public String source;
    /**
     * The class reported as the source of the next navigation event. It starts as this screen's
     * class and moves to the overview class in onCreateView, then to each tagged tab's class on
     * selection.
     */
    public Class trackedClass = getScreenClass();
    public AnalyticsLogger.EventBuilder eventBuilder;
    public int darkGreyColor;
    /**
     * Scratch array for Color.colorToHSV, holding hue, saturation and value at indices 0, 1 and 2.
     */
    public float[] hsv = new float[3];
    /**
     * Stays 0 until onCreate copies the dark grey colour's saturation into it.
     */
    public float darkGreySaturation = 0;
    public ColorDrawable whiteDrawable = new ColorDrawable(Color.WHITE);
    /**
     * Stays null until onCreateView creates it, so reads through getRedDrawable before then return
     * null.
     */
    public ColorDrawable redDrawable = null;

    public ProfileFragment() {
    }

    /**
     * Create a new fragment with passed params
     *
     * @param pageToLoad      - Target Page
     * @param analyticsSource - Source String
     * @return A fragment Instance
     */
    public static ProfileFragment newInstance(int pageToLoad, String analyticsSource) {
        // These two keys are read back in onCreateView when there is no saved state.
        Bundle args = new Bundle();
        args.putInt("TARGET_PAGE", pageToLoad);
        args.putString("SOURCE", analyticsSource);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework does not invoke onCreateOptionsMenu for this fragment.
        this.setHasOptionsMenu(true);
        ContextCompat.getColor(this.getActivity(), R.color.cashback_v3_red);
        darkGreyColor = ContextCompat.getColor(this.getActivity(), R.color.cashback_v3_grey_dark);
        // The saturation lands in hsv[1], which the next line keeps.
        Color.colorToHSV(darkGreyColor, hsv);
        darkGreySaturation = hsv[1];
        // The tracker dispatches @Subscribe methods, so onUserLoginEvent only fires while
        // registered; onDestroy undoes this.
        Analytics.getTracker().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so inflating activity_main does not add
        // them twice.
        menu.clear();
        inflater.inflate(R.menu.activity_main, menu);
        boolean remoteConfig = RemoteConfig.getInstance().config.getBoolean(
                "is_big_sale_enabled_android_version154_onwards_v2");
        // In debug builds a value stored under the same key in DEBUG_DEFAULTS overrides the remote
        // flag; the remote value serves as the default.
        if (AppHelper.isDebugBuild()) {
            remoteConfig = this.getActivity().getSharedPreferences("DEBUG_DEFAULTS", Context.MODE_PRIVATE)
                    .getBoolean("is_big_sale_enabled_android_version154_onwards_v2", remoteConfig);
        }
        // The big-sale action is set invisible on every menu build.
        menu.findItem(R.id.actionBigSale).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_profile_main, container, false);
        AnalyticsLogger.trackScreenView("Profile Page");
        // Built from the application context, so it does not depend on this fragment's attached
        // activity.
        redDrawable = new ColorDrawable(ContextCompat.getColor(WelroTro.appContext, R.color.cashback_v3_red));
        pagerAdapter = new ProfilePagerAdapter(this.getChildFragmentManager());
        headerLayout = mainView.findViewById(R.id.layoutHeader);
        profileImage = (ImageView) mainView.findViewById(R.id.imgProfilePic);
        usernameText = (TextView) mainView.findViewById(R.id.tvUsername);
        emailText = (TextView) mainView.findViewById(R.id.tvEmail);
        CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) mainView.findViewById(R.id.collapsingToolbar);
        tabStrip = (PagerSlidingTabStrip) mainView.findViewById(R.id.tabStrip);
        viewPager = (ViewPager) mainView.findViewById(R.id.viewPager);
        goldBatchImage = (ImageView) mainView.findViewById(R.id.goldBatch);
        tabStrip.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // With a limit of 3 and only 3 pages, every tab stays alive, and switching tabs does not
        // tear down child views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The adapter must be set on the pager before binding the strip, because the strip reads
        // titles and count from it.
        tabStrip.setViewPager(viewPager);
        // Requires the host activity to be a BaseActivity; any other host fails this cast.
        toolbar = ((BaseActivity) this.getActivity()).toolbar;
        // On recreation the saved bundle is read instead of the original arguments.
        Bundle params = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (params != null) {
            int pageToLoad = params.getInt("TARGET_PAGE", -1);
            source = params.getString("SOURCE");
            // Only 0 to 2 are accepted. For example, newInstance(2, src) opens Withdrawals, while
            // -1 (the default) or 5 leaves the pager on tab 0.
            if (pageToLoad > -1 && pageToLoad < 3 && viewPager != null) {
                viewPager.setCurrentItem(pageToLoad);
            }
        }

        // Posting to a Handler runs the switch after onCreateView returns and the pager is set up,
        // not in the middle of building the view.
        if (pendingPage != -1) {
            Handler pageHandler = new Handler();
            pageHandler.post(new PageSwitchTask(this));
        }

        eventBuilder = new AnalyticsLogger.EventBuilder();
        // Sends one navigation event from the current tracked class to ProfileOverview. Tracking
        // then moves to ProfileOverviewFragment, so the next tab change reports the overview tab
        // as its source.
        if (trackedClass != null) {
            AnalyticsLogger.EventBuilder builder = eventBuilder;
            builder.setSourceClass(trackedClass);
            builder.setPoints("R:ProfileNav", 0);
            builder.setDestination("ProfileOverview");
            builder.send();
            trackedClass = ProfileOverviewFragment.class;
        }

        appBar = (AppBarLayout) mainView.findViewById(R.id.appbar);
        // AppBarOffsetListener reads this fragment's drawables, colours and views through the
        // static getters below as the app bar collapses.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        View tabStripContainer = mainView.findViewById(R.id.tabStripContainer);
        ViewUtils.addGlobalLayoutListener(tabStrip, true, new HeightSyncListener(this, tabStripContainer));
        tabStrip.setOnPageChangeListener(new ProfilePageChangeListener(this));
        // The header is filled only when the session has user details and the views exist;
        // otherwise the layout's defaults remain.
        UserDetails userDetails = SessionManager.getInstance().userDetails;
        if (userDetails != null && emailText != null) {
            emailText.setText(userDetails.email);
            usernameText.setText(userDetails.getUserFullName());
            // The picture is loaded only for a non-empty URL. Glide.with(this) ties the request to
            // this fragment's lifecycle.
            if (!TextUtils.isEmpty(userDetails.image_url)) {
                Glide.with(this).load(userDetails.image_url).into(profileImage);
            }
            // Only user_class 1 shows the goldBatch image; any other value hides it.
            if (userDetails.user_class == 1) {
                goldBatchImage.setVisibility(View.VISIBLE);
            } else {
                goldBatchImage.setVisibility(View.GONE);
            }
        }
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    @Subscribe
    public void onUserLoginEvent(ToggleEvent loginEvent) {
        // A ToggleEvent with enabled false pops one back-stack entry right away. Nothing happens
        // when the stack is empty or the event is enabled.
        if (!loginEvent.enabled) {
            int count = this.getFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                this.getFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public boolean canRefresh() {
        // True when the app bar's bottom edge equals the tab strip height, meaning only the strip
        // remains showing. For example, height 600 at y -480 gives 120, which matches a 120 strip.
        // The int cast truncates, so 119.6 becomes 119 and fails.
        return (int) (appBar.getY() + appBar.getHeight()) == tabStrip.getHeight();
    }

    @Override
    public void setRefreshing(boolean state) {
        // true expands the app bar and false collapses it, with animation.
        appBar.setExpanded(state, true);
    }

    /**
     * These static accessors let the listener and task classes in this package read and write the
     * fragment's fields.
     */
    public static int getPendingPage(ProfileFragment fragment) {
        return fragment.pendingPage;
    }

    public static ViewPager getViewPager(ProfileFragment fragment) {
        return fragment.viewPager;
    }

    public static AnalyticsLogger.EventBuilder getEventBuilder(ProfileFragment fragment) {
        return fragment.eventBuilder;
    }

    public static Class getTrackedClass(ProfileFragment fragment) {
        return fragment.trackedClass;
    }

    public static ProfilePagerAdapter getPagerAdapter(ProfileFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static int getCurrentPage(ProfileFragment fragment) {
        return fragment.currentPage;
    }

    public static ProfileOverviewFragment getOverviewFragment(ProfileFragment fragment) {
        return fragment.overviewFragment;
    }

    public static String getSource(ProfileFragment fragment) {
        return fragment.source;
    }

    public static ProfileRecentActivityFragment getActivitiesFragment(ProfileFragment fragment) {
        return fragment.activitiesFragment;
    }

    public static WithdrawalsFragment getWithdrawalsFragment(ProfileFragment fragment) {
        return fragment.withdrawalsFragment;
    }

    public static View getHeaderLayout(ProfileFragment fragment) {
        return fragment.headerLayout;
    }

    public static ColorDrawable getRedDrawable(ProfileFragment fragment) {
        return fragment.redDrawable;
    }

    public static float[] getHsv(ProfileFragment fragment) {
        return fragment.hsv;
    }

    public static float getDarkGreySaturation(ProfileFragment fragment) {
        return fragment.darkGreySaturation;
    }

    public static ColorDrawable getWhiteDrawable(ProfileFragment fragment) {
        return fragment.whiteDrawable;
    }

    public static Toolbar getToolbar(ProfileFragment fragment) {
        return fragment.toolbar;
    }

    public static PagerSlidingTabStrip getTabStrip(ProfileFragment fragment) {
        return fragment.tabStrip;
    }

    public static AppBarLayout getAppBar(ProfileFragment fragment) {
        return fragment.appBar;
    }

    /**
     * Each static setter returns the value it stored, so callers can use it inside an expression.
     */
    public static int setPendingPage(ProfileFragment fragment, int page) {
        fragment.pendingPage = page;
        return page;
    }

    public static int setCurrentPage(ProfileFragment fragment, int page) {
        fragment.currentPage = page;
        return page;
    }

    public static AnalyticsLogger.EventBuilder setEventBuilder(ProfileFragment fragment, AnalyticsLogger.EventBuilder builder) {
        fragment.eventBuilder = builder;
        return builder;
    }

    public static Class setTrackedClass(ProfileFragment fragment, Class trackedClass) {
        fragment.trackedClass = trackedClass;
        return trackedClass;
    }

    public static ProfileOverviewFragment setOverviewFragment(ProfileFragment fragment, ProfileOverviewFragment overview) {
        fragment.overviewFragment = overview;
        return overview;
    }

    public static ProfileRecentActivityFragment setActivitiesFragment(ProfileFragment fragment, ProfileRecentActivityFragment activities) {
        fragment.activitiesFragment = activities;
        return activities;
    }

    public static WithdrawalsFragment setWithdrawalsFragment(ProfileFragment fragment, WithdrawalsFragment withdrawals) {
        fragment.withdrawalsFragment = withdrawals;
        return withdrawals;
    }

    /**
     * Instance getters that expose the same fields as the static accessors above.
     */
    public View getHeaderLayout() { return headerLayout; }

    public ColorDrawable getRedDrawable() { return redDrawable; }

    public float[] getHsv() { return hsv; }

    public float getDarkGreySaturation() { return darkGreySaturation; }

    public ColorDrawable getWhiteDrawable() { return whiteDrawable; }

    public Toolbar getToolbar() { return toolbar; }

    public PagerSlidingTabStrip getTabStrip() { return tabStrip; }

    public AppBarLayout getAppBar() { return appBar; }

    public ViewPager getViewPager() { return viewPager; }

    public int getPendingPage() { return pendingPage; }

    public void setPendingPage(int page) { pendingPage = page; }

    /**
     * A non-static inner class, so getItem reads and fills the outer fragment's cached child
     * fields.
     */
    class ProfilePagerAdapter extends FragmentPagerAdapter {

        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at 3. This count must match the title and getItem cases here, the 0 to 2 check
            // in onCreateView and the position mapping in ProfilePageChangeListener.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Overview";
                case 1:
                    return "Activities";
                case 2:
                    return "Withdrawals";
                default:
                    // Positions outside 0 to 2 get an empty title.
                    return "";
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Created once and cached in the outer field. ProfilePageChangeListener calls
                    // getItem several times per selection and gets this same instance each time.
                    if (overviewFragment == null) {
                        overviewFragment = ProfileOverviewFragment.newInstance(source);
                    }
                    return overviewFragment;
                case 1:
                    if (activitiesFragment == null) {
                        activitiesFragment = ProfileRecentActivityFragment.newInstance(null, true);
                    }
                    return activitiesFragment;
                case 2:
                    if (withdrawalsFragment == null) {
                        // The withdrawal event is sent only when the fragment is first created,
                        // because later calls return the cached instance.
                        AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                        builder.setEventName("withdrawal");
                        builder.setSourceClass(getScreenClass());
                        builder.send();
                        withdrawalsFragment = new WithdrawalsFragment();
                    }
                    return withdrawalsFragment;
            }
            // Positions outside 0 to 2 return null, which ProfilePageChangeListener's check treats
            // as no tag.
            return null;
        }
    }
}
