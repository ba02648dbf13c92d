/*
 * Opens the slot machine screen. It hides the bottom navigation, sets the action bar title and, on
 * first creation, adds a SlotMachineFragment to the content container.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import app.home.callbacks.BaseActivity;
import app.slotmachine.ui.SlotMachineFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class SlotMachineActivity extends BaseActivity {
    public static Intent newIntent() {
        return new Intent(WelroTro.context, SlotMachineActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideBottomNav();
        disableAutofill();

        if (getSupportActionBar() != null) {
            try {
                // The literal is never empty, so the title is "Cashback Jackpot". "Great Sales" is
                // used only if setting the title throws.
                getSupportActionBar().setTitle(TextUtils.isEmpty("Cashback Jackpot") ? "Great Sales" : "Cashback Jackpot");
            } catch (Exception ignored) {
                getSupportActionBar().setTitle("Great Sales");
            }
        }

        // Skipped on recreation, when the FragmentManager has already restored the fragment into
        // the container.
        if (savedInstanceState == null) {
            Fragment fragment = new SlotMachineFragment();

            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content, fragment, null);
                fragmentTransaction.commit();
            }
        }
    }
}
