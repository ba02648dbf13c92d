package in.welrotro.androidapp.mvp.signinup;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success callback for starting the SMS retriever; the OTP arrives by broadcast.
 */
public final class SmsConsentSuccessListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object result) {
        // Nothing to do once the SMS retriever has started.
    }
}
