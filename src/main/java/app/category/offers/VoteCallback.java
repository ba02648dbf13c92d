/*
 * Handles the response to a vote on an offer: a success posts a PositionEvent carrying the
 * fragment's class and the position given at construction, and a failure only returns false.
 */
package app.category.offers;

import app.analytics.Analytics;
import app.analytics.event.PositionEvent;
import retrofit2.Response;
import retrofit2.Call;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.VoteResponseModel;

public class VoteCallback extends RestCallBack<VoteResponseModel> {

    public final OfferDetailFragment owner;
    /**
     * The position reported in the event, fixed when the vote is sent.
     */
    public final int position;

    public VoteCallback(OfferDetailFragment owner, Call call, int position) {
        super(call,false);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResponseSuccess(Response<VoteResponseModel> response) {
        Analytics.getTracker().post(new PositionEvent(owner.getClass(), position));
    }

    @Override
    public boolean onResponseFailure(int modelCode, String error) {
        return false;
    }

}
