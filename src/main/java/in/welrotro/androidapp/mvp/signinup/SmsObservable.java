/*
 * Relays each received intent to every registered observer through the shared static instance.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.content.Intent;

import java.util.Observable;

/**
 * Hands the intents SMSBroadcastReceiver receives to the OTP screen. One shared instance, created
 * by whichever of the two runs first.
 */
public class SmsObservable extends Observable {

    public static SmsObservable instance;

    public void dispatch(Intent intent) {
        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // after notifying, so every dispatch must set it again.
        setChanged();
        notifyObservers(intent);
    }
}
