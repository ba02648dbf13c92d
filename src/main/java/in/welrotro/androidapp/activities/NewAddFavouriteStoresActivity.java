package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import in.welrotro.androidapp.WelroTro;

import fragments.FavouriteStoresFragment;

import app.home.callbacks.BaseActivity;

import app.analytics.events.tracking.AnalyticsLogger;

public final class NewAddFavouriteStoresActivity extends BaseActivity {
    public FavouriteStoresFragment favouritesFragment;
    public static final FavouriteStoresIntentFactory intentFactory = new FavouriteStoresIntentFactory();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setTitle("Add Favourite Stores");

        // Sent on every creation, including after recreation.
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setCategory("a:homepage_favStore_add");
        eventBuilder.setLabel("P:Favourites");
        eventBuilder.send();

        ActivityUtils.init();

        // favouritesFragment is set only here, so after recreation it stays null.
        if (savedInstanceState == null) {
            FavouriteStoresFragment.Companion companion = FavouriteStoresFragment.companion;
            Bundle args = new Bundle();
            FavouriteStoresFragment fragment = new FavouriteStoresFragment();
            fragment.setArguments(args);
            this.favouritesFragment = fragment;
            if (!fragment.isAdded()) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                FavouriteStoresFragment favouriteStoresFragment = this.favouritesFragment;
                transaction.g(in.welrotro.androidapp.R.id.content, favouriteStoresFragment);
                transaction.d();
            }
        }

        // Enabled from the start and tied to this activity's lifecycle, so it takes over the
        // default back handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void a() {
                NewAddFavouriteStoresActivity activity = NewAddFavouriteStoresActivity.this;
                FavouriteStoresFragment favouriteStoresFragment = activity.favouritesFragment;

                // While no fragment is held, back presses are consumed and do nothing.
                if (favouriteStoresFragment != null) {

                    // Back first leaves edit mode; only a later press closes the screen.
                    if (favouriteStoresFragment.isEditing) {
                        favouriteStoresFragment.exitEditMode();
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
        AnalyticsLogger.trackScreen(this, "Favourites");
        refreshMenu();
    }

    public static final class FavouriteStoresIntentFactory {

        /**
         * Built from the application context, not from an activity.
         */
        public final Intent createIntent() {
            return new Intent(WelroTro.appContext, NewAddFavouriteStoresActivity.class);
        }
    }
}
