package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.profile.ReferEarnFragment;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

/**
 * Shows ReferEarnFragment under the title "Refer & Earn". The title is set only when an action bar
 * exists.
 */
public class ReferEarnActivity extends BaseActivity
{

    public static Intent newIntent() {
        return new Intent(WelroTro.appContext, ReferEarnActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle("Refer & Earn");
        }
        // Added only on first creation, so a restore does not add another copy.
        if (savedInstanceState == null)
        {
            Fragment referEarnFragment = new ReferEarnFragment();
            if (!referEarnFragment.isAdded())
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, referEarnFragment, null);
                transaction.commit();
            }
        }

    }

}
