/*
 * A bound service with no behaviour of its own. Every bind returns the same shared Binder, so only
 * the binding's existence matters.
 */
package app.prefs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Empty service a Custom Tabs browser binds to (see CustomTabsHelper.addKeepAliveExtra), which
 * keeps this app's process in the foreground priority while the tab is open.
 */
public class KeepAliveService extends Service {
    private static final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
