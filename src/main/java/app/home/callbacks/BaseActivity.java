/*
 * Base screen for the app's activities. onCreate builds the shared layout: the toolbar, a drawer
 * with a header, and a bottom bar with an optional middle button driven by remote config. The
 * class then runs sign-in gated flows for profile, refer, favourites and web pages, and switches
 * fragments inside the content container. Sign-in is started for a result with request code 1, 2
 * or 737, and onActivityResult continues the interrupted action on success. The middle button's
 * icon is cached in a private file keyed by its URL. onStart and onStop keep a static count of
 * started screens to mark app-wide session start and end.
 */
package app.home.callbacks;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixvevel.colombia.dmp.android.DmpManager;

import app.analytics.Analytics;
import app.analytics.event.index.IndexHolder;
import app.analytics.events.tracking.AnalyticsLogger;
import app.core.ActivityHost;
import app.device.AppHelper;
import app.device.ViewUtils;
import app.dialogs.FeedbackDialog;
import app.dialogs.InAppMessageDialog;
import app.favourites.stores.MyFavouritesFragment;
import app.prefs.AppPrefs;
import app.prefs.ConnectivityMonitor;
import app.prefs.FavouritesStore;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;
import app.profile.ProfileFragment;
import app.tracking.AppUtils;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CategoryDetailsActivity;
import in.welrotro.androidapp.activities.FavouritesActivity;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.activities.OfferDetailsActivity;
import in.welrotro.androidapp.mvvm.refer.view.ui.ReferEarnActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.WebViewActivity;
import in.welrotro.androidapp.activities.base.ChromeCustomTabActivity;
import in.welrotro.androidapp.analytics.uploader.UploadEventsReceiver;
import in.welrotro.androidapp.retrofit.InAppMessagingNotification;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.UserDetails;
import in.welrotro.androidapp.widget.CashbackToolbar;
import in.welrotro.androidapp.widget.NavDrawerHeaderWidget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Calendar;

/**
 * Subclasses hook in through onContentReady, which runs once the toolbar widgets are bound, and
 * onToolbarReady, which runs after the toolbar layout listener is added; both are called from
 * onCreate.
 */
