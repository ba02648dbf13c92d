/*
 * Hosts the "Special Offers" collections list screen by placing a new CollectionsListFragment into
 * R.id.content. Each handled intent does three things in order. It records a VIEW deep link's URI
 * as the page URL, sends a "collection_list" analytics event, and swaps in the fragment. Intents
 * are handled on first creation and on onNewIntent. Recreation from saved state skips this step
 * and keeps the fragment the FragmentManager restored.
 */
package in.welrotro.androidapp.mvp.collections;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.events.tracking.AnalyticsLogger;

import app.home.callbacks.BaseActivity;
import app.device.ViewUtils;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class CollectionsListActivity extends BaseActivity {

    /**
     * Targets the app-wide context and attaches an empty extras bundle, so the screen receives no
     * parameters from callers.
     */
    public static Intent createIntent() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(WelroTro.appContext, CollectionsListActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setTitle("Special Offers");
        ViewUtils.setupWindow(this);

        // Skipped when restoring from saved state, so the restored fragment is not replaced and
        // the analytics event is not sent twice.
        if (savedInstanceState == null) handleIntent(getIntent());
    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance handles the new intent too, which logs the event again and replaces
        // the fragment with a fresh one.
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshOnResume();
    }

    public final void handleIntent(Intent intent) {

        String action = intent.getAction();
        Uri data = intent.getData();
        // Only an ACTION_VIEW intent that carries data sets the page URL; a plain launch from
        // createIntent leaves it untouched.
        if (action != null && action.equals(Intent.ACTION_VIEW) && data != null) {
            setPageUrl(data.toString());
        }
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setName("collection_list");
        eventBuilder.send();
        Fragment collectionListFragment = new CollectionsListFragment();
        if (!collectionListFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace drops whatever fragment currently occupies R.id.content before adding the
            // new one.
            fragmentTransaction.replace(R.id.content, collectionListFragment);
            fragmentTransaction.commit();

        }
    }


}
