/*
 * Puts FunZoneFragment into the content container on first creation and sends one analytics event
 * when it does. After recreation, the restored fragment is kept and no event is sent.
 */
package in.welrotro.androidapp.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import app.home.callbacks.BaseActivity;

import app.analytics.events.tracking.AnalyticsLogger;

public final class FunZoneActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setTitle("WelroTro Chill Zone");

        // This guard prevents both a second fragment and a repeated analytics event after a
        // configuration change.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            Fragment fragment = new FunZoneFragment();
            fragment.setArguments(args);
            if (!fragment.isAdded()) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(in.welrotro.androidapp.R.id.content, fragment);
                transaction.commit();
                // The event is sent only on the path that actually places the fragment.
                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setCategory("FunZone");
                eventBuilder.setScreenName("FunZone");
                eventBuilder.send();
            }
        }
    }
}
