/*
 * Click handler that resets the owner's response code to 0 and requests the refer-and-earn data
 * again. ReferNEarnCallback then stores the new code and updates the views.
 */
package app.profile;

import android.view.View;

import in.welrotro.androidapp.retrofit.ReferNEarnModel;
import in.welrotro.androidapp.retrofit.RestClient;
import retrofit2.Call;

public class ReferNEarnClickListener implements View.OnClickListener
{
  public final ReferEarnFragment owner;

  public ReferNEarnClickListener(ReferEarnFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    owner.responseCode = 0;
    Call<ReferNEarnModel> responseCall = RestClient.REST_CLIENT.getReferNEarn();
    responseCall.enqueue(new ReferNEarnCallback(owner, responseCall));
  }
}
