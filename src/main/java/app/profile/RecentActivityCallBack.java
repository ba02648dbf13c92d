/*
 * Handles the response for one page of recent activity and feeds it into
 * ProfileRecentActivityFragment's adapter. Success reads the total page count from the
 * X-Total-Pages header and, after the first page, adds the scratched activity. It then either
 * shows the empty message or appends the items, advances the page counter and decides whether a
 * load-more row remains. Both success and failure clear the fragment's stored call, and success
 * also refreshes the filter icon.
 */
package app.profile;

import android.view.View;

import app.device.AppHelper;
import in.welrotro.androidapp.retrofit.RecentActivityModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.List;

public class RecentActivityCallBack extends RestCallBack<List<RecentActivityModel>> {

    public final ProfileRecentActivityFragment fragment;

    public RecentActivityCallBack(ProfileRecentActivityFragment fragment, retrofit2.Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int code, String responseBody) {
        // The stored call is cleared first, so the fragment no longer holds this finished request.
        ProfileRecentActivityFragment.setActivitiesCall(this.fragment, null);
        ProfileRecentActivityFragment.ActivityAdapter adapter = ProfileRecentActivityFragment.getAdapter(this.fragment);
        // The HTTP code becomes the adapter's empty-view type.
        adapter.emptyViewType = code;
        // The adapter is notified only when it has no items, so rows already loaded stay and the
        // error state appears only on an empty list.
        if (adapter.getItemCount() == 0) {
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<List<RecentActivityModel>> response) {
        // Without the header the previous pageCount is kept. A non-numeric value makes
        // Integer.parseInt throw.
        if (response.headers().get("X-Total-Pages") != null) {
            ProfileRecentActivityFragment.setPageCount(this.fragment,
                    Integer.parseInt(response.headers().get("X-Total-Pages")));
        }
        ProfileRecentActivityFragment.setActivities(this.fragment, response.body());
        // page is checked before it is advanced below, so 1 means the first page just arrived.
        if (ProfileRecentActivityFragment.getPage(this.fragment) == 1) {
            ProfileRecentActivityFragment.invokeAddScratchedActivity(this.fragment);
        }
        // A null body is treated like an empty list. hasLoadMore false removes the load-more row,
        // and the empty view shows a prompt to change the date range.
        if (ProfileRecentActivityFragment.getActivities(this.fragment) == null || ProfileRecentActivityFragment.getActivities(this.fragment).isEmpty()) {
            ProfileRecentActivityFragment.ActivityAdapter activityAdapter = ProfileRecentActivityFragment.getAdapter(this.fragment);
            activityAdapter.hasLoadMore = false;
            activityAdapter.notifyDataSetChanged();
            ProfileRecentActivityFragment.getActivityEmptyView(this.fragment).setVisibility(View.VISIBLE);
            AppHelper.showMessage(ProfileRecentActivityFragment.getActivityEmptyView(this.fragment), -1,
                    "No Activity Found", "Please select a different date range and try again.", null, null);
        } else {
            ProfileRecentActivityFragment.getActivityEmptyView(this.fragment).setVisibility(View.GONE);
            // page advances only for a non-empty page. With pageCount 3, loading page 1 moves page
            // to 2, and 2 <= 3 keeps load-more. After page 3, page becomes 4, and 4 <= 3 ends it.
            ProfileRecentActivityFragment.setPage(this.fragment, ProfileRecentActivityFragment.getPage(this.fragment) + 1);
            ProfileRecentActivityFragment.getAdapter(this.fragment).addItems(ProfileRecentActivityFragment.getActivities(this.fragment));
            // 200 replaces any failure code stored earlier by onResponseFailure.
            ProfileRecentActivityFragment.getAdapter(this.fragment).setEmptyViewType(200);
            ProfileRecentActivityFragment.ActivityAdapter activityAdapter = ProfileRecentActivityFragment.getAdapter(this.fragment);
            activityAdapter.hasLoadMore = ProfileRecentActivityFragment.getPage(this.fragment) <= ProfileRecentActivityFragment.getPageCount(
                    this.fragment);
            activityAdapter.notifyDataSetChanged();
        }
        ProfileRecentActivityFragment.setActivitiesCall(this.fragment, null);
        ProfileRecentActivityFragment.applyFilterIcon(this.fragment);
    }
}
