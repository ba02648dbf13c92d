/*
 * Hosts the bottom-navigation home screen and routes incoming intents to a tab or fragment.
 * onCreate wires the navigation listener, may enlarge the third navigation icon, and routes the
 * launch intent through handleIntent. It then may open the usage-stats dialog and logs any change
 * in the stored usage-permission flag. onNewIntent sends later intents through the same
 * handleIntent. The public field notificationPermissionGranted carries the accessibility state
 * read in onCreate over to onResume. signinSource is set by onToolbarReady, which handleIntent
 * calls last, and is read through getPageName.
 */
package in.welrotro.androidapp.activities;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;

import app.analytics.Analytics;
import app.tracking.annotations.AnalyticsTag;
import app.device.AppHelper;
import app.tracking.LocationTracker;
import app.analytics.events.tracking.AnalyticsLogger;
import app.staticinfo.ui.CurrencyInfoFragment2;
import app.ui.base.BaseFragment;
import app.claim.outclick.HelpMissingClaimsFragment;
import app.home.HomeFragment;
import app.profile.ProfileFragment;
import app.prefs.AppPrefs;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;
import app.signin.MainActivityNavigationListener;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.service.UsageChatHeadService;

import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity
{
    static {
        MainActivity.class.getSimpleName();
    }

    /**
     * replaceFragment, addFragment, switchFragment and showFragmentAt all pass the same two
     * arguments to showFragment on the given activity, so they differ only in name.
     */
    public static void replaceFragment(MainActivity mainActivity, Fragment newFragment, String tag)
    {
        mainActivity.showFragment(newFragment, tag);
    }

    public static void addFragment(MainActivity mainActivity, Fragment newFragment, String tag)
    {
        mainActivity.showFragment(newFragment, tag);
    }

    public static void switchFragment(MainActivity mainActivity, Fragment newFragment, String tag)
    {
        mainActivity.showFragment(newFragment, tag);
    }

    public static void showFragmentAt(MainActivity mainActivity, Fragment newFragment, String tag)
    {
        mainActivity.showFragment(newFragment, tag);
    }

    /**
     * Holds the accessibility-service state captured in onCreate; onResume compares it with the
     * live state, so cnt_ntf_permission_granted is sent only on the first resume after the service
     * turns on, and the field then stays true.
     */
    public boolean notificationPermissionGranted = true;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // An open drawer is closed first, and the press stops there when closeDrawer reports that
        // it closed one.
        if(closeDrawer())
            return;

        Fragment currentFragment = getSupportFragmentManager().getPrimaryNavigationFragment();

        // For CurrencyInfoFragment2 the check goes one level deeper: if its page fragment is a
        // HelpMissingClaimsFragment whose shouldShowSearch() is true, the press returns here with
        // no navigation.
        if (currentFragment instanceof CurrencyInfoFragment2)
        {
            CurrencyInfoFragment2 currencyInfoFragment = (CurrencyInfoFragment2) currentFragment;
            if (currencyInfoFragment.getFragmentForPage() != null && currencyInfoFragment.getFragmentForPage() instanceof HelpMissingClaimsFragment && ((HelpMissingClaimsFragment) currencyInfoFragment.getFragmentForPage()).shouldShowSearch())
            {
                return;
            }

        }

        // Any BaseFragment whose shouldShowSearch() is true likewise ends the press without
        // navigation.
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).shouldShowSearch())
            return;

        // From any tab other than home, back selects the home item instead of leaving; the default
        // back handling runs only when HomeFragment is the primary navigation fragment.
        if (!(getSupportFragmentManager().getPrimaryNavigationFragment() instanceof HomeFragment)){
            selectBottomNavItem(R.id.navigation_home);
        } else
            super.onBackPressed();
    }

    @Override
    @TargetApi(19)
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(WelroTro.isDebug)
            Toast.makeText(MainActivity.this, "Quack quack. Debug Ducky is watching you.", Toast.LENGTH_LONG).show();

        MainActivityNavigationListener mainActivityNavigationListener = new MainActivityNavigationListener(MainActivity.this);
        bottomNavigationView.setOnNavigationItemSelectedListener(mainActivityNavigationListener);

        //Enlarge the icon of the middle navigation button
        if(RemoteConfig.getInstance().config.getBoolean("android_show_middle_button")){
            // The first child of the bottom navigation view is cast to BottomNavigationMenuView,
            // and its child at index 2, the third item, has its icon resized; this needs at least
            // three menu items.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView)bottomNavigationView.getChildAt(0);
            View iconView = menuView.getChildAt(2).findViewById(R.id.navigation_bar_item_icon_view);
            ViewGroup.LayoutParams layoutParamsIcon = iconView.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The 26 dp are scaled by the screen density and truncated by the int cast: at density
            // 2.0 height and width both become 52 px, and at 1.5 both become 39 px.
            layoutParamsIcon.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, displayMetrics);
            layoutParamsIcon.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, displayMetrics);
            iconView.setLayoutParams(layoutParamsIcon);
        }

        // The intent is routed on a fresh launch, or on recreation when R.id.content is empty;
        // when a restored fragment already fills R.id.content, routing is skipped so the restored
        // screen stays.
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.content) == null)
        {
            handleIntent(getIntent());
        }

        // Captured here so that onResume can notice when the accessibility service is turned on
        // later and the user returns.
        notificationPermissionGranted = AppHelper.isAccessibilityServiceEnabled();

        // The usage-stats dialog opens only when all of these hold: more than 24 hours since
        // install, usage access supported, the "welrotro.usagestats" flag unset, at least 3
        // offer visits or 3 store visits or 1 outclick, and more than the dialog timer since it
        // was last shown. The last-shown time defaults to 0, so the first check passes for any
        // realistic timer. Any Throwable is caught, so onCreate always continues.
        try
        {
            SharedPreferences usageStatsPrefs = PreferenceManager.getDefaultSharedPreferences(WelroTro.appContext);
            long appInstallTime = AppHelper.getAppInstallTime();
            if(System.currentTimeMillis() - appInstallTime > TimeUnit.HOURS.toMillis(24) && AppHelper.isUsageAccessSupported(MainActivity.this))
            {
                boolean statsGiven = usageStatsPrefs.getBoolean("welrotro.usagestats",false);
                if(!statsGiven)
                {

                    int numberOfOfferVisited = AppPrefs.getInstance().getNumOfferVisits();
                    int numberOfStoreVisited = AppPrefs.getInstance().getNumStoreVisits();
                    int numberOfOutclicks = AppPrefs.getInstance().prefs.getInt("num_outclicks", 0);
                    if(numberOfOfferVisited >= 3 || numberOfStoreVisited >= 3 || numberOfOutclicks >=1)
                    {
                        long lastTimePopupShown = AppPrefs.getInstance().prefs.getLong("accessibility_popup_last_shown", 0L);
                        long timer = AppPrefs.getInstance().getAccessibilityDialogTimer();
                        if(System.currentTimeMillis() - lastTimePopupShown > timer)
                        {
                            Intent intent = new Intent(MainActivity.this, UsageStatsDialogActivity.class);
                            intent.putExtra("source", "main");
                            // With contextual notifications allowed, the dialog opens only while
                            // the accessibility service is off; otherwise it opens only while
                            // usage access is not granted.
                            if(AppHelper.isContextualNotificationAllowed())
                            {
                                if(!AppHelper.isAccessibilityServiceEnabled())
                                    startActivity(intent);
                            }
                            else if(!AppHelper.isUsageAccessGranted(MainActivity.this))
                                startActivity(intent);
                        }
                    }
                }
            }

        }
        catch (Throwable e){
            com.crashlytics.android.Crashlytics.logException(e);
        }


        // permissionStatus starts false. With contextual notifications allowed it mirrors the
        // accessibility service; otherwise usage-stats permission must be present and usage access
        // granted. The two event names follow the same branch.
        boolean permissionStatus =false;
        final String eventName;
        final String eventStatus;

        if(AppHelper.isContextualNotificationAllowed())
        {
            permissionStatus =  AppHelper.isAccessibilityServiceEnabled();
            eventName = "accessibility_permission_given";
            eventStatus = "accessibility_permission_removed";

        }
        else
        {
            eventName = "usage_stats_permission_given";
            eventStatus = "usage_stats_permission_removed";
            // permissionStatus1 is 0 when hasUsageStatsPermission is true and 1 otherwise; with 1,
            // permissionStatus stays false.
            int permissionStatus1 = AppHelper.hasUsageStatsPermission(MainActivity.this) ? 0 : 1;
            if(permissionStatus1 == 0)
                permissionStatus = AppHelper.isUsageAccessGranted(MainActivity.this);
        }

        // Events are sent only when the live status differs from the flag in AppPrefs, so launches
        // with no change send nothing. Example: stored false and live true stores true, then sends
        // eventName with permission_status "true" and the GA event
        // Permission/Accessibility/Given186.
        if(permissionStatus)
        {
            if(!AppPrefs.getInstance().isUsagePermissionStatus())
            {
                // The flag is written before sending, so a send exception, which is only printed,
                // does not lead to the event being retried on the next launch.
                AppPrefs.getInstance().setUsagePermissionStatus(true);
                try
                {
                    AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                    eventBuilder.setEventName(eventName);
                    eventBuilder.addParam("permission_status", "true");
                    eventBuilder.send();

                    AnalyticsLogger.sendGaEvent("Permission", "Accessibility", "Given186");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else{
            // The reverse change, stored true and live false, stores false and sends Removed186
            // plus eventStatus with permission_status "false".
            if(AppPrefs.getInstance().isUsagePermissionStatus())
            {
                AppPrefs.getInstance().setUsagePermissionStatus(false);
                try
                {
                    AnalyticsLogger.sendGaEvent("Permission", "Accessibility", "Removed186");
                    AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                    eventBuilder.setEventName(eventStatus);
                    eventBuilder.addParam("permission_status","false");
                    eventBuilder.send();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        balanceView.setVisibility(View.VISIBLE);
        toolbarClickView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to a running instance take the same route as the launch intent, but
        // without onCreate's check for an existing fragment.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar home button opens the left drawer instead of navigating up.
                drawerLayout.openDrawer(Gravity.LEFT);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        Analytics.getTracker().unregister(MainActivity.this);

        // The shared LocationTracker.apiClient is disconnected only when both location permissions
        // are granted and the client exists; onResume gets LocationTracker under the same
        // permission check.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            GoogleApiClient apiClient = LocationTracker.apiClient;
            if (apiClient != null)
                apiClient.disconnect();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

            Analytics.getTracker().register(MainActivity.this);

        // onContentReady also calls postDelayedRefresh, so a refresh is scheduled on every resume
        // as well as when the content is ready.
        postDelayedRefresh();

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            LocationTracker.getInstance();

        if(!notificationPermissionGranted && AppHelper.isAccessibilityServiceEnabled())
        {
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setEventName("cnt_ntf_permission_granted");
            eventBuilder.referral = true;
            eventBuilder.send();
            notificationPermissionGranted = true;
        }

        // Stops UsageChatHeadService on every resume; stopService has no effect when the service
        // is not running.
        stopService(new Intent(MainActivity.this,UsageChatHeadService.class));
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onToolbarReady()
    {
        try
        {
            // signinSource becomes the @AnalyticsTag name of the current fragment's class. A null
            // fragment or a class without the annotation throws NullPointerException, and the
            // catch below then sets "P:homepage".
            signinSource = getCurrentFragment().getClass().getAnnotation(AnalyticsTag.class).name();
        }
        catch (Exception e)
        {
            signinSource = "P:homepage";
        }
    }

    @Override
    public void onContentReady()
    {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_vector);
        postDelayedRefresh();
    }

    public static String getPageName(MainActivity activity)
    {
        // Returns the signinSource stored by the last onToolbarReady call.
        return activity.signinSource;
    }

    public final void handleIntent(Intent intent) {
        // With a null intent or no extras, the defaults route to the home tab: targetPage stays 0
        // and targetSubpage stays -1. When extras exist but lack SOURCE_NAME, sourceName becomes
        // null instead of "source_other".
        int targetPage = 0;
        int targetSubpage = -1;
        String sourceName = "source_other";

        if(intent != null && intent.getExtras() != null) {
            targetPage = intent.getIntExtra("TARGET_PAGE",0);
            targetSubpage = intent.getIntExtra("TARGET_SUBPAGE",-1);
            sourceName = intent.getStringExtra("SOURCE_NAME");
        }

        if(targetPage == 0) {
            selectBottomNavItem(R.id.navigation_home);
        } else if(targetPage ==1) {
            selectBottomNavItem(R.id.navigation_categories);
        } else if(targetPage == 2) {
            // Page 2 with subpage -1 selects the How it works tab; any other subpage shows
            // CurrencyInfoFragment2 under the tag "Home_How_it_Works". For example, TARGET_PAGE 2
            // with TARGET_SUBPAGE 1 shows CurrencyInfoFragment2.newInstance(1, "home").
            if (targetSubpage == -1) {
                selectBottomNavItem(R.id.navigation_how_it_works);
            } else {
                showFragment(CurrencyInfoFragment2.newInstance(targetSubpage, "home"), "Home_How_it_Works");
            }
        } else if(targetPage == 3) {
            // Page 3 needs a session: a logged-out user is sent to SigninActivity with request
            // code 1, and its result reaches onActivityResult, which only calls the superclass.
            if (!SessionManager.getInstance().isLoggedIn()) {
                startActivityForResult(SigninActivity.newIntent(this, getString(R.string.message_signin_page_profile), signinSource, false), 1);
            } else {
                // A new ProfileFragment is shown when none is tagged "Home_Profile". When one is
                // present, subpage -1 just selects the profile tab, and any other subpage shows a
                // fresh ProfileFragment for that subpage.
                if (getSupportFragmentManager().findFragmentByTag("Home_Profile") == null) {
                    showFragment(ProfileFragment.newInstance(targetSubpage, sourceName), "Home_Profile");
                } else {
                    if (targetSubpage == -1) {
                        selectBottomNavItem(R.id.navigation_profile);
                    } else {
                        showFragment(ProfileFragment.newInstance(targetSubpage, sourceName), "Home_Profile");
                    }
                }
            }
        }
        // Runs for every route, including targetPage values outside 0 to 3, which change no
        // screen, so signinSource is recomputed after each routing.
        onToolbarReady();
    }

    /**
     * The extra keys match those read by handleIntent; for example, newIntent(3, -1, name) leads
     * to the profile route, or to sign-in when logged out.
     */
    public static Intent newIntent(int targetPage, int targetSubpage, String sourceName) {
        Intent intent = new Intent(WelroTro.appContext, MainActivity.class);
        intent.putExtra("TARGET_PAGE", targetPage);
        intent.putExtra("TARGET_SUBPAGE", targetSubpage);
        intent.putExtra("SOURCE_NAME", sourceName);
        return intent;
    }
}
