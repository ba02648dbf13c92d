/*
 * Hosts a full-screen search. The activity hides the bottom navigation, toolbar and container
 * padding, and on first creation adds a SearchFragment seeded with an optional starting query from
 * its intent. Back presses are offered to the current content fragment first, which can keep the
 * screen open.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import app.home.callbacks.BaseActivity;
import app.ui.base.BaseFragment;
import app.search.SearchFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

public class SearchActivity extends BaseActivity {
    /**
     * Builds the launch intent from the application-wide context. The query extra is added only
     * when it is non-null and non-empty, so getStringExtra in onCreate yields null otherwise.
     */
    public static Intent newIntent(String initQuery) {
        Intent intent = new Intent(WelroTro.context, SearchActivity.class);
        if (initQuery != null && initQuery.length() > 0) {
            intent.putExtra("INIT_QUERY", initQuery);
        }
        return intent;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);

        // A BaseFragment that answers true to shouldShowSearch consumes the back press. Any other
        // fragment, or none at all, lets the activity handle Back normally.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).shouldShowSearch()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();
        drawerLayout.setDrawerLockMode(1);

        // Clears the content container's padding so the search fragment fills it edge to edge.
        findViewById(R.id.content).setPadding(0, 0, 0, 0);

        // Runs only on first creation. After recreation the FragmentManager restores the fragment
        // that was already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = SearchFragment.newInstance(getIntent().getStringExtra("INIT_QUERY"));

            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content, fragment, null);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void onContentReady() {
        // Hides the toolbar once the base activity signals that the content is ready.
        toolbar.setVisibility(View.GONE);
    }
}
