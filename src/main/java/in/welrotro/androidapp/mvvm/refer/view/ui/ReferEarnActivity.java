/*
 * Hosts the refer-and-earn screen. newIntent builds an explicit launch intent from the
 * application-wide context, and onCreate prepares the views, toolbar title and window before
 * passing the launch intent to handleIntent. handleIntent also runs for each intent delivered
 * later through onNewIntent: it forwards a viewed URI to setPageUrl, logs a page view and adds a
 * ReferEarnFragment into the app's content container.
 */
package in.welrotro.androidapp.mvvm.refer.view.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.WelroTro;

import app.analytics.events.tracking.AnalyticsLogger;
import app.home.callbacks.BaseActivity;
import app.device.ViewUtils;
import app.profile.ReferEarnFragment;

public class ReferEarnActivity extends BaseActivity {

    public static Intent newIntent() {
        return new Intent(WelroTro.context, ReferEarnActivity.class);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Refer & Earn");
        }
        ViewUtils.setupWindow(this);

        // Runs only on a fresh start, because after recreation the fragment manager restores
        // fragments from the saved state; handling the intent again would log a second page view
        // and add a second fragment.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshOnResume();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();

        // Only a VIEW intent that carries a URI sets the page URL, using the URI's full string. An
        // intent from newIntent has no action or data, so it skips this step.
        if (action != null && action.equals(Intent.ACTION_VIEW) && data != null) {
            String offersUrlString = data.toString();
            setPageUrl(offersUrlString);
        }

        // Track refer page view
        AnalyticsLogger.PageViewEvent pageViewEvent = new AnalyticsLogger.PageViewEvent();
        pageViewEvent.setPageName("refer_page");
        pageViewEvent.send();

        final Fragment referEarnFragment = new ReferEarnFragment();
        if (!referEarnFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(in.welrotro.androidapp.R.id.content, referEarnFragment);
            transaction.commit();
        }
    }
}
