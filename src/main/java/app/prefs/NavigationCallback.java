/*
 * Session callback that CustomTabsHelper.getSession passes to newSession, so navigation events
 * from each session it creates arrive here.
 */
package app.prefs;

import android.os.Bundle;

/**
 * Will receive events from a CustomTabs session.
 *
 */
public class NavigationCallback extends androidx.browser.customtabs.CustomTabsCallback {

    public NavigationCallback(CustomTabsHelper helper) {}

    @Override
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
        String msg = "onNavigationEvent: Code = " + navigationEvent;
    }
}
