/*
 * Both validate methods show the sending state, send the number to the server and enqueue a
 * ValidationCallback whose social flag records which request it answers. The callback reads the
 * view field when the reply arrives, so a screen attached later through attachView gets the
 * replies to requests made before it. No other state is shared between calls.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.TextUtils;

import java.util.HashMap;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SocialLoginDetails;
import in.welrotro.androidapp.retrofit.responsemodels.SignUpValidationResponseModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Checks the mobile number with the server, which sends the OTP when the number may be used. The
 * screen decides from the reply; a number that belongs to another account (status 409) offers
 * sign-in instead.
 */
public class MobileInputPresenterImpl implements MobileInputPresenter {

    /**
     * Compared with the status that onResponseFailure receives; only this value offers sign-in,
     * and every other failure shows a plain error sheet.
     */
    public static final int STATUS_ACCOUNT_EXISTS = 409;

    public MobileInputView view;

    public MobileInputPresenterImpl(MobileInputView view) {
        this.view = view;
    }

    @Override
    public void attachView(MobileInputView view) {
        this.view = view;
    }

    @Override
    public void validateMobileNumber(String phoneNumber) {
        view.showSendingOtp();
        HashMap<String, String> params = new HashMap<>();
        // The plain flow sends this one field and nothing else.
        params.put("phone_number", phoneNumber);
        Call<SignUpValidationResponseModel> call = RestClient.get().validateMobileNumber(params);
        call.enqueue(new ValidationCallback(call, false));
    }

    @Override
    public void validateSocialMobileNumber(String phoneNumber, SocialLoginDetails socialLoginDetails) {
        view.showSendingOtp();
        // The number is written into the caller's SocialLoginDetails before it is sent, so that
        // object still holds it after this call returns.
        socialLoginDetails.setPhoneNumber(phoneNumber);
        Call<SignUpValidationResponseModel> call = RestClient.get().validateSocialMobileNumber(socialLoginDetails);
        call.enqueue(new ValidationCallback(call, true));
    }

    /**
     * Hands the reply to the screen; failures show an error sheet.
     */
    public class ValidationCallback extends RestCallBack<SignUpValidationResponseModel> {
        public final boolean social;

        public ValidationCallback(Call<SignUpValidationResponseModel> call, boolean social) {
            super(call);
            this.social = social;
        }

        @Override
        public void onResponseSuccess(Response<SignUpValidationResponseModel> response) {
            SignUpValidationResponseModel body = response.body();
            // A reply without a body is replaced by an empty model, so the view handlers are never
            // given null.
            if (body == null) {
                body = new SignUpValidationResponseModel();
            }
            // The loading sheet is closed before the view decides what to do with the reply.
            view.dismissLoadingSheet();
            // True only for calls made by validateSocialMobileNumber; the plain number check
            // reaches handleEmailValidation.
            if (social) {
                view.handleSocialValidation(body);
            } else {
                view.handleEmailValidation(body);
            }
        }

        @Override
        public boolean onResponseFailure(int status, String msg) {
            if (status == STATUS_ACCOUNT_EXISTS) {
                // The primary button goes to sign-in and the secondary one only closes the sheet;
                // a server message, when present, replaces the default text.
                view.showLoadingSheet(true, true, R.drawable.ic_error_generic_vector, null,
                        !TextUtils.isEmpty(msg) ? msg : "This mobile number is already registered. Please sign in",
                        "Sign In", "Cancel", new LoadingResultBottomSheet.Listener() {
                            @Override
                            public void onPrimaryClick(LoadingResultBottomSheet bottomSheet) {
                                view.navigateToSignIn();
                            }

                            @Override
                            public void onSecondaryClick(LoadingResultBottomSheet bottomSheet) {
                                view.dismissLoadingSheet();
                            }
                        });
            } else {
                // Any other status gets a single Okay button with no listener.
                view.showLoadingSheet(true, true, R.drawable.ic_error_generic_vector, null,
                        !TextUtils.isEmpty(msg) ? msg : "Something went wrong. Please try again", "Okay", null, null);
            }
            return false;
        }
    }
}
