/*
 * Runs the first-launch onboarding. It logs analytics, makes sure the Facebook SDK is initialised,
 * and asks it for deferred app-link data through a FacebookReferrerListener. It then shows three
 * image pages in a ViewPager with a circle indicator and a next button, both wired to listeners
 * built with this activity. The static getters and setters expose fields such as the page index,
 * pending Uri and first-run flag to callers holding the activity. Any activity result sends the
 * user to MainActivity and closes onboarding.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import app.core.ActivityHost;
import app.signin.FacebookReferrerListener;
import app.signin.OnboardingNextClickListener;
import app.signin.OnboardingPageChangeListener;
import app.analytics.events.tracking.AnalyticsLogger;
import app.tracking.annotations.AnalyticsTag;
import app.staticinfo.ui.OnboardingPageFragment;

import com.facebook.FacebookSdk;

import com.viewpagerindicator.CirclePageIndicator;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

@AnalyticsTag(name = "Onboarding")
public class CashbackOnboardingActivity extends AppCompatActivity implements View.OnClickListener, ActivityHost {

    /**
     * Starts at 0, the first of the adapter's three pages, and is changed through setPageIndex.
     */
    public int pageIndex = 0;
    /**
     * Stays null until setPendingUri stores a value.
     */
    public Uri pendingUri;
    public ViewPager viewPager;
    public View indicator;
    public ImageView nextButton;
    /**
     * Starts true and is changed only through setFirstRun.
     */
    public boolean firstRun = true;

    public static Uri getPendingUri(CashbackOnboardingActivity activity) {
        return activity.pendingUri;
    }


    /** Redraws the page dots for the page now shown. */
    public static void updateIndicators(CashbackOnboardingActivity activity) {
        activity.indicator.invalidate();
    }

    public static ImageView getNextButton(CashbackOnboardingActivity activity) {
        return activity.nextButton;
    }

    public static boolean isFirstRun(CashbackOnboardingActivity activity) {
        return activity.firstRun;
    }

    public static int getPageIndex(CashbackOnboardingActivity activity) {
        return activity.pageIndex;
    }

    public static ViewPager getViewPager(CashbackOnboardingActivity activity) {
        return activity.viewPager;
    }

    /**
     * Each setter returns the value just stored, so a caller can assign it and use it in one
     * expression.
     */
    public static Uri setPendingUri(CashbackOnboardingActivity activity, Uri pendingUri) {
        activity.pendingUri = pendingUri;
        return pendingUri;
    }

    public static boolean setFirstRun(CashbackOnboardingActivity activity, boolean firstRun) {
        activity.firstRun = firstRun;
        return firstRun;
    }

    public static int setPageIndex(CashbackOnboardingActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }


    public static Intent newIntent() {
        return new Intent(WelroTro.appContext, CashbackOnboardingActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String start_time = String.valueOf(System.currentTimeMillis());

        try {
            AnalyticsLogger.sendGaEvent("App", "Onboarding Pages", WelroTro.deviceId);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        // Initialisation happens before the deferred app-link fetch below, which is an SDK call,
        // and is skipped if the SDK is already initialised.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(WelroTro.appContext);
        }

        AnalyticsLogger.trackScreenView("Onboarding Page");
        // The fetch reports its result asynchronously to the listener, which is given this
        // activity.
        com.facebook.applinks.AppLinkData.fetchDeferredAppLinkData(this, new FacebookReferrerListener(this));

        setContentView(R.layout.activity_cashback_onboarding);

        AnalyticsLogger.EventBuilder eventData = new AnalyticsLogger.EventBuilder();
        eventData.setEventName("Onboarding");
        eventData.addParam("device_id", WelroTro.deviceId);
        eventData.send();

        viewPager = findViewById(R.id.viewPager);
        // A limit of 5 exceeds the 3 pages, so every page stays alive once created and is not
        // rebuilt when swiping back.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));

        // The indicator is held as a plain View and cast on the next line to bind its dots to the
        // pager.
        indicator = findViewById(R.id.indicator);
        ((CirclePageIndicator) indicator).setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new OnboardingPageChangeListener(this));

        nextButton = findViewById(R.id.imgNext);
        nextButton.setOnClickListener(new OnboardingNextClickListener(this));
    }

    /**
     * Serves a fixed set of pages: positions 0, 1 and 2 map to onboarding01, onboarding02 and
     * onboarding03. getCount of 3 keeps the pager from asking for the null default case.
     */
    private class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

        public OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return OnboardingPageFragment.newInstance(R.drawable.onboarding01);
                case 1:
                    return OnboardingPageFragment.newInstance(R.drawable.onboarding02);
                case 2:
                    return OnboardingPageFragment.newInstance(R.drawable.onboarding03);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever request or result code arrives, the user moves on to MainActivity with
        // arguments 0, -1 and "source_other". finish() removes onboarding from the back stack.
        startActivity(MainActivity.newIntent(0, -1, "source_other"));
        finish();
    }
}
