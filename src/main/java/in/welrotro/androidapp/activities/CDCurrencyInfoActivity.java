/*
 * Hosts a CurrencyInfoFragment2 opened at a chosen page index, with the source label "merchant".
 * The index comes from the saved state when that holds it, otherwise from newIntent's extra, and
 * is kept in targetPage before the fragment is built. The fragment is added only when R.id.content
 * is empty, so recreation does not stack a second copy over the restored one. The toolbar's home
 * arrow routes through onBackPressed.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import app.home.callbacks.BaseActivity;
import app.analytics.events.tracking.AnalyticsLogger;
import app.staticinfo.ui.CurrencyInfoFragment2;
import app.device.ViewUtils;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class CDCurrencyInfoActivity extends BaseActivity {

    /**
     * Key shared by the launch extra and the saved-state lookup.
     */
    private static final String TARGET_PAGE = "target_page";


    public static Intent newIntent(int selectedPageIndex) {
        final Intent intent = new Intent(WelroTro.appContext, CDCurrencyInfoActivity.class);
        intent.putExtra(TARGET_PAGE, selectedPageIndex);
        return intent;
    }

    /**
     * Page to open; it stays 0 when neither bundle carries an index or reading them throws.
     */
    public int targetPage = 0;

    @Override
    public void onBackPressed() {
        try {
            getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();
        ViewUtils.setupWindow(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        try {
            // Without a saved page, fall back to the launch extras
            if (savedInstanceState == null || !savedInstanceState.containsKey(TARGET_PAGE)) {
                // Replacing the parameter lets one read below serve both sources. If the intent
                // has no extras, the variable becomes null, the read is skipped and targetPage
                // stays 0.
                savedInstanceState = getIntent().getExtras();
            }
            if (savedInstanceState != null) {
                // Saved state wins over the launch extras, since the extras are only consulted
                // when savedInstanceState carries no page.
                targetPage = savedInstanceState.getInt(TARGET_PAGE, 0);
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }


        AnalyticsLogger.trackScreenView("How it Works Page");

        Fragment fragment = CurrencyInfoFragment2.newInstance(targetPage, "merchant");
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content, fragment, null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            // Up navigation behaves exactly like the system back button.
            onBackPressed();
            return true;
        }

        return false;
    }
}
