package app.profile;

import in.welrotro.androidapp.retrofit.ReferNEarnModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import h.D;
import h.b_2;

/**
 * Hands the refer-and-earn result to the fragment. Success always records 200, failure records the
 * actual response code, and both redraw the views.
 */
public class ReferNEarnCallback extends RestCallBack<ReferNEarnModel>
{
  public final ReferEarnFragment owner;

  public ReferNEarnCallback(ReferEarnFragment owner, b_2<ReferNEarnModel> call)
  {
    super(call, false);
    this.owner = owner;
  }

  @Override
  public void onResponseSuccess(D<ReferNEarnModel> response)
  {
    owner.setResponseCode(200);
    owner.setReferralModel(response.b);
    owner.updateViews();
  }

  @Override
  public boolean onResponseFailure(int responseCode, String errorBody)
  {
    owner.setResponseCode(responseCode);
    owner.updateViews();
    return false;
  }

}
