package in.welrotro.androidapp.mvp.signinup;

import n7.e_2;

/**
 * Success callback for starting the SMS retriever; the OTP arrives by broadcast.
 */
public final class SmsConsentSuccessListener implements e_2 {
    @Override
    public final void d(Object result) {
        // Nothing to do once the SMS retriever has started.
    }
}
