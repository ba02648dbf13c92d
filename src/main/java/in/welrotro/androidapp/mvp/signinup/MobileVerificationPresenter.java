/*
 * Contract for the OTP screen: four submit methods for the email and social sign-up and sign-in
 * flows, three matching ways to resend the OTP, and setSignUpBundle to supply the bundle the
 * screen finishes with.
 */
package in.welrotro.androidapp.mvp.signinup;

import app.signup.SignUpBundle;
import in.welrotro.androidapp.retrofit.SocialLoginDetails;
import in.welrotro.androidapp.retrofit.requestmodels.SignInRequest;
import in.welrotro.androidapp.retrofit.requestmodels.SignUpRequest;

public interface MobileVerificationPresenter {
    void attachView(MobileVerificationView view);

    void setSignUpBundle(SignUpBundle bundle);

    void submitSignUp(SignUpRequest form);

    void submitSignIn(SignInRequest form);

    void submitSocialSignUp(SocialLoginDetails details);

    void submitSocialSignIn(SocialLoginDetails details);

    void resendOtp(String phoneNumber);

    void resendSignUpOtp(SignUpRequest form);

    void resendSocialOtp(String phoneNumber, SocialLoginDetails details);
}
