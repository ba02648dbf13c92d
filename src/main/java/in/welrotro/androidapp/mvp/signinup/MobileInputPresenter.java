/*
 * Contract for checking a mobile number with the server, either alone or merged into social login
 * details.
 */
package in.welrotro.androidapp.mvp.signinup;

import in.welrotro.androidapp.retrofit.SocialLoginDetails;

public interface MobileInputPresenter {
    void attachView(MobileInputView view);

    void validateMobileNumber(String phoneNumber);

    void validateSocialMobileNumber(String phoneNumber, SocialLoginDetails socialLoginDetails);
}
