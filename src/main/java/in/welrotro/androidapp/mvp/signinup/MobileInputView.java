/*
 * Callbacks the mobile input presenter makes on its screen: a progress state while the OTP is
 * sent, a result sheet with up to two buttons, and one handler for each validation flow.
 */
package in.welrotro.androidapp.mvp.signinup;

import in.welrotro.androidapp.retrofit.responsemodels.SignUpValidationResponseModel;

/**
 * What the mobile input presenter asks of its screen.
 */
public interface MobileInputView {
    void showSendingOtp();

    void showLoadingSheet(boolean isCancelable, boolean isDismissAllowed, int resId, CharSequence title, CharSequence message,
                          CharSequence buttonOneText, CharSequence buttonSecondText, LoadingResultBottomSheet.Listener loadingResultListener);

    void dismissLoadingSheet();

    void navigateToSignIn();

    void handleSocialValidation(SignUpValidationResponseModel response);

    void handleEmailValidation(SignUpValidationResponseModel response);
}
