/*
 * Behaves the same as TabsServiceConnection. On connect it sets the helper's client, warms up the
 * browser and calls onSessionChanged; on disconnect it clears client and session and calls
 * onConnectionChanged(false). When the helper's callback is null, only the helper's fields change.
 */
package app.prefs;

import android.content.ComponentName;

public class TabsServiceConnectionAlt extends androidx.browser.customtabs.CustomTabsServiceConnection {

    public final CustomTabsHelper helper;

    public TabsServiceConnectionAlt(CustomTabsHelper customTabsHelper) {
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
