/*
 * Screen for adding favourite stores. It hosts MyFavouritesFragment in the content container and
 * keeps a reference to it in favouritesFragment. The back handler uses that reference: in
 * selection mode, back only leaves selection mode, and otherwise it closes the activity. onCreate
 * sends an analytics event every time it runs, and onResume records a screen view and calls
 * refreshOnResume. The static intentFactory builds the launch intent.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import in.welrotro.androidapp.WelroTro;

import app.favourites.stores.MyFavouritesFragment;

import app.home.callbacks.BaseActivity;
import app.device.ViewUtils;

import app.analytics.events.tracking.AnalyticsLogger;

public final class NewAddFavouriteStoresActivity extends BaseActivity {
    /**
     * Set on both creation paths; after recreation it comes from the container lookup and may be
     * null if the container is empty.
     */
    public MyFavouritesFragment favouritesFragment;
    /**
     * A single static factory shared by all callers.
     */
    public static final FavouriteStoresIntentFactory intentFactory = new FavouriteStoresIntentFactory();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setTitle("Add Favourite Stores");

        // Sent on every onCreate, including recreation after a configuration change.
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setCategory("a:homepage_favStore_add");
        eventBuilder.setLabel("P:Favourites");
        eventBuilder.send();

        ViewUtils.setupWindow(this);

        // favouritesFragment is created here, or taken back from the fragment manager after recreation.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            MyFavouritesFragment fragment = new MyFavouritesFragment();
            fragment.setArguments(args);
            this.favouritesFragment = fragment;
            if (!fragment.isAdded()) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                MyFavouritesFragment favouriteStoresFragment = this.favouritesFragment;
                transaction.replace(in.welrotro.androidapp.R.id.content, favouriteStoresFragment);
                transaction.commit();
            }
        } else {
            // The fragment manager has already restored the fragment, so it is looked up rather
            // than rebuilt; the cast expects the content container to hold a MyFavouritesFragment.
            this.favouritesFragment = (MyFavouritesFragment) getSupportFragmentManager()
                    .findFragmentById(in.welrotro.androidapp.R.id.content);
        }

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                NewAddFavouriteStoresActivity activity = NewAddFavouriteStoresActivity.this;
                MyFavouritesFragment favouriteStoresFragment = activity.favouritesFragment;

                // While the reference is null, the callback still consumes the back press and does
                // nothing.
                if (favouriteStoresFragment != null) {

                    if (favouriteStoresFragment.selectionMode) {
                        favouriteStoresFragment.applySelectionMode(false);
                    } else {
                        activity.finish();
                    }
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsLogger.trackScreenView("Favourites");
        refreshOnResume();
    }

    public static final class FavouriteStoresIntentFactory {

        public final Intent createIntent() {
            // Builds the intent from the application context, with no extras and no flags.
            return new Intent(WelroTro.appContext, NewAddFavouriteStoresActivity.class);
        }
    }
}
