/*
 * Loads a store's details and its first offers into the owning FilteredOffersFragment. On success
 * it stores the model and copies its offers, mounts an OfferListFragment on the shared adapter,
 * may load a contextual ad and adds the ad banner. It then fills the adapter, reads the page total
 * and per-type offer counts, builds the OfferRedirector and checks whether the store app is
 * installed. It ends by logging a view event when an initiator is set, advancing the list page,
 * then calling openGoStoreUrl and refreshStoreDetails. On failure, isFirstPage decides whether the
 * main or the list status records the code.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;
import app.prefs.OfferRedirector;
import app.ui.adapter.OfferListAdapter;

import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.DetailedStoreModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.ArrayList;

public class StoreDetailCallback extends RestCallBack<DetailedStoreModel> {
    private final FilteredOffersFragment owner;
    /**
     * When true, a failure is recorded as the main status; otherwise it is recorded as the list
     * status.
     */
    private final boolean isFirstPage;

    public StoreDetailCallback(FilteredOffersFragment owner, Call<DetailedStoreModel> call, boolean isFirstPage) {
        super(call, false);
        this.owner = owner;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public boolean onResponseFailure(int statusCode, String message) {
        String msg = "msg" + message;
        // The failure event, with error "failed", is sent only when an initiator tag is set.
        if (owner.getInitiatorTag() != null) {
            try {
                // An exception while toggling these views is only printed, so the event below is
                // still sent.
                owner.getListEmptyView().setVisibility(View.GONE);
                owner.getFragmentContainer().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setSource(owner.getInitiatorLabel());
            builder.applyEventAnnotation(owner.getClass());
            builder.addItem(owner.getStore());
            builder.addParam("merchant_id", String.valueOf(owner.getWebsiteId()));
            builder.addParam("error", "failed");
            builder.send();
        }

        if (isFirstPage) {
            owner.setMainStatusCode(statusCode);
            owner.refreshMainState();
        } else {
            owner.setListStatus(statusCode);
            owner.refreshListState();
        }
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<DetailedStoreModel> response) {
        try {
            owner.getListEmptyView().setVisibility(View.GONE);
            owner.getFragmentContainer().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.setMainStatusCode(200);
        owner.setStore(response.body());
        // The cast requires the store's offers to be an ArrayList at runtime, or it throws
        // ClassCastException.
        owner.setOffers((ArrayList<OfferModel>) owner.getStore().offers);
        owner.updateCouponFilter();

        OfferListFragment fragment = new OfferListFragment();
        fragment.nestedScrolling = false;
        fragment.setOfferAdapter(owner.getOfferAdapter());

        if (!fragment.isAdded()) {
            FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "All");
            transaction.commit();
        }


        FilteredOffersFragment.startAppIndexing(owner.buildAppIndexingThing());

        // When contextual notifications are allowed, the ad loads only if the accessibility
        // service is off. Otherwise the ad needs usage access support. Both paths also need the ad
        // card enabled.
        if (AppHelper.isContextualNotificationAllowed()) {
            if (!AppHelper.isAccessibilityServiceEnabled() && AppHelper.isContextualAdCardEnabled()) {
                owner.loadContextualAd();
            }
        } else if (AppHelper.isUsageAccessSupported(owner.getActivity()) && AppHelper.isContextualAdCardEnabled()) {
            owner.loadContextualAd();
        }
        // addAdBanner receives position 1, the website id, the current loaded value and the offer
        // list, and its result becomes the owner's new loaded value. This runs before the offers
        // reach the adapter.
        FilteredOffersFragment.setLoaded(owner, AppHelper.addAdBanner(1, owner.getWebsiteId(),
                FilteredOffersFragment.getLoaded(owner), owner.getOffers()));
        owner.getOfferAdapter().setItems(owner.getOffers());

        if (response.raw().headers().get("X-Total-Pages") != null)
            owner.setMainPage(Integer.parseInt(response.raw().headers().get("X-Total-Pages")));

        OfferListAdapter offerListAdapter = owner.getOfferAdapter();
        // listPage is compared before the increment at the end: page 1 with a header total of 4
        // keeps load-more on.
        offerListAdapter.hasLoadMore = owner.getListPage() < owner.getMainPage();
        offerListAdapter.notifyDataSetChanged();

        // The coupon count becomes the list offset and the deal count the main offset. Their sum
        // becomes pageOffset and overwrites offer_types.all, e.g. 12 coupons and 8 deals give 20.
        // The cashback count is passed to echoInt and is not added.
        if (owner.getStore() != null && owner.getStore().filter != null && owner.getStore().filter.offer_types != null) {
            owner.setListOffset(owner.getStore().filter.offer_types.coupon);
            owner.setMainOffset(owner.getStore().filter.offer_types.deal);
            FilteredOffersFragment.echoInt(owner, owner.getStore().filter.offer_types.cashback);
            owner.setPageOffset(owner.getListOffset() + owner.getMainOffset());
            owner.getStore().filter.offer_types.all = owner.getPageOffset();
        }

        // The shown count is pageOffset, not the number of offers, and it keeps its earlier value
        // when the filter counts are missing.
        if (owner.getOffers().size() > 0) {
            owner.getOfferCountView().setVisibility(View.VISIBLE);
            owner.getOfferCountView().setText(new StringBuilder().append("Showing ").append(owner.getPageOffset()).append(" Offers").toString());
        } else {
            owner.getOfferCountView().setVisibility(View.GONE);
        }
        FilteredOffersFragment.echoString(owner, owner.getStore().package_name);
        // The redirector is built after setStore, so it and the install check use the new store;
        // StoreClickCallback later opens URLs through it.
        owner.setShopDataHelper(new OfferRedirector(owner.getActivity(), null, owner.getStore(), owner.getStoreSyncHelper()));
        owner.setPackageInstalled(owner.getShopDataHelper().isStoreInstalled());

        if (owner.getInitiatorClass() != null) {
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setSource(owner.getInitiatorName());
            builder.applyEventAnnotation(owner.getClass());
            builder.addItem(owner.getStore());
            builder.addParam("merchant_id", String.valueOf(owner.getWebsiteId()));
            builder.addParam("merchant_name", owner.getStore() != null && !TextUtils.isEmpty(owner.getStore().name) ? owner.getStore().name : "");
            builder.send();
        }

        // Advancing after the hasLoadMore check makes the next load-more request ask for the
        // following page.
        owner.setListPage(owner.getListPage() + 1);

        // Runs only after the redirector has been set above.
        owner.openGoStoreUrl();
        owner.refreshStoreDetails();
    }
}
