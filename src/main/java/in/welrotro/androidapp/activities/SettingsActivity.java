package in.welrotro.androidapp.activities;

import a.b.j.a.c_2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.home.callbacks.BaseActivity;
import app.coupon.bank.SettingsContainerFragment;
import app.coupon.bank.SubscriptionsPickerFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

/**
 * Hosts SettingsContainerFragment in R.id.content and opens SubscriptionsPickerFragment whenever
 * the flags change.
 */
public class SettingsActivity extends BaseActivity {
    public static Intent newIntent() {
        return new Intent(WelroTro.context, SettingsActivity.class);
    }

    @Override
    public void onFlagsChanged(boolean isPushEnabled, boolean isWeeklyEmailEnabled, boolean isProductEmailEnabled) {
        Fragment fragment = SubscriptionsPickerFragment.newInstance(isPushEnabled, isWeeklyEmailEnabled, isProductEmailEnabled);

        if (!fragment.isAdded()) {
            c_2 fragmentTransaction = (c_2) c().a();
            fragmentTransaction.a(R.id.content, fragment, null);
            // The class simple name is passed as the transaction's name.
            fragmentTransaction.a(SubscriptionsPickerFragment.class.getSimpleName());
            fragmentTransaction.a();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideBottomNav();
        disableAutofill();

        Fragment fragment = SettingsContainerFragment.newInstance(0);

        if (!fragment.isAdded()) {
            c_2 fragmentTransaction = (c_2) c().a();
            fragmentTransaction.a(R.id.content, fragment, null);
            fragmentTransaction.a();
        }
    }
}
