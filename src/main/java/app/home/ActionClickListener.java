/*
 * Click handler that asks the owning HomeFragment to refresh its home data through
 * HomeFragment.refreshHomeData.
 */
package app.home;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public ActionClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.refreshHomeData(fragment);
    }
}
