/*
 * Shows help content in the content container. It chooses between a newer help screen and an older
 * container fragment that opens at a target page taken from the intent. The choice is made once,
 * on a fresh start, and in debug builds it can be switched through the preference that
 * InAppExperimentActivity writes. The drawer's help entry is hidden on this screen.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.ui.base.BaseFragment;
import app.device.AppHelper;
import app.claim.outclick.HelpContainerFragment;
import app.claim.outclick.HelpFragment;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class HelpActivity extends BaseActivity {

    public static Intent createIntent(int targetPage) {
        Intent intent = new Intent(WelroTro.appContext, HelpActivity.class);
        intent.putExtra("TARGET_PAGE", targetPage);
        return intent;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // While the fragment in the container reports shouldShowSearch, Back is consumed and does
        // nothing; otherwise normal Back handling runs.
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).shouldShowSearch()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideBottomNav();
        disableAutofill();
        drawerHeader.setItemVisible(R.id.menuActionHelp, false);

        if (savedInstanceState == null) {
            // Inside this branch savedInstanceState is null, so the intent extras are used.
            Bundle intentExtras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
            int targetPage;

            try {
                // A missing key yields 0. Null extras throw here, and the exception is logged and
                // page 0 is used.
                targetPage = intentExtras.getInt("TARGET_PAGE");
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
                targetPage = 0;
            }

            // The DEBUG_DEFAULTS override, written by InAppExperimentActivity, is read only in a
            // debug build. Otherwise, or when the key is unset, the new flow is used.
            boolean newHelpSupportFlow = AppHelper.isDebugBuild() ? getSharedPreferences("DEBUG_DEFAULTS", MODE_PRIVATE).getBoolean("android_help_support_v2", true) : true;

            if (newHelpSupportFlow) {
                // This path does not use targetPage; the fragment gets an empty arguments bundle.
                HelpFragment fragment = new HelpFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                if (!fragment.isAdded()) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.content, fragment, null);
                    fragmentTransaction.commit();
                }
            } else {
                Fragment fragment = HelpContainerFragment.newInstance(targetPage);
                if (!fragment.isAdded()) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.content, fragment, null);
                    fragmentTransaction.commit();
                }
            }

        }
    }

    @Override
    public void onContentReady() {
        // getSupportActionBar is dereferenced without a null check, so the activity must have an
        // action bar when this runs.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_home);
    }
}
