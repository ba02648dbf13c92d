/*
 * Declares the callbacks the sign-up presenter drives: moving to sign-in or to OTP verification, a
 * progress message shown and hidden again, errors, and the skip option.
 */
package in.welrotro.androidapp.mvp.signinup;

import app.core.ActivityHost;

/**
 * What the email sign-up presenter asks of its screen. openMobileVerification gets the OTP resend
 * time in seconds and the number the OTP went to.
 */
public interface SignUpView extends ActivityHost {
    void openSignIn();

    void openMobileVerification(int otpTimeSeconds, String phoneNumber);

    void showProgress(CharSequence message);

    void hideProgress();

    void showError(String errorMsg);

    void showSkip(boolean showSkip);

    void onSkip();
}
