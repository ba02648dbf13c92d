package in.welrotro.androidapp.mvp.signinup;

import n7.d_2;

/**
 * Failures starting the SMS retriever are swallowed with no visible change.
 */
public final class SmsConsentFailureListener implements d_2 {
    @Override
    public final void f(Exception exc) {
    }
}
