/*
 * Runs the OTP step for four flows. Each submit shows a verifying sheet with nothing to press,
 * sends its form to its own endpoint and hands the reply to a LoginCallback tagged with the flow
 * name. The three resend methods ask for a new OTP and report only by toast. The callbacks read
 * the view and signUpBundle fields when a reply arrives, so attachView and setSignUpBundle also
 * affect requests already in flight.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.TextUtils;

import java.util.HashMap;

import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.SessionManager;
import app.signup.SignUpBundle;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SocialLoginDetails;
import in.welrotro.androidapp.retrofit.requestmodels.SignInRequest;
import in.welrotro.androidapp.retrofit.requestmodels.SignUpRequest;
import in.welrotro.androidapp.retrofit.responsemodels.LoginSignupResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.SignUpValidationResponseModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Submits the OTP with the sign-up, sign-in or social form and stores the session the server
 * returns; the screen then finishes with the SignUpBundle. Resending asks the server for a new OTP.
 */
public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {

    /**
     * X-API-ErrorCode of a transport failure (see RestCallBack.onFailure).
     */
    public static final int STATUS_NETWORK_FAILURE = 2;

    public MobileVerificationView view;
    /**
     * Passed as the analytics source of the otp_verified event.
     */
    public final String fromPage;
    /**
     * May be null; LoginCallback then creates a new bundle on success.
     */
    public SignUpBundle signUpBundle;

    public MobileVerificationPresenterImpl(MobileVerificationView view, String fromPage) {
        this.view = view;
        this.fromPage = fromPage;
    }

    @Override
    public void attachView(MobileVerificationView view) {
        this.view = view;
    }

    @Override
    public void setSignUpBundle(SignUpBundle bundle) {
        this.signUpBundle = bundle;
    }

    @Override
    public void submitSignUp(SignUpRequest form) {
        showVerifying();
        Call<LoginSignupResponseModel> call = RestClient.get().signUpWithOtp(form);
        // The second argument becomes the type parameter of the otp_verified event.
        call.enqueue(new LoginCallback(call, "email_signup"));
    }

    @Override
    public void submitSignIn(SignInRequest form) {
        showVerifying();
        Call<LoginSignupResponseModel> call = RestClient.get().loginEmailWithOtp(form);
        call.enqueue(new LoginCallback(call, "email_signin"));
    }

    @Override
    public void submitSocialSignUp(SocialLoginDetails details) {
        showVerifying();
        Call<LoginSignupResponseModel> call = RestClient.get().socialSignUpWithOtp(details);
        call.enqueue(new LoginCallback(call, "social_signup"));
    }

    @Override
    public void submitSocialSignIn(SocialLoginDetails details) {
        showVerifying();
        Call<LoginSignupResponseModel> call = RestClient.get().socialLoginWithOtp(details);
        call.enqueue(new LoginCallback(call, "social_signin"));
    }

    @Override
    public void resendOtp(String phoneNumber) {
        // Resend requests show no sheet; ResendCallback reports the outcome only by toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone_number", phoneNumber);
        Call<SignUpValidationResponseModel> call = RestClient.get().sendOtp(params);
        call.enqueue(new ResendCallback(call));
    }

    @Override
    public void resendSignUpOtp(SignUpRequest form) {
        // Repeats the server check that sent the first sign-up OTP, which sends a new one.
        Call<SignUpValidationResponseModel> call = RestClient.get().validateSignUp(form);
        call.enqueue(new ResendCallback(call));
    }

    @Override
    public void resendSocialOtp(String phoneNumber, SocialLoginDetails details) {
        // As in the mobile input presenter, the number is written into the caller's details
        // object.
        details.setPhoneNumber(phoneNumber);
        Call<SignUpValidationResponseModel> call = RestClient.get().validateSocialMobileNumber(details);
        call.enqueue(new ResendCallback(call));
    }

    public void showVerifying() {
        // The first two flags are false and no buttons or listener are given, so the sheet offers
        // nothing to press while the request runs.
        view.showLoadingResult(false, false, R.drawable.animated_cashback_mascot_red_vector, "Verifying OTP", "Please wait.", null, null, null);
    }

    /**
     * Stores the session of a successful OTP login and finishes the screen with the bundle.
     */
    public class LoginCallback extends RestCallBack<LoginSignupResponseModel> {
        public final String type;

        public LoginCallback(Call<LoginSignupResponseModel> call, String type) {
            super(call);
            this.type = type;
        }

        @Override
        public void onResponseSuccess(Response<LoginSignupResponseModel> response) {
            LoginSignupResponseModel body = response.body();
            // Closed before the body is checked, so the verifying sheet goes away on every
            // successful reply.
            view.dismissLoadingResult();
            // A reply missing the body, the user or the refresh token is shown as an OTP error
            // with no message, and nothing is stored.
            if (body == null || body.user == null || body.refresh_token == null) {
                view.showOtpError(null);
                return;
            }
            // The session is stored before the event is sent and the screen finishes, so the
            // caller sees a signed-in user.
            SessionManager.getInstance().setUserDetails(body.user);
            SessionManager.getInstance().setRefreshToken(body.refresh_token, true);
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setName("otp_verified");
            eventBuilder.addParam("type", type);
            eventBuilder.addParam("new_user", String.valueOf(body.is_new_user));
            eventBuilder.setSource(fromPage);
            eventBuilder.send();
            if (signUpBundle == null) {
                signUpBundle = new SignUpBundle();
            }
            // Only the email is copied from the reply; the other bundle fields stay as the caller
            // set them.
            signUpBundle.email = body.user.email;
            view.showToast(body.is_new_user ? "Account created successfully" : "Successfully Signed in");
            view.finishWithBundle(signUpBundle);
        }

        @Override
        public boolean onResponseFailure(int status, String msg) {
            view.dismissLoadingResult();
            // Status 2 gets a general error sheet; every other status is shown through
            // showOtpError with the server message.
            if (status == STATUS_NETWORK_FAILURE) {
                view.showLoadingResult(true, true, R.drawable.ic_error_generic_vector, null,
                        "Something went wrong. Please try again", "Okay", null, null);
            } else {
                view.showOtpError(msg);
            }
            return false;
        }
    }

    /**
     * Confirms a resent OTP.
     */
    public class ResendCallback extends RestCallBack<SignUpValidationResponseModel> {

        public ResendCallback(Call<SignUpValidationResponseModel> call) {
            super(call);
        }

        @Override
        public void onResponseSuccess(Response<SignUpValidationResponseModel> response) {
            SignUpValidationResponseModel body = response.body();
            // Success needs both a body and status true; otherwise the server message is shown,
            // with a fixed text used when that message is empty.
            if (body != null && body.status) {
                view.showToast("OTP sent");
            } else {
                view.showToast(body == null || TextUtils.isEmpty(body.message) ? "Couldn't send the OTP. Please try again" : body.message);
            }
        }

        @Override
        public boolean onResponseFailure(int status, String msg) {
            view.showToast(TextUtils.isEmpty(msg) ? "Couldn't send the OTP. Please try again" : msg);
            return false;
        }
    }
}
