/*
 * Opens a screen that hosts RewardRatesFragment2 for one store. Starter.createIntent does not put
 * the store id, title and page index into the Intent. It writes them to static fields, and
 * onCreate later copies those fields into the fragment's argument Bundle. So the fields must be
 * set before the activity is created, and the last createIntent call before launch wins.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;


import app.home.callbacks.BaseActivity;

public final class StoreRewardRatesActivity extends BaseActivity {

    /**
     * Defaults that onCreate reads if createIntent has not been called in this process.
     */
    public static long storeId = -1;
    public static int pageIndex = 0;
    public static String pageTitle = "";

    public static final Starter starter = new Starter();

    public static final class Starter {
        public Intent createIntent(long storeId, String pageTitle, int pageIndex) {
            Intent intent = new Intent(WelroTro.appContext, StoreRewardRatesActivity.class);
            StoreRewardRatesActivity.storeId = storeId;
            StoreRewardRatesActivity.pageTitle = pageTitle;
            StoreRewardRatesActivity.pageIndex = pageIndex;
            return intent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();

        // On recreation the fragment manager restores the existing fragment with its arguments, so
        // a new fragment is built only on first creation.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("page_title", pageTitle);
            arguments.putLong("store_id", storeId);
            arguments.putInt("page_index", pageIndex);
            Fragment fragment = new RewardRatesFragment2();
            fragment.setArguments(arguments);

            if (!fragment.isAdded()) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.content, fragment);
                transaction.commit();
            }
        }
    }
}
