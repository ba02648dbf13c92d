/*
 * Shows the settings screen as a container fragment and, when subscription flags change, layers a
 * subscription picker fragment on top of it. The picker is pushed on the back stack, so Back pops
 * it and reveals the settings container again.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.home.callbacks.BaseActivity;
import app.coupon.bank.SettingsContainerFragment;
import app.coupon.bank.SubscriptionsPickerFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class SettingsActivity extends BaseActivity {
    public static Intent newIntent() {
        return new Intent(WelroTro.appContext, SettingsActivity.class);
    }

    @Override
    public void onFlagsChanged(boolean isPushEnabled, boolean isWeeklyEmailEnabled, boolean isProductEmailEnabled) {
        // The three flags pass through unchanged, so the picker opens with the current push,
        // weekly email and product email states.
        Fragment fragment = SubscriptionsPickerFragment.newInstance(isPushEnabled, isWeeklyEmailEnabled, isProductEmailEnabled);

        if (!fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content, fragment, null);
            // The entry is tagged with the picker's simple class name, so it can be found or
            // popped by that name.
            fragmentTransaction.addToBackStack(SubscriptionsPickerFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideBottomNav();
        disableAutofill();

        // The container is built on every creation but added only when there is no saved state.
        // After recreation the FragmentManager restores the instance already in the container.
        Fragment fragment = SettingsContainerFragment.newInstance(0);

        if (savedInstanceState == null && !fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content, fragment, null);
            fragmentTransaction.commit();
        }
    }
}
