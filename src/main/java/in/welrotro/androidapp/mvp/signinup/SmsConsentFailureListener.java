/*
 * Ignores any failure to start the SMS retriever; the exception is dropped.
 */
package in.welrotro.androidapp.mvp.signinup;

import com.google.android.gms.tasks.OnFailureListener;

public final class SmsConsentFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exc) {
    }
}
