/*
 * Callbacks the OTP presenter makes: finish with the bundle, show an inline OTP error, show or
 * close a result sheet, and show a toast.
 */
package in.welrotro.androidapp.mvp.signinup;

import app.signup.SignUpBundle;

/**
 * What the OTP presenter asks of its screen.
 */
public interface MobileVerificationView {
    void finishWithBundle(SignUpBundle bundle);

    void showOtpError(String message);

    void showLoadingResult(boolean showRetryButton, boolean isError, int imageId, CharSequence title, CharSequence message,
                           CharSequence primaryButtonLabel, CharSequence secondaryButtonLabel, LoadingResultBottomSheet.Listener listener);

    void dismissLoadingResult();

    void showToast(String message);
}
