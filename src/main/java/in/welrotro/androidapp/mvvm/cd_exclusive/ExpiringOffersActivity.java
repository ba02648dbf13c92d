/*
 * Screen listing offers of the "expiring" type through OffersFragment. Each creation sets the
 * title, sets up the toolbar and sends an analytics event. Only the first creation adds the
 * fragment to the content container. Unlike the exclusive-offers screen, it neither enables the up
 * button nor overrides onResume.
 */
package in.welrotro.androidapp.mvvm.cd_exclusive;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.home.callbacks.BaseActivity;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.R;


public final class ExpiringOffersActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("Expiring Offers");
        setupToolbar();
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName("expiring_offers_list");
        eventBuilder.send();
        // Skipped when restoring from saved state, because the fragment manager brings back the
        // fragment it already held.
        if (bundle == null) {
            String offerType = "expiring";
            Fragment fragment = OffersFragment.Companion.newInstance(offerType);
            if (!fragment.isAdded()) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content, fragment);
                transaction.commit();
            }
        }
    }
}
