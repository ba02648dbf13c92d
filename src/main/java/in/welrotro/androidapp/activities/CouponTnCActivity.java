/*
 * Shows a terms-and-conditions screen by putting CardRewardFragment in the content container. The
 * "cardRewardDetails" and "type" extras from the launching intent are passed to it as arguments.
 * If the intent has no extras, no fragment is added.
 */
package in.welrotro.androidapp.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.retrofit.scratchcard.CardRewardDetails;


import app.home.callbacks.BaseActivity;

public class CouponTnCActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupNavigation();
        setTitle("Terms & Conditions");

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            CardRewardDetails cardRewardDetails = extras.getParcelable("cardRewardDetails");
            String type = extras.getString("type");

            // After recreation, the fragment manager restores the existing fragment, so none is
            // built here.
            if (savedInstanceState == null) {
                Fragment fragment = new CardRewardFragment();
                // A fresh bundle that carries only the two values the fragment needs.
                extras = new Bundle();
                extras.putParcelable("cardRewardDetails", cardRewardDetails);
                extras.putString("type", type);
                fragment.setArguments(extras);

                // A fragment that was just constructed is never added, so this check always
                // passes.
                if (!fragment.isAdded()) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.replace(in.welrotro.androidapp.R.id.content, fragment);
                    fragmentTransaction.commit();
                }
            }
        }
    }
}
