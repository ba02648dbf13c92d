/*
 * Shows the share and earn FAQs by placing a new ShareAndEarnFaqsFragment in R.id.content, on a
 * fresh start and for each later intent. Before that it records the URI of a VIEW intent through
 * setPageUrl.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.R;

import app.home.callbacks.BaseActivity;


public class ShareAndEarnFaqsActivity extends BaseActivity {

    public static final int defaultIndex = 0;

    /**
     * Shows the share and earn FAQs, remembering the deep link if one opened the screen.
     *
     * @param intent the intent that opened the screen
     */
    public final void showFaqsFromIntent(Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        // Only a VIEW intent with data counts as a deep link; other intents show the FAQs without
        // a page URL.
        if (action != null && action.equals(Intent.ACTION_VIEW) && uri != null) {
            setPageUrl(uri.toString());
        }

        Fragment faqsFragment = new ShareAndEarnFaqsFragment();
        if (!faqsFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content, faqsFragment);
            fragmentTransaction.commit();

        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupViews();
        setTitle("Share & Earn FAQs");
        // Skipped on recreation, when the fragment manager restores the FAQs fragment itself.
        if (bundle == null) {
            showFaqsFromIntent(getIntent());
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showFaqsFromIntent(intent);
    }

}
