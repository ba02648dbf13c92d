/*
 * Shows the share and earn screen. onCreate installs the toolbar as the action bar and adds a
 * ShareAndEarnFragment under the tag "SHARE_AND_EARN_FRAGMENT". onActivityResult finds the
 * fragment again by that tag and asks it to refresh when a launched activity returns RESULT_OK, so
 * the tag string must match in both places.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;


import app.home.callbacks.BaseActivity;
import app.device.ViewUtils;

public final class ShareAndEarnActivity extends BaseActivity {

    /**
     * Shared factory instance; its only builder adds no extras.
     */
    public static final IntentFactory Companion = new IntentFactory();

    public static final class IntentFactory {

        public final Intent createIntent() {
            return new Intent(WelroTro.appContext, ShareAndEarnActivity.class);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or other results leave the data as it is.
        if (resultCode == -1) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("SHARE_AND_EARN_FRAGMENT");
            if (fragment != null && fragment.isAdded()) {
                // The cast holds because only a ShareAndEarnFragment is added under this tag.
                ShareAndEarnFragment shareAndEarnFragment = (ShareAndEarnFragment) fragment;
                shareAndEarnFragment.refreshData();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The toolbar must be set as the support action bar before getSupportActionBar() can
        // return it for configuring.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back_vector);
            supportActionBar.setTitle("Share & Earn");
        }
        setupViews();
        ViewUtils.setupWindow(this);
        // On recreation the fragment manager restores the tagged fragment, so it is added only on
        // a fresh start; onActivityResult finds either one by tag.
        if (bundle == null) {
            String fragmentTag = "SHARE_AND_EARN_FRAGMENT";
            Bundle arguments = new Bundle();
            Fragment fragment = new ShareAndEarnFragment();
            fragment.setArguments(arguments);
            if (!fragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
                fragmentTransaction1.replace(R.id.content, fragment, fragmentTag);
                fragmentTransaction1.commit();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshOnResume();
    }
}
