/*
 * Shows the recent-activity list from ProfileRecentActivityFragment, with the bottom navigation
 * hidden, using the filter_type extra set through newIntent.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import app.profile.ProfileRecentActivityFragment;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class RecentActivitiesActivity extends BaseActivity
{
    public static Intent newIntent(String filterType)
    {
        Intent intent =new Intent(WelroTro.appContext,RecentActivitiesActivity.class);
        intent.putExtra("filter_type",filterType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();
        String filterType = null;
        // filter_type is read on every onCreate but is used only when a new fragment is created.
        if(getIntent()!=null)
            filterType = getIntent().getStringExtra("filter_type");

        toolbar.setTitle("Recent Activity");

        if(savedInstanceState == null)
        {
            boolean expandView = false;
            // An empty or missing filter_type becomes null, so newIntent("") and newIntent(null)
            // both pass null to the fragment; expandView is always false here.
            Fragment recentActivityFragment = ProfileRecentActivityFragment.newInstance((TextUtils.isEmpty(filterType)?null:filterType),expandView);

            if (!recentActivityFragment.isAdded())
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, recentActivityFragment, null);
                transaction.commit();
            }
        }

    }

}
