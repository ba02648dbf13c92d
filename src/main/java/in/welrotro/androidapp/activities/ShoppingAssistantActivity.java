/*
 * Shows the shopping assistant screen, whose content is a NotificationSettingsFragment placed in
 * R.id.content. It is added on a fresh start and replaced by a new instance for each intent
 * delivered to the running activity. Before either, the URI of a VIEW intent is recorded through
 * setPageUrl.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.R;

import app.notifications.ui.NotificationSettingsFragment;

import app.home.callbacks.BaseActivity;

public class ShoppingAssistantActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    /**
     * Shows the shopping assistant, remembering the deep link if one opened the screen.
     *
     * @param intent the intent that opened the screen
     */
    public final void showAssistantFromIntent(Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        if (action != null && action.equals(Intent.ACTION_VIEW) && uri != null) {
            // The recorded URL is the full deep link string, query included.
            setPageUrl(uri.toString());
        }

        Fragment shoppingAssistantFragment = new NotificationSettingsFragment();
        if (!shoppingAssistantFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content, shoppingAssistantFragment);
            fragmentTransaction.commit();

        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupViews();
        setTitle("Shopping Assistant");
        app.device.ViewUtils.setupWindow(this);
        // On recreation the restored fragment is kept, so nothing is added here.
        if (bundle == null) {
            showAssistantFromIntent(getIntent());
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, this does not check for saved state, so each new intent swaps in a
        // fresh fragment.
        showAssistantFromIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
