/*
 * Screen that shows a ProfileActivitiesFragment for one activity type together with the user's
 * balance details. Callers build the launching intent with Companion.createIntent. On first
 * creation, onCreate copies those two extras into the fragment's arguments, and onResume calls the
 * base activity's refresh hook.
 */
package in.welrotro.androidapp.mvvm.profile.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.UserBalanceDetails;

import app.home.callbacks.BaseActivity;

public final class ProfileActivitiesActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Builds the intent from WelroTro.appContext, so no activity is needed to create it. The
         * extra keys "type" and "balance_details" must match the ones onCreate reads.
         */
        public final Intent createIntent(String type, UserBalanceDetails userBalanceDetails) {
            Intent intent = new Intent(WelroTro.appContext, ProfileActivitiesActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("balance_details", userBalanceDetails);
            return intent;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar();
        setTitle("Activity Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (bundle == null) {
            String stringExtra = getIntent().getStringExtra("type");
            // An intent without a type extra, such as one not built by createIntent, falls back to
            // the cashback type.
            if (stringExtra == null) {
                stringExtra = "cashback";
            }
            // getParcelableExtra gives null when the extra is absent, and that null is passed on
            // to the fragment unchanged.
            UserBalanceDetails userBalanceDetails = (UserBalanceDetails) getIntent().getParcelableExtra("balance_details");
            ProfileActivitiesFragment.ProfileActivitiesFragmentHelper profileActivitiesFragmentHelper = ProfileActivitiesFragment.helper;
            // The fragment gets its setup from arguments under the same keys as the intent extras.
            // The fragment manager keeps arguments across recreation.
            Bundle arguments = new Bundle();
            arguments.putString("type", stringExtra);
            arguments.putParcelable("balance_details", userBalanceDetails);
            ProfileActivitiesFragment profileActivitiesFragment = new ProfileActivitiesFragment();
            profileActivitiesFragment.setArguments(arguments);
            if (!profileActivitiesFragment.isAdded()) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content, profileActivitiesFragment);
                transaction.commit();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshOnResume();
    }
}
