/*
 * Drawer listener that does work only when the drawer opens: each time, it sends a "p:hamburger"
 * tracking event and a "Hamburger Open" Google Analytics event. Slide, state change and close do
 * nothing.
 */
package app.home.callbacks;

import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;

public class DrawerCallback implements DrawerLayout.DrawerListener {

    public DrawerCallback(BaseActivity activity){
    }

    public void onDrawerStateChanged(int newState) {

    }

    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    public void onDrawerOpened(View drawerView) {
        EventBuilder builder = new EventBuilder();
        builder.setPoints("p:hamburger", 0L);
        builder.send();

        // Only the Google Analytics call is guarded, and an exception from it is printed rather
        // than passed to the drawer.
        try {
            AnalyticsLogger.sendGaEvent("Top Nav Bar", "Hamburger Open", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDrawerClosed(View drawerView) {
    }
}
