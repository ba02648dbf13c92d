/*
 * Handles the refer-and-earn response for ReferEarnFragment. On success it stores code 200 and the
 * response body; on failure it stores the given code. Either way it then refreshes the owner's
 * views.
 */
package app.profile;

import in.welrotro.androidapp.retrofit.ReferNEarnModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import retrofit2.Response;
import retrofit2.Call;

public class ReferNEarnCallback extends RestCallBack<ReferNEarnModel>
{
  public final ReferEarnFragment owner;

  public ReferNEarnCallback(ReferEarnFragment owner, Call<ReferNEarnModel> call)
  {
    super(call, false);
    this.owner = owner;
  }

  @Override
  public void onResponseSuccess(Response<ReferNEarnModel> response)
  {
    // The fixed value 200 is stored on success rather than the response's own code.
    owner.setResponseCode(200);
    owner.setReferralModel(response.body());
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
