/*
 * Shows ReferEarnFragment with the bottom navigation and autofill turned off, and passes "Refer &
 * Earn" to the action bar's a method when an action bar exists.
 */
package in.welrotro.androidapp.activities;

import a.b.j.a.c_2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.profile.ReferEarnFragment;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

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
            getSupportActionBar().a("Refer & Earn");
        }
        // Only on a fresh start is a new ReferEarnFragment created and passed to transaction.a
        // with R.id.content; on recreation nothing is added here.
        if (savedInstanceState == null)
        {
            Fragment referEarnFragment = new ReferEarnFragment();
            if (!referEarnFragment.isAdded())
            {
                c_2 transaction = (c_2) c().a();
                transaction.a(R.id.content, referEarnFragment, null);
                transaction.a();
            }
        }

    }

}
