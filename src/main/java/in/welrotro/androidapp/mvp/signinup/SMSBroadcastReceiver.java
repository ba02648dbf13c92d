/*
 * Hands every broadcast Intent it receives, unchanged, to the shared SmsObservable, creating that
 * singleton first if it does not exist yet.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (SmsObservable.instance == null) {
            SmsObservable.instance = new SmsObservable();
        }
        SmsObservable.instance.dispatch(intent);
    }
}
