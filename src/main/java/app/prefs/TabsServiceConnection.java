/*
 * Feeds the Custom Tabs service binding state back into CustomTabsHelper. On connect it stores the
 * client, warms up the browser when a client exists, and calls onSessionChanged with whether one
 * exists. On disconnect it clears both client and session, so getSession returns null until the
 * next connection, and it calls onConnectionChanged(false).
 */
package app.prefs;

import android.content.ComponentName;

/**
 * Manages the connection to the Custom Tabs service and keeps a reference to the client.
 *
 */
public class TabsServiceConnection extends androidx.browser.customtabs.CustomTabsServiceConnection {

    public final CustomTabsHelper helper;

    public TabsServiceConnection(CustomTabsHelper customTabsHelper) {
        helper = customTabsHelper;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, androidx.browser.customtabs.CustomTabsClient client) {
        helper.client = client;

        if (client != null) {
            // Warm up the browser process
            helper.client.warmup(0L);
            if (helper.callback != null) helper.callback.onSessionChanged(true);
        } else {
            if (helper.callback != null) helper.callback.onSessionChanged(false);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.client = null;
        helper.session = null;
        if (helper.callback != null) helper.callback.onConnectionChanged(false);

    }

}
