/*
 * Click handler that reloads the home page from the fragment's saved state, with all three boolean
 * flags of loadHomeDataFor set to true.
 */
package app.home;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public ReloadClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.loadHomeDataFor(fragment, HomeFragment.getSavedState(fragment), true, true, true);
    }
}
