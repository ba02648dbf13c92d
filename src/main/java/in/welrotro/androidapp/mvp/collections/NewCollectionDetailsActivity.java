/*
 * Shows the details of one collection by hosting a CollectionDetailsFragment in R.id.content.
 * Callers build the launch intent through the shared FACTORY, which stores the id as the
 * "collection_id" long extra. showCollectionDetails copies that id into the fragment's arguments
 * under the same key. The fragment is shown on first creation and again for every intent delivered
 * through onNewIntent. A recreation from saved state keeps the restored fragment.
 */
package in.welrotro.androidapp.mvp.collections;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.home.callbacks.BaseActivity;
import app.device.ViewUtils;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public final class NewCollectionDetailsActivity extends BaseActivity {

    /**
     * A single stateless factory instance, so callers can create launch intents without an
     * activity instance.
     */
    public static final IntentFactory FACTORY = new IntentFactory();

    /**
     * Turns on the up/home affordance and hides the action bar title. The action bar is fetched
     * and null-checked again before each setting.
     */
    @Override
    public final void onContentReady() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setupToolbar();

        // Without this guard a configuration change would stack a fresh fragment over the one the
        // FragmentManager restores.
        if (savedInstanceState == null) {
            showCollectionDetails(getIntent());
        }

        ViewUtils.setupWindow(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showCollectionDetails(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshOnResume();
    }


    public final void showCollectionDetails(Intent intent) {

        // An intent with no extras shows nothing, and whatever content is present stays in place.
        if (intent != null && intent.getExtras() != null) {

            // If extras exist but lack the key, the fragment receives -1 as its collection id.
            long collectionId = intent.getLongExtra("collection_id", -1L);
            Fragment collectionDetailsFragment = new CollectionDetailsFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("collection_id", collectionId);
            collectionDetailsFragment.setArguments(arguments);

            if (!collectionDetailsFragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content, collectionDetailsFragment);
                fragmentTransaction.commit();
            }
        }
    }


    public static final class IntentFactory {

        /**
         * The same key is read back in showCollectionDetails; renaming it on one side alone breaks
         * the lookup.
         */
        public final Intent createIntent(long collectionId) {
            Intent intent = new Intent(WelroTro.appContext, NewCollectionDetailsActivity.class);
            intent.putExtra("collection_id", collectionId);
            return intent;
        }
    }
}
