/*
 * Click handler that asks the owning HomeFragment to refresh its home content through
 * HomeFragment.refreshHomeContent.
 */
package app.home;

import android.view.View;

public class HeaderClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HeaderClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.refreshHomeContent(fragment);
    }
}
