/*
 * Completes a subscribe or unsubscribe request for the store shown on a FilteredOffersFragment. On
 * success it swaps the menu icon, sets the store's subscribed flag to 1 or 0 to match, and shows a
 * toast naming the store. A subscribe also sends an analytics event. The action string from
 * construction picks the branch, compared ignoring case, and the failure handler only returns
 * false.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AddFavSubResponse;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class SubscribeCallback extends RestCallBack<AddFavSubResponse> {

    public final FilteredOffersFragment fragment;
    public final String action;

    public SubscribeCallback(FilteredOffersFragment fragment, Call<AddFavSubResponse> call, String action) {
        super(call, false);
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onResponseSuccess(Response<AddFavSubResponse> response) {
        String msg = null;
        if (action.equalsIgnoreCase("subscribe")) {
            FilteredOffersFragment.getSubscribeMenuItem(fragment).setIcon(R.drawable.ic_subscribe_fill);
            FilteredOffersFragment.getStore(fragment).subscribed = 1;
            msg = "You've been successfully subscribed to " +
                    FilteredOffersFragment.getStore(fragment).name +
                    ". Keep an eye on your inbox for best " +
                    FilteredOffersFragment.getStore(fragment).name + " offers.";
        } else if (action.equalsIgnoreCase("unsubscribe")) {
            FilteredOffersFragment.getSubscribeMenuItem(fragment).setIcon(R.drawable.ic_subscribe_blank);
            FilteredOffersFragment.getStore(fragment).subscribed = 0;
            msg = "You've been successfully unsubscribed from " + FilteredOffersFragment.getStore(fragment).name + ".";
        }
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
        // Event building and sending sit inside a catch of Throwable, so any error, even an Error,
        // is reported to Crashlytics. That keeps it from escaping the success handler after the
        // icon, flag and toast are already done.
        try {
            if (action.equalsIgnoreCase("subscribe")) {
                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setPoints(String.valueOf(6), 0L);
                // The store id is sent twice, as entity_id and store_id, and String.valueOf turns
                // a null store name into the text null.
                builder.addParam("entity_id", String.valueOf(FilteredOffersFragment.getStore(fragment).id));
                builder.addParam("store_id", String.valueOf(FilteredOffersFragment.getStore(fragment).id));
                builder.addParam("store_name", String.valueOf(FilteredOffersFragment.getStore(fragment).name));
                builder.sendImmediately();
            }
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Override
    public boolean onResponseFailure(int code, String errorMessage) {
        return false;
    }
}
