/*
 * Shows TopStoresFragment in R.id.content under the title "Top Stores", with the bottom navigation
 * and autofill turned off. The fragment is added only on a fresh start, so recreation keeps the
 * restored fragment instead of adding a second one.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.home.TopStoresFragment;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class OnlineTopBrandsActivity extends BaseActivity
{
    /**
     * Carries no extras, so TopStoresFragment is created without arguments.
     */
    public static Intent newIntent()
    {
        return new Intent(WelroTro.appContext, OnlineTopBrandsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();

        setTitle("Top Stores");

        if (savedInstanceState == null)
        {
            Fragment topStoresFragment = new TopStoresFragment();

            if (!topStoresFragment.isAdded())
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, topStoresFragment, null);
                transaction.commit();
            }
        }
    }
}
