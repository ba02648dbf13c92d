/*
 * Screen that shows OffersFragment set up with the "exclusive" offer type. Each creation sets the
 * title and toolbar, sends an analytics event and enables the up button. Only the first creation
 * places the fragment in the content container, and every resume calls the base activity's refresh
 * hook.
 */
package in.welrotro.androidapp.mvvm.cd_exclusive;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.home.callbacks.BaseActivity;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.R;


public final class ExclusiveOffersActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("Only on DealNest");
        setupToolbar();
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName("exclusive_offers");
        eventBuilder.send();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores its existing fragment. A new fragment is therefore built only on first
        // creation, so the restored one is not replaced.
        if (bundle == null) {
            String offerType = "exclusive";
            Fragment fragment = OffersFragment.Companion.newInstance(offerType);
            if (!fragment.isAdded()) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content, fragment);
                transaction.commit();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshOnResume();
    }
}
