/*
 * Shows a promotion container fragment, opened at a page passed in the intent, under an action bar
 * title taken from remote config.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import app.ui.promotions.GosfPromotionContainerFragment;
import app.prefs.RemoteConfig;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class GosfActivity extends BaseActivity {

    public static Intent createIntent(int targetPage) {
        Intent intent = new Intent(WelroTro.appContext, GosfActivity.class);
        intent.putExtra("DEEPLINK_TARGET_PAGE", targetPage);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();

        if (getSupportActionBar() != null) {
            try {
                String gosfIconRCValue = RemoteConfig.getInstance().config.getString("gosf_sale_icon_title_android_version_154_onwards");
                // An empty remote value, or any exception while reading it, falls back to "Great
                // Sales".
                getSupportActionBar().setTitle(TextUtils.isEmpty(gosfIconRCValue) ? "Great Sales" : gosfIconRCValue);
            } catch (Exception ignore) {
                getSupportActionBar().setTitle("Great Sales");
            }
        }

        if (savedInstanceState == null) {
            // A missing extra opens page 0. After recreation the fragment manager restores the
            // fragment, so the fragment is added only on a fresh start.
            Fragment fragment = GosfPromotionContainerFragment.newInstance(getIntent().getIntExtra("DEEPLINK_TARGET_PAGE", 0));
            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content, fragment, null);
                fragmentTransaction.commit();
            }
        }
    }
}
