/*
 * Click handler that opens the filter dialog of the ProfileRecentActivityFragment it was built
 * with, through that fragment's static helper.
 */
package app.profile;

import android.view.View;

public class ActivityRefreshClickListener implements View.OnClickListener {

    public final ProfileRecentActivityFragment fragment;

    public ActivityRefreshClickListener(ProfileRecentActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProfileRecentActivityFragment.invokeShowFilterDialog(this.fragment);
    }
}
