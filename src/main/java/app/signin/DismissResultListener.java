package app.signin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import in.welrotro.androidapp.activities.SigninActivity;

/**
 * Runs when the referral bonus dialog closes after a sign-in. It returns a successful result to
 * the caller and then finishes the sign-in activity.
 */
public class DismissResultListener implements DialogInterface.OnDismissListener {

    public final SigninLoginCallback callback;

    public DismissResultListener(SigninLoginCallback callback){
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.putExtra("result", "successful");
        // The extras match those of the direct success path in SigninLoginCallback, so callers see
        // the same result either way.
        intent.putExtra("storeData", SigninActivity.getStoreData(callback.activity));
        callback.activity.setResult(Activity.RESULT_OK, intent);
        try {
            final ResultReceiver receiver = callback.activity.getIntent().getParcelableExtra("KEY_RECEIVER");
            if (receiver != null) {
                Bundle resultData = new Bundle();
                // KEY_MESSAGE is always 2 here, whatever the login type was.
                resultData.putInt("KEY_MESSAGE", 2);
                receiver.send(Activity.RESULT_OK, resultData);
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        } finally {
            // In finally, so the activity closes even when reading or notifying the receiver
            // throws.
            callback.activity.finish();
        }
    }
}
