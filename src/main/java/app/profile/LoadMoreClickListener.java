/*
 * Click handler for the adapter's load-more row that asks the adapter's owning fragment to fetch
 * the next page of activity.
 */
package app.profile;

import android.view.View;

public class LoadMoreClickListener implements View.OnClickListener {

    public final ProfileRecentActivityFragment.ActivityAdapter adapter;

    public LoadMoreClickListener(ProfileRecentActivityFragment.ActivityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.refreshContent();
    }
}
