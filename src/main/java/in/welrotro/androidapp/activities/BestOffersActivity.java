/*
 * Opens the best-offers screen. It hides bottom navigation and autofill, logs a screen view and an
 * event, and on a fresh start adds a CategoryPagerFragment into R.id.content. On recreation the
 * fragment manager restores that fragment itself, so nothing is added again.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.home.callbacks.BaseActivity;
import app.analytics.events.tracking.AnalyticsLogger;
import app.staticinfo.ui.CategoryPagerFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class BestOffersActivity extends BaseActivity {

    /**
     * The intent is built from the application context, so callers need no Activity to create it.
     */
    public static Intent newIntent() {
        return new Intent(WelroTro.appContext, BestOffersActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();
        setTitle("Best Offers");

        // Analytics failures are caught and printed, so they cannot stop the screen from opening.
        try {
            AnalyticsLogger.trackScreenView("Best offers list");

            AnalyticsLogger.EventBuilder eventParameter = new AnalyticsLogger.EventBuilder();
            eventParameter.setEventName("Best offers list");
            eventParameter.setSource("best offers");
            eventParameter.send();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Load the offers list only on a fresh start and not as a state restore
        if (savedInstanceState == null) {

            // This event is sent only on a fresh start, unlike the screen-view event above, which
            // fires on every creation.
            AnalyticsLogger.EventBuilder eventData = new AnalyticsLogger.EventBuilder();
            eventData.setEventName("home_best_offers");
            eventData.send();

            Fragment fragment = new CategoryPagerFragment();
            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content, fragment, null);
                fragmentTransaction.commit();
            }
        }

    }
}
