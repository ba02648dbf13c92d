/*
 * Hosts a loyalty-scheme screen: createIntent packs the loyalty response as a parcelable extra,
 * and onCreate hands it to LoyaltySchemeFragment, which is added to the content container.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.home.callbacks.BaseActivity;
import app.profile.LoyaltySchemeFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeResponseModel;

public class UserLoyaltySchemeActivity extends BaseActivity {

    /**
     * The intent is built on the application context, so a caller starting it from outside an
     * activity may need extra flags.
     */
    public static Intent createIntent(LoyaltySchemeResponseModel loyaltySchemeResponse) {
        Intent loyaltySchemeIntent = new Intent(WelroTro.appContext,UserLoyaltySchemeActivity.class);
        loyaltySchemeIntent.putExtra("DATA",loyaltySchemeResponse);
        return loyaltySchemeIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();
        // Only on a fresh start; after recreation the fragment manager restores the fragment, so
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            Fragment rewardsFragment = LoyaltySchemeFragment.newInstance((LoyaltySchemeResponseModel) getIntent().getParcelableExtra("DATA"));
            // The fragment was just created, so this check is true at this point.
            if (!rewardsFragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, rewardsFragment, null);
                transaction.commit();
            }
        }
    }
}
