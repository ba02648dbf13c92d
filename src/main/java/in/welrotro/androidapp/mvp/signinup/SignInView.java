/*
 * Screen calls of the email sign-in presenter, on top of ActivityHost: progress and errors, skip,
 * the mobile input step and ending the login.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.os.Parcelable;

import app.core.ActivityHost;

/**
 * What the email sign-in presenter asks of its screen.
 */
public interface SignInView extends ActivityHost {
    void openMobileInput(String phoneNumber, boolean isPhoneVerified);

    void showProgress(CharSequence message);

    void hideProgress();

    void showError(String errorMsg);

    void showSkip(boolean showSkip);

    void finishLogin(Parcelable resultData);

    void onSkip();
}
