/*
 * Tracks whether the device has a usable network in the public connected flag. The constructor
 * computes the flag once, then registers a ConnectivityReceiver on the application context for
 * connectivity broadcasts, and each broadcast makes the receiver recompute it. Each call to start
 * builds a new monitor and replaces the static instance with it.
 */
package app.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import in.welrotro.androidapp.WelroTro;

public class ConnectivityMonitor {

    public static ConnectivityMonitor instance;

    /**
     * Starts true, but the constructor overwrites it before returning.
     */
    public boolean connected = true;
    public BroadcastReceiver receiver;

    public ConnectivityMonitor(Context context) {
        updateConnectedState();
        receiver = new ConnectivityReceiver(this);
        WelroTro.appContext.registerReceiver(receiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void start(Context context) {
        instance = new ConnectivityMonitor(context);
    }

    public final void updateConnectedState() {
        ConnectivityManager cm = (ConnectivityManager) WelroTro.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            connected = activeNetwork.isConnectedOrConnecting();
        } else {
            connected = false;
        }
    }

    public void unregister(Context context) {
        try {
            if (this.receiver != null) {
                context.unregisterReceiver(this.receiver);
            }
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }
    }
}
