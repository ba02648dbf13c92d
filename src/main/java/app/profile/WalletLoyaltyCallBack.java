/*
 * Loads loyalty scheme data for ProfileOverviewFragment. A successful reply, possibly null, is
 * stored on the fragment, and refreshLoyaltyScheme redraws it. A failure leaves the fragment's
 * stored scheme as it was.
 */
package app.profile;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeResponseModel;
import retrofit2.Call;
import retrofit2.Response;

public class WalletLoyaltyCallBack extends RestCallBack<LoyaltySchemeResponseModel> {

    private final ProfileOverviewFragment fragment;

    public WalletLoyaltyCallBack(ProfileOverviewFragment fragment, Call<LoyaltySchemeResponseModel> schemeModelCall) {
        super(schemeModelCall, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        return false;
    }

    @Override
    public void onResponseSuccess(Response<LoyaltySchemeResponseModel> response) {
        fragment.setLoyaltySchemeResponse(response.body());
        fragment.refreshLoyaltyScheme();
    }
}
