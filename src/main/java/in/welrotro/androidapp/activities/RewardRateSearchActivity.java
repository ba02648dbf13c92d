/*
 * Shows reward rates for a RewardRatesDataResponse supplied by the caller, titled from a
 * page_title extra. onCreate takes both values from the saved state when it holds the response,
 * otherwise from the launch intent's extras. It then hands the response to a RewardRatesFragment
 * under "key_reward_rates_response".
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RewardRatesDataResponse;


import app.home.callbacks.BaseActivity;

public final class RewardRateSearchActivity extends BaseActivity {
    /**
     * Null when neither source held a response; then no fragment is shown.
     */
    public RewardRatesDataResponse rewardRatesResponse;
    public String pageTitle = "";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The values come from the launch intent's extras unless the saved state carries the
        // same keys.
        if (bundle == null || !bundle.containsKey("rewards_rate_response_details")) {
            Intent intent = getIntent();
            if (intent != null) {
                bundle = intent.getExtras();
            } else {
                bundle = null;
            }
        }
        if (bundle != null) {
            this.rewardRatesResponse = (RewardRatesDataResponse) bundle.getParcelable("rewards_rate_response_details");
            String title = bundle.getString("page_title");
            if (title != null) {
                this.pageTitle = title;
            }
        }
        setupViews();
        // For page_title "Card" the title is "Card Rates Search"; with no title it begins with a
        // space.
        setTitle(this.pageTitle + " Rates Search");
        RewardRatesDataResponse response = this.rewardRatesResponse;
        if (response != null) {

            Bundle arguments = new Bundle();
            String key = "key_reward_rates_response";
            arguments.putParcelable(key, response);
            Fragment fragment = new RewardRatesFragment();
            fragment.setArguments(arguments);
            if (!fragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content, fragment);
                fragmentTransaction.commit();
            }
        }
    }
}
