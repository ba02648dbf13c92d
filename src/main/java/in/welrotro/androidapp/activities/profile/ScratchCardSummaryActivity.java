/*
 * Hosts ScratchCardFragment and hands it the last scratch-card response cached as JSON in
 * preferences. showScratchCardFragment handles an optional ACTION_VIEW deep link and parses the
 * cached JSON with Gson. It then replaces the content container with a new fragment that carries
 * the parsed result. onCreate calls it only on first creation, and onNewIntent calls it again for
 * each new intent, so the fragment is rebuilt from the current cached data.
 */
package in.welrotro.androidapp.activities.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.GsonBuilder;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardMainResponseData;

import app.home.callbacks.BaseActivity;

import app.scratchcard.details.ScratchCardFragment;

import com.crashlytics.android.Crashlytics;

import app.prefs.AppPrefs;
import app.prefs.ScratchCardResponseType;

import app.analytics.events.tracking.AnalyticsLogger;

/**
 * Scratch Card Summary.
 */
public class ScratchCardSummaryActivity extends BaseActivity {

    /**
     * Returns specific intent for this activity.
     */
    public static Intent newIntent() {
        return new Intent(WelroTro.appContext, ScratchCardSummaryActivity.class);
    }

    public void showScratchCardFragment(Intent intent) {

        // Handles deep link intent.
        String action = intent.getAction();
        Uri data = intent.getData();
        // Only a VIEW intent that carries a URI counts as a deep link. An intent from newIntent
        // has neither, so for it the page URL is not set here.
        if (action != null && action.equals(Intent.ACTION_VIEW) && data != null) {
            setPageUrl(data.toString());
        }

        app.device.ViewUtils.setupWindow(this);

        // Reads the latest scratch card response stored in preferences.
        AppPrefs appPreferences = AppPrefs.getInstance();
        ScratchCardMainResponseData response = null;
        try {
            String responseJson = appPreferences.prefs.getString("latestScratchMainResponseDetails", null);
            // A missing key yields a null string, for which Gson returns null, so response can be
            // null without any exception. A parse failure is logged and also leaves response null.
            response = (ScratchCardMainResponseData) new GsonBuilder().create().fromJson(responseJson, new ScratchCardResponseType().getType());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        Fragment fragment;
        try {
            // Creates a new fragment and pass latest scratchcard response to process.
            Bundle bundle = new Bundle();
            // Bundle accepts a null Parcelable, so the fragment gets the key even when nothing is
            // cached.
            bundle.putParcelable("scratch_response_data_key", response);
            fragment = new ScratchCardFragment();
            fragment.setArguments(bundle);
        } catch (Exception ignored) {
            fragment = new ScratchCardFragment();
        }

        if (!fragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.content, fragment);
            transaction.commit();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setTitle("Scratch Card Summary");

        if (savedInstanceState == null) {
            showScratchCardFragment(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        showScratchCardFragment(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including the first one after onCreate.
        AnalyticsLogger.trackScreenView("Scratch Card Listing");
        refreshOnResume();
    }
}
