/*
 * Shows user reviews for one merchant by hosting MerchantReviewsFragment, fed from the WEBSITE_ID,
 * WEBSITE_NAME and WEBSITE_URL values. handleIntent copies intent extras into the three fields and
 * replaces the fragment; onCreate calls it on first creation, and onNewIntent calls it on each
 * later delivery. onSaveInstanceState and onCreate carry the fields across recreation. The fields
 * also feed an analytics event and the toolbar title, and activity results are forwarded to the
 * reviews fragment.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import app.home.callbacks.BaseActivity;

import app.analytics.events.tracking.AnalyticsLogger;

import com.crashlytics.android.Crashlytics;

public final class MerchantRatingActivity extends BaseActivity {
    /**
     * Boxed so that it can be null. It stays null after recreation if no ID was saved, and it is
     * -1 when an intent has extras but no WEBSITE_ID.
     */
    public Long websiteId;
    public String websiteName;
    public String websiteUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupNavigation();

        // Only on first creation. After recreation handleIntent is skipped and the three fields
        // are restored from the saved state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            handleIntent(intent);
        } else {
            // The key exists only if websiteId was non-null at save time.
            if (savedInstanceState.containsKey("WEBSITE_ID")) {
                this.websiteId = savedInstanceState.getLong("WEBSITE_ID");
            }
            this.websiteName = savedInstanceState.getString("WEBSITE_NAME");
            this.websiteUrl = savedInstanceState.getString("WEBSITE_URL");
        }
        try {
            AnalyticsLogger.EventBuilder params = new AnalyticsLogger.EventBuilder();
            params.setScreenName("merchant_review_page");
            // String.valueOf turns a null field into the text "null".
            params.addParam("merchant_id", String.valueOf(this.websiteId));
            params.addParam("merchant_name", String.valueOf(this.websiteName));
            params.send();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (getSupportActionBar() != null) {
            // For example, a websiteName of "Shop" gives the title "Shop User Reviews", while a
            // null or empty name gives "User Reviews".
            if (!TextUtils.isEmpty(this.websiteName)) {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setTitle(this.websiteName + " User Reviews");
                return;
            }
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle("User Reviews");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putLong needs a primitive, so a null ID is left out instead of unboxed.
        if (this.websiteId != null) {
            outState.putLong("WEBSITE_ID", this.websiteId);
        }
        outState.putString("WEBSITE_NAME", this.websiteName);
        outState.putString("WEBSITE_URL", this.websiteUrl);
    }

    @Override
    public final void onNewIntent( Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }

    public final void handleIntent(Intent intent) {
        // Without extras, the fields keep their current values.
        if (intent.getExtras() != null) {
            this.websiteId = intent.getLongExtra("WEBSITE_ID", -1);
            this.websiteName = intent.getStringExtra("WEBSITE_NAME");
            this.websiteUrl = intent.getStringExtra("WEBSITE_URL");
        }
        // The values are read from the fields, so the fragment receives either the new extras or
        // the existing values.
        Long boxedId = this.websiteId;
        long idValue = boxedId;
        String name = this.websiteName;
        String url = this.websiteUrl;
        Fragment merchantReviewsFragment = new MerchantReviewsFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("WEBSITE_ID", idValue);
        arguments.putString("WEBSITE_NAME", name);
        arguments.putString("WEBSITE_URL", url);
        merchantReviewsFragment.setArguments(arguments);
        // A fragment that was just constructed is not added, so the replace always runs.
        if (!merchantReviewsFragment.isAdded()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(in.welrotro.androidapp.R.id.content, merchantReviewsFragment);
            transaction.commit();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Passes the result only to the first MerchantReviewsFragment found and stops there;
            // other fragments do not receive it.
            Iterable<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {

                if (fragment instanceof MerchantReviewsFragment) {
                    fragment.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure while walking the fragments is logged and the result is dropped.
            Crashlytics.logException(e);
        }
    }
}
