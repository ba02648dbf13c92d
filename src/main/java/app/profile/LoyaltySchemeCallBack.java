/*
 * Receives the loyalty scheme requested by LoyaltySchemeFragment and writes it into that
 * fragment's package-visible fields. A failure shows a retry prompt in the fragment's empty view,
 * and tapping it starts another request through the same path. A success stores the body and runs
 * bindScheme again.
 */
package app.profile;

import app.device.AppHelper;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeResponseModel;
import retrofit2.Call;
import retrofit2.Response;

public class LoyaltySchemeCallBack extends RestCallBack<LoyaltySchemeResponseModel> {

    private final LoyaltySchemeFragment fragment;

    public LoyaltySchemeCallBack(LoyaltySchemeFragment fragment, Call<LoyaltySchemeResponseModel> schemeModelCall) {
        super(schemeModelCall, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        AppHelper.showRetry(fragment.emptyView, errorCode, "RETRY", new LoyaltyRetryClickListener(fragment));
        return false;
    }

    @Override
    public void onResponseSuccess(Response<LoyaltySchemeResponseModel> response) {
        // The loading state is cleared, so it no longer covers the scheme.
        AppHelper.showStatus(fragment.emptyView, AppHelper.STATUS_OK);
        // A null body is stored as is; bindScheme then finds no response and shows the retry
        // prompt again.
        fragment.schemeResponse = response.body();

        fragment.bindScheme();
    }
}
