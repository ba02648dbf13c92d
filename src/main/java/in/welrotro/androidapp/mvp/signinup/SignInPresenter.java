/*
 * Contract for the email sign-in screen: attach and detach the view, keep the bundle, sign in or
 * skip.
 */
package in.welrotro.androidapp.mvp.signinup;

import app.core.ActivityHost;
import app.signup.SignUpBundle;
import in.welrotro.androidapp.retrofit.requestmodels.SignInRequest;

public interface SignInPresenter {
    void attachView(ActivityHost view);

    void detach(boolean retainPresenter);

    void start();

    SignUpBundle getBundle();

    void setBundle(SignUpBundle bundle);

    void signIn(SignInRequest request);

    void skip();
}
