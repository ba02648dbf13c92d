/*
 * Drives the email sign-in screen through its ActivityHost, which must be a SignInView, or the
 * cast in the constructor and in attachView throws. signIn keeps the pending call in signInCall,
 * and detach clears the view and cancels that call unless the presenter is retained. The reply
 * callback reads the view field when the reply arrives and drops the reply when no view is
 * attached. The bundle set by the caller decides whether skip is shown and supplies the result
 * data on success.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.TextUtils;

import java.util.HashMap;

import app.analytics.events.tracking.AnalyticsLogger;
import app.core.ActivityHost;
import app.prefs.SessionManager;
import app.signup.SignUpBundle;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.requestmodels.SignInRequest;
import in.welrotro.androidapp.retrofit.responsemodels.LoginSignupResponseModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Email sign-in. A user whose account has a mobile number is signed in at once; one without is
 * sent to the mobile input screen, and the session is stored only after the OTP step.
 */
public class SignInPresenterImpl implements SignInPresenter {

    public SignInView view;
    public final String fromPage;
    public SignUpBundle bundle;
    /**
     * Set while a sign-in request is pending and cleared when it is answered or cancelled.
     */
    public Call<LoginSignupResponseModel> signInCall;

    public SignInPresenterImpl(ActivityHost host, String fromPage) {
        this.view = (SignInView) host;
        this.fromPage = fromPage;
    }

    @Override
    public void attachView(ActivityHost view) {
        this.view = (SignInView) view;
    }

    @Override
    public void detach(boolean retainPresenter) {
        view = null;
        // A retained presenter lets the request finish; its reply reaches the next attached view,
        // or is dropped if none is attached yet.
        if (!retainPresenter && signInCall != null) {
            signInCall.cancel();
            signInCall = null;
        }
    }

    @Override
    public void start() {
        if (view != null) {
            // Skip is shown when there is no bundle; with a bundle, its showSkip flag decides.
            view.showSkip(bundle == null || bundle.showSkip);
        }
    }

    @Override
    public SignUpBundle getBundle() {
        return bundle;
    }

    @Override
    public void setBundle(SignUpBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void signIn(final SignInRequest request) {
        // Without a view the request is still sent; only the progress display is skipped.
        if (view != null) {
            view.showProgress("Signing you in");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("email", request.email);
        params.put("password", request.password);
        signInCall = RestClient.get().loginEmail(params);
        signInCall.enqueue(new RestCallBack<LoginSignupResponseModel>(signInCall) {
            @Override
            public void onResponseSuccess(Response<LoginSignupResponseModel> response) {
                signInCall = null;
                LoginSignupResponseModel body = response.body();
                if (view == null) {
                    return;
                }
                // A reply with no user is an error even when the request itself succeeded.
                if (body == null || body.user == null) {
                    view.showError("Couldn't sign you in. Please try again");
                    return;
                }
                if (TextUtils.isEmpty(body.user.phone_number)) {
                    // The account has no verified mobile number yet: verify one before signing in.
                    view.hideProgress();
                    // Nothing is stored in SessionManager on this path.
                    view.openMobileInput(null, false);
                    return;
                }
                SessionManager.getInstance().setUserDetails(body.user);
                SessionManager.getInstance().setRefreshToken(body.refresh_token, true);
                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setName("email_sign_in");
                eventBuilder.setSource(fromPage);
                eventBuilder.send();
                // The caller receives its own result data back, or null when no bundle was set.
                view.finishLogin(bundle != null ? bundle.getResultData() : null);
            }

            @Override
            public boolean onResponseFailure(int status, String msg) {
                signInCall = null;
                if (view != null) {
                    view.showError(TextUtils.isEmpty(msg) ? "Couldn't sign you in. Please try again" : msg);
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
