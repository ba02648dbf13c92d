package app.category.offers;

import android.view.View;

import app.ui.adapter.OfferListAdapter;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.FilteredOfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class FilteredOffersCallback3 extends RestCallBack<FilteredOfferModel> {

    public final MerchantDetailsFragment fragment;

    public FilteredOffersCallback3(MerchantDetailsFragment fragment, Call<FilteredOfferModel> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public void onResponseSuccess(Response<FilteredOfferModel> response) {

        // A success sets the status to 200 before the empty-view type is chosen from it below.
        MerchantDetailsFragment.setListStatusCode(fragment, 200);
        //get total pages
        if (response.a.f_3.b("X-Total-Pages") != null) {
            String count = response.a.f_3.b("X-Total-Pages");
            MerchantDetailsFragment.setMainPage(fragment, Integer.parseInt(count));
        }

        FilteredOfferModel result = response.body();

        //Load offers count
        if (result.total_offers > 0) {
            MerchantDetailsFragment.getOfferCountView(fragment).setVisibility(View.VISIBLE);
            MerchantDetailsFragment.getOfferCountView(fragment).setText("Showing " + result.total_offers + " Offers");
        } else MerchantDetailsFragment.getOfferCountView(fragment).setVisibility(View.GONE);


        OfferListAdapter adapter = MerchantDetailsFragment.getOfferAdapter(fragment);
        // Load-more stays on while the page just loaded is below the total; page 2 of 3 keeps it
        // on, page 3 of 3 turns it off.
        adapter.hasLoadMore = MerchantDetailsFragment.getListPage(fragment) < MerchantDetailsFragment.getMainPage(fragment);
        adapter.notifyDataSetChanged();

        // Page 1 replaces the list so a fresh query drops old offers; later pages append.
        if (MerchantDetailsFragment.getListPage(fragment) == 1) {
            MerchantDetailsFragment.getOfferAdapter(fragment).replaceItems(result.offers);
        } else MerchantDetailsFragment.getOfferAdapter(fragment).addItems(result.offers);


        // The page counter advances only after a success; a failure leaves it unchanged.
        MerchantDetailsFragment.setListPage(fragment, MerchantDetailsFragment.getListPage(fragment) + 1);
        MerchantDetailsFragment.getOfferAdapter(fragment).setEmptyViewType(MerchantDetailsFragment.getListStatusCode(fragment));

        MerchantDetailsFragment.getOfferAdapter(fragment).setShowNoInternet(false);
    }

    @Override
    public boolean onResponseFailure(int code, String errorMessage) {
        MerchantDetailsFragment.setListStatusCode(fragment, code);
        // Only these two codes switch the adapter to its no-internet state; other failures just
        // set the empty-view type.
        if (code == 65535 || code == 65534) {
            MerchantDetailsFragment.getOfferAdapter(fragment).setShowNoInternet(true);
        }
        MerchantDetailsFragment.getOfferAdapter(fragment).setEmptyViewType(MerchantDetailsFragment.getListStatusCode(fragment));
        return false;
    }
}
