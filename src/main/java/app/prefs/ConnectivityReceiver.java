/*
 * On each connectivity broadcast, refreshes the monitor's connected flag. Only when the flag is
 * then true does it run RestCallBack's pending calls, so queued requests resume once the network
 * returns.
 */
package app.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.welrotro.androidapp.retrofit.RestCallBack;

public class ConnectivityReceiver extends BroadcastReceiver {

    public final ConnectivityMonitor monitor;

    public ConnectivityReceiver(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.updateConnectedState();
        if (monitor.connected) {
            RestCallBack.executePendingCalls();
        }
    }
}
