/*
 * Drives the email sign-up screen through a SignUpView cast from the ActivityHost. signUp sends
 * the form for server validation and keeps the pending call in signUpCall, which detach cancels
 * unless the presenter is retained. The callback reads the view field at reply time and does
 * nothing when no view is attached. The reply picks one of three outcomes: go to OTP verification,
 * go to sign-in for an existing email, or show an error.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.TextUtils;

import app.core.ActivityHost;
import app.signup.SignUpBundle;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.requestmodels.SignUpRequest;
import in.welrotro.androidapp.retrofit.responsemodels.SignUpValidationResponseModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Email sign-up. The form is validated by the server, which also sends the OTP to the mobile
 * number; the account is created on the OTP screen. An email that already has an account goes to
 * sign-in instead.
 */
public class SignUpPresenterImpl implements SignUpPresenter {

    public SignUpView view;
    public SignUpBundle bundle;
    public Call<SignUpValidationResponseModel> signUpCall;

    public SignUpPresenterImpl(ActivityHost host) {
        this.view = (SignUpView) host;
    }

    @Override
    public void attachView(ActivityHost view) {
        this.view = (SignUpView) view;
    }

    @Override
    public void detach(boolean retainPresenter) {
        view = null;
        if (!retainPresenter && signUpCall != null) {
            signUpCall.cancel();
            signUpCall = null;
        }
    }

    @Override
    public void start() {
        if (view != null) {
            view.showSkip(bundle == null || bundle.showSkip);
        }
    }

    @Override
    public SignUpBundle getBundle() {
        // Created on first use, so unlike the sign-in presenter this never returns null.
        if (bundle == null) {
            bundle = new SignUpBundle();
        }
        return bundle;
    }

    @Override
    public void setBundle(SignUpBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void signUp(final SignUpRequest request) {
        if (view != null) {
            view.showProgress("Sending OTP");
        }
        // The same server call that MobileVerificationPresenterImpl repeats to resend the sign-up
        // OTP.
        signUpCall = RestClient.get().validateSignUp(request);
        signUpCall.enqueue(new RestCallBack<SignUpValidationResponseModel>(signUpCall) {
            @Override
            public void onResponseSuccess(Response<SignUpValidationResponseModel> response) {
                signUpCall = null;
                SignUpValidationResponseModel body = response.body();
                if (view == null) {
                    return;
                }
                // A true status wins even when primaryUser is also set. A false status with a
                // non-empty primaryUser goes to sign-in, and anything else, a null body included,
                // shows an error.
                if (body != null && body.status) {
                    view.hideProgress();
                    // The OTP time from the reply and the number from the submitted form go to the
                    // verification screen.
                    view.openMobileVerification(body.otpTime, request.mobileNumber);
                } else if (body != null && !TextUtils.isEmpty(body.primaryUser)) {
                    // The email already has an account: sign in with it.
                    getBundle().email = body.primaryUser;
                    // primaryUser was stored through getBundle above, which creates the bundle if
                    // none was set.
                    view.showError(TextUtils.isEmpty(body.message) ? "You already have an account. Please sign in" : body.message);
                    view.openSignIn();
                } else {
                    // A null body and an empty message both fall back to the generic text.
                    view.showError(body == null || TextUtils.isEmpty(body.message) ? "Something went wrong. Please try again" : body.message);
                }
            }

            @Override
            public boolean onResponseFailure(int status, String msg) {
                signUpCall = null;
                if (view != null) {
                    view.showError(TextUtils.isEmpty(msg) ? "Something went wrong. Please try again" : msg);
                }
                return false;
            }
        });
    }

    @Override
    public void skip() {
        if (view != null) {
            view.onSkip();
        }
    }
}
