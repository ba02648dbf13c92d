/*
 * Shows a MissingClaimFragment for a selected issue number and passes it on as the fragment's
 * SELECTED_ISSUE argument. The number is taken from the saved state when it holds one, otherwise
 * from the launch intent. The fragment is added only when R.id.content is empty, so a recreated
 * activity keeps its restored fragment. Back presses are swallowed while the current BaseFragment
 * reports shouldShowSearch(), and the action bar gets its title once onContentReady runs.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.home.callbacks.BaseActivity;
import app.ui.base.BaseFragment;
import app.claim.outclick.MissingClaimFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class CashbackHelpActivity extends BaseActivity {

    private static final String SELECTED_ISSUE = "SELECTED_ISSUE";
    public int selectedIssue;

    public static Intent newIntent(final int selectedIssue) {

        final Intent intent = new Intent(WelroTro.appContext, CashbackHelpActivity.class);
        intent.putExtra(SELECTED_ISSUE, selectedIssue);
        return intent;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).shouldShowSearch()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        drawerHeader.setItemVisible(R.id.menuActionHelp, false);

        hideBottomNav();
        disableAutofill();

        try {
            if (savedInstanceState == null || !savedInstanceState.containsKey(SELECTED_ISSUE)) {
                savedInstanceState = getIntent().getExtras();
            }
            // If neither bundle exists, savedInstanceState is null here. The exception thrown is
            // logged and selectedIssue keeps its default of 0, which is then passed to the
            // fragment.
            selectedIssue = savedInstanceState.getInt(SELECTED_ISSUE);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        final int selectedIssueStr = selectedIssue;

        final Fragment mFragment = new MissingClaimFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(SELECTED_ISSUE, selectedIssueStr);
        mFragment.setArguments(arguments);
        if (!mFragment.isAdded() && getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content, mFragment, null);
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onContentReady() {
        // Runs when the base activity reports its content ready; it shows the up arrow and a fixed
        // title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Cashback Help");
    }
}