public abstract class BaseActivity extends ChromeCustomTabActivity
        implements ActivityHost {

    public CashbackToolbar toolbar;
    public ImageView navIconView;
    public TextView titleView;
    public TextView balanceView;
    /**
     * Bound to the toolbar's notification layout in onCreate and hidden there right after
     * onContentReady runs.
     */
    public View toolbarClickView;
    public FrameLayout fragmentContainer;
    /**
     * Registered with the analytics tracker in onStart and unregistered in onStop; onCreate
     * creates it only when it is still null, so a subclass may assign its own before calling
     * super.onCreate.
     */
    public Object busListener;
    public ImageView middleButton;

    public View gradientView;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public BottomNavigationView bottomNavigationView;
    public NavDrawerHeaderWidget drawerHeader;
    public String middleButtonTitle;
    /**
     * Source passed to SigninActivity by the profile, favourites and refer sign-in flows; it stays
     * null unless a subclass sets it.
     */
    public String signinSource = null;

    /**
     * Looks up the fragment in the content container; for a BaseFragment it returns the default
     * child when that is non-null, else the fragment itself. Any exception yields null, which
     * openSignin treats as no fragment.
     */
    public Fragment getCurrentFragment() {
        try {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(R.id.content);
            if (fragment instanceof BaseFragment) {
                Fragment childFragment = ((BaseFragment) fragment).getDefaultChildFragment();
                return childFragment != null ? childFragment : fragment;
            } else {
                return fragment;
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Top padding that showFragment applies to the content container for every fragment except
     * ProfileFragment; it is written through setToolbarOffset.
     */
    public int toolbarOffset = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setSource("Login");
                    // Zero points with the Login source are logged before the profile tab is
                    // shown.
                    builder.setPoints("P:ProfileOverview", 0L);
                    builder.send();
                    showProfileTab(0);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setSource("Login");
                    builder.setPoints("P:ProfileRefer", 0L);
                    builder.send();
                    // With a refer URL from remote config, a fresh web token is requested for the
                    // refer page; with none, the native refer screen opens.
                    if (!TextUtils.isEmpty(referUrl)) {
                        refreshReferral();
                    } else {
                        Intent gotoIntent = ReferEarnActivity.newIntent();
                        startActivity(gotoIntent);
                    }
                }
                break;
            case 737:
                if (resultCode == RESULT_OK) {
                    // The session is checked again before repeating openWebOrSignin with login
                    // required, which now takes the token path instead of opening sign-in a second
                    // time.
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openWebOrSignin(true, middleButtonNavigationUrl, middleButtonTitle);
                    }
                }
                break;
        }
    }

    public void onToolbarReady() {

    }

    public void onContentReady() {

    }

    /**
     * Returns true when it closed an open left drawer, so a caller can treat the back press as
     * handled; false otherwise.
     */
    public boolean closeDrawer() {
        // 3 is the left edge gravity
        if (drawerLayout.isDrawerOpen(3)) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        String tag = "";
        try {
            tag = getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When this is the only screen in its task and not MainActivity, back opens MainActivity
        // instead of leaving the app; CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity
        // instead of stacking a new one.
        if (isTaskRoot() && !(this instanceof MainActivity)) {
            Intent gotoIntent = new Intent(getApplicationContext(), MainActivity.class);
            gotoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(gotoIntent);
            finish();
            return;
        }
        if (this instanceof MainActivity) {
            // MainActivity unregisters from the connectivity monitor before the default back
            // handling finishes it.
            ConnectivityMonitor.instance.unregister(this);
        }
        super.onBackPressed();

    }

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before any findViewById, the toolbar must
        // become the action bar before getSupportActionBar is used, and the toolbar widgets must
        // be bound before onContentReady runs.
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_base_v2);

        // Read again on each creation; requireLoginForRefer and onActivityResult branch on whether
        // this value is empty.
        referUrl = RemoteConfig.getInstance().config.getString("mweb_refer_and_earn_url");
        String profileUrl = RemoteConfig.getInstance().config.getString("mweb_profile_url");

        toolbar = (CashbackToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewUtils.setupWindow(this);

        toolbar.setTitleTextColor(0xFFFFFFFF);
        // Every screen gets an up arrow with the back vector; pressing it reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_vector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The toolbar widgets come from the custom toolbar's fields; subclasses reach them through
        // these fields or the static getters.
        balanceView = toolbar.balanceView;
        titleView = toolbar.notificationCountView;
        navIconView = toolbar.notificationIcon;
        profileIconView = toolbar.notificationIconWhite;
        toolbarClickView = toolbar.notificationLayout;
        toolbarClickView.setOnClickListener(new NotificationIconClickListener(this));
        balanceView.setOnClickListener(new BalanceIconClickListener(this));
        // The balance text is set before subclasses see the views, and onResume refreshes it.
        updateBalance();

        onContentReady();

        // Both are hidden after onContentReady, so a subclass that wants them visible has to show
        // them later, for instance in onToolbarReady.
        balanceView.setVisibility(View.GONE);
        toolbarClickView.setVisibility(View.GONE);

        fragmentContainer = (FrameLayout) findViewById(R.id.content);

        if (busListener == null)
            busListener = new MainEventHandler(this);

        gradientView = findViewById(R.id.gradientBottomNavigation);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        middleButton = (ImageView) findViewById(R.id.middleButton);

        ViewUtils.addGlobalLayoutListener(toolbar, true, new LayoutHeaderListener(this));

        onToolbarReady();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.addDrawerListener(new DrawerCallback(this));

        navigationView = (NavigationView) findViewById(R.id.navigationView);
        // Turns off the scrollbars on the drawer and on its inner menu list, which is the
        // navigation view's first child.
        if (navigationView != null) {
            navigationView.setVerticalScrollBarEnabled(false);
            NavigationMenuView menuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (menuView != null) {
                menuView.setVerticalScrollBarEnabled(false);
            }
        }

        drawerHeader = (NavDrawerHeaderWidget) navigationView.getHeaderView(0);
        // HamburgerMenuListener receives the header's callbacks; the favourites list shown here is
        // set again in onResume.
        drawerHeader.setListener(new HamburgerMenuListener(this));
        drawerHeader.setFavourites(FavouritesStore.getFavourites());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Keep the drawer below the status bar
            ((DrawerLayout.LayoutParams) drawerLayout.getChildAt(1).getLayoutParams()).topMargin = ViewUtils.getStatusBarHeight(this);
        }

        // The badge refresh runs 100 ms later; onResume schedules it again.
        postDelayedRefresh();

        // Whether the bottom bar shows the middle button is decided from remote config on each
        // creation.
        showMiddleButton = RemoteConfig.getInstance().config.getBoolean("android_show_middle_button");

        if (showMiddleButton) {
            middleButtonIconUrl = RemoteConfig.getInstance().config.getString("android_middle_button_icon_url");
            middleButtonNavigationUrl = RemoteConfig.getInstance().config.getString("android_middle_button_navigation_url");
            boolean requiresLogin = RemoteConfig.getInstance().config.getBoolean("android_middle_button_login_required");
            middleButtonTitle = RemoteConfig.getInstance().config.getString("android_middle_button_title");
            middleButton.setVisibility(View.VISIBLE);

            // A saved URL equal to the configured one means the file middle_button_icon already
            // holds that image, so it is decoded and shown without a download. An empty or
            // different saved URL is replaced by the new one before the download starts.
            String prevUrl = AppPrefs.getInstance().prefs.getString("middle_button_icon_url", "");
            if (!TextUtils.isEmpty(prevUrl) && prevUrl.equals(middleButtonIconUrl)) {
                if (loadBitmapFromFile("middle_button_icon"))
                    loadMiddleButtonIcon();
            } else {
                AppPrefs.getInstance().prefs.edit().putString("middle_button_icon_url", middleButtonIconUrl).apply();
                ImageLoadTask imageLoadAsync = new ImageLoadTask("middle_button_icon", BaseActivity.this);
                imageLoadAsync.execute(middleButtonIconUrl);
            }

            // BottomNavClickListener receives the login flag read from remote config above.
            middleButton.setOnClickListener(new BottomNavClickListener(this, requiresLogin));
        } else {
            middleButton.setVisibility(View.GONE);
            bottomNavigationView.getMenu().removeItem(R.id.promo_button);
            //cleanup
            if (!TextUtils.isEmpty(AppPrefs.getInstance().getDynamicSaleIconUrl())) {
                AppPrefs.getInstance().prefs.edit().putString("middle_button_icon_url", "").apply();
                try {
                    File filepath = getFilesDir();
                    File f = new File(filepath, "middle_button_icon");
                    f.delete();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // Removes the action bar's shadow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0F);
        }

        // The advertising id work runs on a plain background thread that is not tied to this
        // activity's lifecycle.
        Thread thread = new Thread(new AdvertisingIdTask(this));
        thread.start();

        try {
            // A pending in-app message is kept in preferences as a string and parsed on every
            // screen creation; any failure in this block is only logged.
            final String inAppString = AppPrefs.getInstance().prefs.getString("inAppMessagingNotification", null);
            if (!TextUtils.isEmpty(inAppString)) {
                final InAppMessagingNotification notification = InAppMessagingNotification.parseStringToInAppObject(inAppString);

                // A test user is a signed-in user whose email ends with the staff domain; messages
                // flagged debug_push are shown only to them.
                boolean isTestUser = (SessionManager.getInstance() == null || SessionManager.getInstance().getUserEmail() == null || !SessionManager.getInstance().getUserEmail().trim().endsWith("@staff.example"))
                        ? false : true;

                if (notification == null || (notification.debug_push && !isTestUser)) {
                    // Do Nothing
                } else {

                    // With no display_screen, any of the four listed activities may show the
                    // message. A known display_screen value narrows this to exactly one screen, so
                    // "offer" allows only OfferDetailsActivity; an unknown value keeps the
                    // default.
                    boolean allowedFragment = false;

                    if (this instanceof MainActivity ||
                            this instanceof OfferDetailsActivity ||
                            this instanceof MerchantDetailsActivity ||
                            this instanceof CategoryDetailsActivity) {
                        allowedFragment = true;
                    }

                    if (!TextUtils.isEmpty(notification.display_screen)) {
                        switch (notification.display_screen) {
                            case "home":
                                allowedFragment = this instanceof MainActivity;
                                break;
                            case "offer":
                                allowedFragment = this instanceof OfferDetailsActivity;
                                break;
                            case "merchant":
                                allowedFragment = this instanceof MerchantDetailsActivity;
                                break;
                            case "category":
                                allowedFragment = this instanceof CategoryDetailsActivity;
                                break;
                        }
                    }
                    if (allowedFragment) {
                        InAppMessageDialog dialog = InAppMessageDialog.newInstance(notification);
                        // Not shown before its start date or after its expiry date
                        boolean expired = !dialog.isExpiredOrNull(notification.start_date) || dialog.isExpired(notification.expiry_date);
                        if (!expired)
                            dialog.show(getSupportFragmentManager(), InAppMessageDialog.class.getSimpleName());
                    }
                }
            }
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        try {
            // The push token is compared with the last stored one, then stored and passed to
            // updateGcmId only when it changed; failures are logged, not thrown.
            String regId = FirebaseInstanceId.getInstance().getToken();
            if (AppHelper.isGcmIdChanged(regId)) {
                AppUtils.storeInstanceId(regId);
                AppHelper.updateGcmId(regId);
            }
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        // A favourites refresh is requested only while a user is signed in.
        if (SessionManager.getInstance().isLoggedIn())
            FavouritesStore.refreshFavouritesIfStale();
    }

    @Override
    public void onDestroy() {
        View contentView = findViewById(android.R.id.content);

        ViewUtils.removeGlobalLayoutListener(contentView);
        super.onDestroy();

        // The first time MainActivity is destroyed, events are uploaded. The flag is set right
        // after, whatever the upload's outcome, so later destructions skip the upload.
        if (this instanceof MainActivity && !AppPrefs.getInstance().prefs.getBoolean("isAppFirstUserAuditTrailSuccess", false)) {
            new UploadEventsReceiver().uploadEvents();
            // Stores the flag in the preferences
            AppPrefs.getInstance().prefs.edit().putBoolean("isAppFirstUserAuditTrailSuccess", true).apply();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String tag = "";
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                try {
                    tag = getClass().getSimpleName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Closes the DmpManager session and marks the app inactive for the Facebook app-events
        // logger; onResume calls activateApp again.
        DmpManager.dmpManager.completeSession();
        com.facebook.appevents.AppEventsLogger.deactivateApp(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Refreshes state that other screens may have changed: the balance, the badges, the drawer
        // header and the favourites.
        super.onResume();

        updateBalance();
        postDelayedRefresh();
        if (drawerHeader != null) {
            drawerHeader.refreshHeader();
            drawerHeader.setFavourites(FavouritesStore.getFavourites());
        }
        try {
            com.facebook.appevents.AppEventsLogger.activateApp(this);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Override
    public void onStart() {
        // sessionCount is static and counts started screens across the app. Going from 0 to 1
        // means the app came to the foreground, so the analytics session is refreshed. Moving
        // between two app screens keeps the count above 0, because the next screen's onStart runs
        // before the previous screen's onStop.
        super.onStart();
        Analytics.getTracker().register(busListener);
        sessionCount++;
        if (sessionCount == 1) {
            AnalyticsLogger.refreshSession(false);
        }
    }

    public void hideBottomNav(){
        // The middle button is hidden even when there is no bottom bar; exceptions are only
        // printed.
        try {
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(View.GONE);
                gradientView.setVisibility(View.GONE);
            }
            middleButton.setVisibility(View.GONE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** The screen's name in page events; a screen may set its own in initPageTag. */
    public String pageTag;
    /** The deep link that opened this screen, if any. */
    public String pageUrl;

    public void initPageTag() {
        // The default tag is "P:" plus getClass(), whose string form is "class " followed by the
        // full name, giving for example "P:class app.home.SomeActivity".
        pageTag = "P:" + getClass();
    }

    /** Screens of their own show only their content: no bottom bar. */
    public void setupViews() {
        hideBottomNav();
    }

    public void setupToolbar() {
        onToolbarReady();
    }

    /** On a screen of its own the drawer stays closed; the toolbar's arrow goes back. */
    public void setupNavigation() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /** Redraws the toolbar menu, so a change made on another screen shows on return. */
    public void refreshOnResume() {
        invalidateOptionsMenu();
    }

    public void setPageUrl(String url) {
        pageUrl = url;
    }

    @Override
    public void onStop() {
        // When the count falls back to 0, no app screen is started any more, and the current time
        // is stored as the last session time.
        super.onStop();
        Analytics.getTracker().unregister(busListener);
        sessionCount--;
        if (sessionCount == 0) {
            AnalyticsLogger.lastSessionTime = System.currentTimeMillis();
        }
    }


    @Override
    @SuppressLint("NewApi")
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * The runtime class of the concrete screen, which postNavigationEvent uses in its analytics
     * event.
     */
    public Class getActivityClass() {
        return getClass();
    }

    public final void refreshReferral() {
        // Only the token is requested here; opening the refer page is left to ReferPageCallback.
        AppHelper.requestMwebToken(new ReferPageCallback(this));
    }

    /**
     * The message is picked by comparing now against a fixed calendar point. The current fragment's
     * class (a BaseFragment's screen class, or a plain fragment's) names the initiator.
     */
    public final void openSignin() {
        Intent intent = null;
        Calendar calendar = Calendar.getInstance();
        calendar.set(2016, 5, 1, 0, 0, 0);

        String signinMessage;
        if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
            signinMessage = getText(R.string.onboarding_sign_in_message).toString();
        } else {
            signinMessage = getText(R.string.onboarding_post_eighnth).toString();
        }

        Fragment currentFragment = getCurrentFragment();
        intent = SigninActivity.newIntent(this, signinMessage,
                (currentFragment != null ? currentFragment.getClass() : getClass()).getName(), false);
        startActivity(intent);
    }

    public final void showSourceDialog() {
        // Feedback dialog with the source_drawer source, shown without a title over a transparent
        // window background so that only its own layout is visible.
        final FeedbackDialog dialog = new FeedbackDialog(this, "source_drawer", "");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    public final void postNavigationEvent() {

        // Posts an IndexHolder with this screen's class and index 0 to the analytics tracker.
        Analytics.getTracker().post(new IndexHolder(getActivityClass(), 0));
    }


    public final void logout() {
        // The logout request runs asynchronously; LogoutCallback receives both this activity and
        // the call, and handles the outcome.
        retrofit2.Call call = RestClient.REST_CLIENT.logoutUser();
        call.enqueue(new LogoutCallback(this, call));
    }


    public void postDelayedRefresh() {
        // Each call creates a Handler on the calling thread's looper, so it must run on a thread
        // that has one, such as the main thread. Each call schedules one more BadgeUpdater.
        final Handler handler = new Handler();
        handler.postDelayed(new BadgeUpdater(this), 100);
    }

    /**
     * The text is "₹" plus the display balance. Being signed out, having no user details or having
     * a null balance all give "₹0". The method returns early when the view is not yet bound.
     */
    public final void updateBalance() {

        UserDetails userDetails = null;
        if (SessionManager.getInstance().isLoggedIn()) {
            userDetails = SessionManager.getInstance().userDetails;
        }
        if (balanceView == null) {
            return;
        }

        if (userDetails == null || userDetails.balance == null) {
            balanceView.setText("₹0");
            return;
        }
        StringBuilder text = new StringBuilder("₹");
        text.append(userDetails.getDisplayBalance());

        balanceView.setText(text.toString());
    }

    public void selectBottomNavItem(int id) {
        // Does nothing without a bottom bar; setSelectedItemId also fires the bar's selection
        // listener.
        if (bottomNavigationView != null)
            bottomNavigationView.setSelectedItemId(id);
    }

    /**
     * A ProfileFragment sits under a transparent toolbar with no padding; every other fragment is
     * pushed down by toolbarOffset beneath a red toolbar.
     */
    public void showFragment(Fragment fragment, String tag) {
        if (fragment instanceof ProfileFragment) {
            fragmentContainer.setPadding(0, 0, 0, 0);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            fragmentContainer.setPadding(0, toolbarOffset, 0, 0);
            toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.cashback_v3_red));
        }
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

        // The current primary fragment is detached, not removed, so it stays in the manager with
        // its state and can be reattached by tag later.
        Fragment currentFragment = fm.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            transaction.detach(currentFragment);
        }

        Fragment requestedFragment = fm.findFragmentByTag(tag);

        if (requestedFragment == null) {
            // Adds the fragment to the content container
            transaction.add(R.id.content,
                    fragment, tag);
        } else {
            transaction.attach(requestedFragment);
            // The instance already in the manager is reused and the passed fragment is dropped, so
            // the primary fragment is the one actually attached.
            fragment = requestedFragment;
        }

        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        // commitNow applies the switch synchronously, so a findFragmentByTag right after sees the
        // result.
        transaction.commitNow();
    }

    public final void showProfileTab(int index) {
        // Does nothing without a bottom bar. The first call adds a new ProfileFragment under
        // Home_Profile; later calls select the profile item in the bottom bar.
        if (bottomNavigationView != null) {
            if (getSupportFragmentManager()
                    .findFragmentByTag("Home_Profile") == null) {
                ProfileFragment profileFragment = ProfileFragment.newInstance(0, "source_other");
                showFragment(profileFragment, "Home_Profile");
            } else {
                selectBottomNavItem(R.id.navigation_profile);
            }
        }
    }


    /**
     * Uses request code 2, so onActivityResult continues the refer flow after sign-in.
     */
    public static void showSigninForRefer(BaseActivity activity, final AnalyticsLogger.EventBuilder builder) {
        String message = activity.getString(R.string.message_signin_page_refer);
        activity.requireLoginForRefer(message, 2, builder);
    }

    /**
     * When signed in outside MainActivity, this opens MainActivity with arguments 3, 0 and a
     * source, and resets this screen's bar to home. When signed out, sign-in starts with code 1 so
     * the profile tab opens on success. The event is sent in every case, and its destination is
     * SigninActivity when sign-in opens.
     */
    public static void showProfileOrSigninFor(BaseActivity activity, AnalyticsLogger.EventBuilder builder) {
        String message = activity.getString(R.string.message_signin_page_profile);

        if (SessionManager.getInstance().isLoggedIn()) {
            if (!(activity instanceof MainActivity)) {
                activity.startActivity(MainActivity.newIntent(3, 0, "source_other"));
                activity.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
            } else {
                activity.showProfileTab(0);
            }
            builder.send();
        } else {
            activity.startActivityForResult(SigninActivity.newIntent(activity, message, activity.signinSource, false), 1);
            builder.setDestinationClass(SigninActivity.class);
            builder.send();
        }
    }

    /**
     * Signed-out users get sign-in started without a result, so unlike profile and refer nothing
     * continues after sign-in.
     */
    public final void openFavouritesOrSignin(final AnalyticsLogger.EventBuilder builder) {
        if (SessionManager.getInstance().isLoggedIn()) {
            Intent gotoIntent = FavouritesActivity.createIntent();
            startActivity(gotoIntent);
            builder.setDestinationClass(MyFavouritesFragment.class);
            builder.send();
        } else {
            startActivity(SigninActivity.newIntent(this,
                    getString(R.string.message_signin_page_favourites),
                    signinSource, false));
            builder.setDestinationClass(SigninActivity.class);
            builder.send();
        }
    }

    /**
     * Bound to the toolbar's white notification icon in onCreate and returned by getProfileIcon.
     */
    public ImageView profileIconView;

    /**
     * When signed in with a refer URL, a web token is requested for the refer page. When signed in
     * without one, the native refer screen opens and the event is sent. When signed out, sign-in
     * starts with the given request code so onActivityResult can continue. A null builder skips
     * the event.
     */
    public final void requireLoginForRefer(String message, int requestCode, AnalyticsLogger.EventBuilder builder) {
        if (SessionManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(referUrl)) {
                Uri uri = Uri.parse(referUrl);
                String queryVersion = uri.getQueryParameter("version_code");

                if (!TextUtils.isEmpty(queryVersion) && 186 <= Integer.parseInt(queryVersion)) {
                    refreshReferral();
                } else {
                    refreshReferral();
                }

            } else {
                Intent gotoIntent = ReferEarnActivity.newIntent();
                startActivity(gotoIntent);
                if (builder != null) {
                    builder.send();
                }
            }

        } else {
            startActivityForResult(SigninActivity.newIntent(this, message,
                    signinSource,
                    false), requestCode);
            if (builder != null) {
                builder.setDestinationClass(SigninActivity.class);
                builder.send();
            }
        }
    }

    /**
     * Removes the tagged fragment with an asynchronous commit; when no fragment has the tag, no
     * transaction is committed.
     */
    public static void removeFragment(BaseActivity activity, String tag) {
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment != null) {
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    /* Dynamic middle button on the bottom navigation section of the app*/
    public boolean showMiddleButton = false;
    public String middleButtonIconUrl = "";
    public String middleButtonNavigationUrl = "";
    /**
     * The icon decoded from the private file; loadMiddleButtonIcon hands it to Glide.
     */
    public Bitmap middleButtonBitmap = null;

    /**
     * Downloads the icon off the main thread. Back on the main thread, it writes the icon to the
     * private file named by cacheKey and reloads it from there. The activity is held weakly so a
     * finished screen is not kept alive; if the activity is gone, the result is dropped.
     */
    private static class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        public String cacheKey;
        public WeakReference<BaseActivity> activityRef;

        public ImageLoadTask(String key, BaseActivity activity) {
            cacheKey = key;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            Bitmap background = null;
            try {
                URL backgroundURL = new URL(strings[0]);
                // Any failure, such as a malformed URL, a network error or data that cannot be
                // decoded, leaves the result null.
                background = BitmapFactory.decodeStream((InputStream) backgroundURL.getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return background;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.saveBitmapToFile(bitmap, cacheKey);
                if (activity.loadBitmapFromFile(cacheKey)) {
                    activity.loadMiddleButtonIcon();

                }
            }

        }
    }

    /**
     * Writes a PNG under key to the app's private storage, replacing any earlier file; the quality
     * value has no effect for PNG. Errors are only printed.
     */
    public final void saveBitmapToFile(Bitmap bitmap, String key) {
        try {
            FileOutputStream stream = openFileOutput(key, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when opening or reading throws, for example when the file does not exist.
     * If decodeStream cannot decode the data it returns null, and the method still returns true
     * with a null middleButtonBitmap.
     */
    public final boolean loadBitmapFromFile(String key) {
        try {
            FileInputStream stream = openFileInput(key);
            middleButtonBitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @TargetApi(26)
    public void disableAutofill() {
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            getWindow()
                    .getDecorView()
                    .setImportantForAutofill(
                            View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    /**
     * Shows middleButtonBitmap in the middle button through Glide, with a transparent placeholder
     * until it loads.
     */
    public final void loadMiddleButtonIcon() {
        try {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide
                    .with(this);

            requestManager.load(middleButtonBitmap).placeholder(R.drawable.colordrawable_transparent).into(middleButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFlagsChanged(boolean chatEnabled, boolean feedback, boolean serviceId) {
    }

    /**
     * With login required and a session, WebViewLinkCallback gets a fresh token and the page.
     * Without a session, sign-in starts with code 737. Without login, header=false and
     * footer=false are appended, so a URL ending in ?a=1 ends in ?a=1&header=false&footer=false
     * before WebViewActivity opens it.
     */
    public final void openWebOrSignin(boolean requiresLogin, String url, String title) {

        if(requiresLogin) {
            if (SessionManager.getInstance().isLoggedIn()) {
                AppHelper.requestMwebToken(new WebViewLinkCallback(this, url, title));
            } else {
                Intent intent = SigninActivity.newIntent(this, "Sign In to continue", "special sale", false);
                startActivityForResult(intent, 737);
            }
        }
        else {
            Uri uri = Uri.parse(url);

            uri =
                    uri.buildUpon().
                            appendQueryParameter("header", "false").
                            appendQueryParameter("footer", "false").
                            build();

            startActivity(
                    WebViewActivity.createIntent(
                            title,
                            uri.toString(),
                            true, BaseActivity.class.getSimpleName()
                    )
            );
        }
    }

    /**
     * Shared by every instance; incremented in onStart and decremented in onStop.
     */
    public static int sessionCount = 0;
    /** When set, PeriodicAppIconChangeWorker leaves the launcher icon as it is. */
    public static boolean disableIconChange = false;
    public String referUrl;

    /**
     * Routes an app deep link from this screen. When sign-in is required and nobody is signed in,
     * sign-in opens instead.
     */
    public void handleDeepLink(String deepLink, boolean loginRequired) {
        if (loginRequired && !SessionManager.getInstance().isLoggedIn()) {
            openSignin();
            return;
        }
        // The router builds the intent; nothing starts when it returns null.
        Intent intent = app.deeplink.DeepLinkRouter.getIntentForUri(this, Uri.parse(deepLink), null, true);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Static forwarders such as this one let code that holds only a BaseActivity reference reach
     * the instance members.
     */
    public static void openFavouritesOrSigninFor(BaseActivity activity, AnalyticsLogger.EventBuilder builder) {
        activity.openFavouritesOrSignin(builder);
    }

    public static void showSourceDialogFor(BaseActivity activity) {
        activity.showSourceDialog();
    }

    public static void postNavigationEventFor(BaseActivity activity) {
        activity.postNavigationEvent();
    }

    public static void updateBalanceFor(BaseActivity activity) {
        activity.updateBalance();
    }

    public static void requireLoginForRefer(BaseActivity activity, String message, int requestCode, AnalyticsLogger.EventBuilder builder) {
        activity.requireLoginForRefer(message, requestCode, builder);
    }

    public static void setToolbarOffset(BaseActivity activity, int offset) {
        activity.toolbarOffset = offset;
    }

    public static int getToolbarOffset(BaseActivity activity) {
        return activity.toolbarOffset;
    }

    public static FrameLayout getFragmentContainer(BaseActivity activity) {
        return activity.fragmentContainer;
    }

    public static String getMiddleButtonTitle(BaseActivity activity) {
        return activity.middleButtonTitle;
    }

    public static String getMiddleButtonUrl(BaseActivity activity) {
        return activity.middleButtonNavigationUrl;
    }

    public static void openWebOrSigninFor(BaseActivity activity, boolean requiresLogin, String url, String title) {
        activity.openWebOrSignin(requiresLogin, url, title);
    }

    public static ImageView getNavIcon(BaseActivity activity) {
        return activity.navIconView;
    }

    public static ImageView getProfileIcon(BaseActivity activity) {
        return activity.profileIconView;
    }

    public static TextView getTitleView(BaseActivity activity) {
        return activity.titleView;
    }

    public static void logoutFor(BaseActivity activity) {
        activity.logout();
    }

    public static String getReferUrl(BaseActivity activity) {
        return activity.referUrl;
    }

    public static void showProfileTabFor(BaseActivity activity, int index) {
        activity.showProfileTab(index);
    }

    public static void openSignin(BaseActivity activity) {
        activity.openSignin();
    }

    /**
     * Behaves exactly like showProfileTabFor.
     */
    public static void openProfile(BaseActivity activity, int index) {
        activity.showProfileTab(index);
    }
}
