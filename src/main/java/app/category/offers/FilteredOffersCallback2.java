/*
 * Applies one page of filtered offers to the owning FilteredOffersFragment, or records the
 * failure. On success it stores the total page count from the X-Total-Pages header. Page 1
 * replaces the adapter items and later pages are appended. It then mounts a new OfferListFragment
 * around the shared adapter, shows the offer count and advances the owner's page flag. Both paths
 * set the owner's list status first, then the adapter's empty view type, and both end by
 * refreshing the owner's main and list states.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import app.ui.adapter.OfferListAdapter;
import app.device.AppHelper;

import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.FilteredOfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class FilteredOffersCallback2 extends RestCallBack<FilteredOfferModel> {

    private final FilteredOffersFragment owner;

    public FilteredOffersCallback2(FilteredOffersFragment owner, Call<FilteredOfferModel> call) {
        super(call, false);
        this.owner = owner;
    }

    @Override
    public boolean onResponseFailure(int statusCode, String message) {
        // The status code also becomes the adapter's empty view type, so the empty view can pick
        // its message from it.
        owner.setListStatus(statusCode);
        owner.getOfferAdapter().setEmptyViewType(owner.getListStatus());
        // Only offline and network errors switch the adapter to its no-internet view; other
        // failures keep the status-based empty view.
        if (statusCode == AppHelper.STATUS_OFFLINE || statusCode == AppHelper.STATUS_NETWORK_ERROR) {
            owner.getOfferAdapter().setShowNoInternet(true);
            Toast.makeText(owner.getActivity(), "Please check your internet connection..", Toast.LENGTH_SHORT).show();
        }
        owner.refreshMainState();
        owner.refreshListState();
        owner.getListEmptyView().setVisibility(View.GONE);
        owner.getFragmentContainer().setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<FilteredOfferModel> response) {
        // 200 marks the list as loaded, matching the success value that the empty view types use.
        owner.setListStatus(200);
        owner.getOfferAdapter().setEmptyViewType(owner.getListStatus());
        // Without the header, the previously stored total page count is kept.
        if (response.raw().headers().get("X-Total-Pages") != null)
            owner.setMainPageNumber(Integer.parseInt(response.raw().headers().get("X-Total-Pages")));

        owner.getListEmptyView().setVisibility(View.GONE);
        owner.getFragmentContainer().setVisibility(View.VISIBLE);

        OfferListAdapter offerListAdapter = owner.getOfferAdapter();
        // Load-more stays on while the page just fetched is below the total. For example, flag 2
        // of 5 pages keeps it and flag 5 of 5 turns it off. The flag is read here before it is
        // incremented at the end.
        offerListAdapter.hasLoadMore = owner.getListPageFlag() < owner.getMainPageNumber();
        offerListAdapter.notifyDataSetChanged();

        // Page 1 is a fresh filter result, so it replaces the list; later pages extend it.
        if (owner.getListPageFlag() == 1) {
            owner.getOfferAdapter().setItems(response.body().offers);
        } else {
            owner.getOfferAdapter().addItems(response.body().offers);
        }
        OfferListFragment fragment = new OfferListFragment();
        fragment.nestedScrolling = false;
        fragment.setOfferAdapter(owner.getOfferAdapter());

        if (!fragment.isAdded()) {
            FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
            // Replacing under the tag "Filtered" swaps out whatever list fragment was in the
            // container.
            transaction.replace(R.id.fragmentContainer, fragment, "Filtered");
            transaction.commit();
        }
        if (response.body().total_offers > 0) {
            owner.getOfferCountView().setVisibility(View.VISIBLE);
            owner.getOfferCountView().setText(new StringBuilder().append("Showing ").append(response.body().total_offers).append(" Offers").toString());
        } else {
            owner.getOfferCountView().setVisibility(View.GONE);
        }

        // Advancing the flag only after the adapter update makes the next fetch ask for the
        // following page.
        owner.setListPageFlag(owner.getListPageFlag() + 1);
        owner.refreshMainState();
        owner.refreshListState();

        owner.getOfferAdapter().setShowNoInternet(false);
    }

}
