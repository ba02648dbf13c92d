/*
 * Hosts the favourite-stores list and, on request, an add-favourites screen stacked over it in the
 * same container. A bus event carrying stores opens the add screen on the back stack. setStores
 * then hands the chosen stores back to the list fragment and pops that screen. The activity is
 * registered on the analytics tracker bus only between onResume and onPause, so these events reach
 * it only while it is in the foreground.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.MenuItem;

import app.analytics.Analytics;
import app.analytics.event.listing.StoreListEvent;
import app.favourites.stores.AddFavouritesFragment;
import app.favourites.stores.MyFavouritesFragment;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;
import java.util.List;

public class FavouritesActivity extends BaseActivity {

    /**
     * Set in onCreate, either to a new fragment or to the one the fragment manager restored;
     * setStores dereferences it.
     */
    public MyFavouritesFragment favouritesFragment = null;

    public static Intent createIntent() {
        return new Intent(WelroTro.appContext, FavouritesActivity.class);
    }

    /**
     * Popping removes the add screen pushed by onOpenAddFavouritesEvent and returns to the updated
     * list.
     */
    public void setStores(List<StoreModel> favourites) {
        favouritesFragment.addFavourites(favourites);
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideBottomNav();
        disableAutofill();

        // On a fresh start a new list fragment is added. After recreation the fragment manager has
        // already restored it, so the loop only recovers the reference and does not add a
        // duplicate.
        if (savedInstanceState == null) {
            favouritesFragment = new MyFavouritesFragment();

            if (!favouritesFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content, favouritesFragment, null);
                fragmentTransaction.commit();
            }
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFavouritesFragment) {
                    favouritesFragment = (MyFavouritesFragment) fragment;
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onOpenAddFavouritesEvent(StoreListEvent storeListEvent) {
        Fragment addFavouritesFragment = AddFavouritesFragment.newInstance(storeListEvent.stores);
        if (!addFavouritesFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content, addFavouritesFragment, null);
            // Added to the back stack so that Back, Up or setStores can pop it and reveal the list
            // again.
            fragmentTransaction.addToBackStack(AddFavouritesFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager mBackStackRecords = getSupportFragmentManager();
                // Up pops the add screen when one is stacked; otherwise it behaves like Back.
                int backstackSize = mBackStackRecords != null ? mBackStackRecords.getBackStackEntryCount() : 0;
                if (backstackSize > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                } else {
                    onBackPressed();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.getTracker().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getTracker().register(this);
    }
}
