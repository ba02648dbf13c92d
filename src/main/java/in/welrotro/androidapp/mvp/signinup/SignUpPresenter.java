/*
 * Contract for the email sign-up screen: attach and detach the view, keep the bundle, send the
 * form, or skip.
 */
package in.welrotro.androidapp.mvp.signinup;

import app.core.ActivityHost;
import app.signup.SignUpBundle;
import in.welrotro.androidapp.retrofit.requestmodels.SignUpRequest;

public interface SignUpPresenter {
    void attachView(ActivityHost view);

    void detach(boolean retainPresenter);

    void start();

    SignUpBundle getBundle();

    void setBundle(SignUpBundle bundle);

    void signUp(SignUpRequest request);

    void skip();
}
