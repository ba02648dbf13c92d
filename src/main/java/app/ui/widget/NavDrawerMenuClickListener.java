/*
 * Handles taps on the navigation drawer's menu items. The tapped view's tag gives a menu resource
 * id, and the drawer's host listener gives the activity. Each tap closes the drawers, then opens
 * the matching screen or dialog and records an analytics event named after the menu entry. It also
 * sends a separate GA event, whose failures are caught so the main event still goes out. The
 * builder's send runs for every tap, even when the id matches no case.
 */
package app.ui.widget;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.claim.outclick.HelpFaqFragment;
import app.home.callbacks.BaseActivity;
import app.home.callbacks.HamburgerMenuListener;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.GoldInfoActivity;
import in.welrotro.androidapp.widget.NavDrawerHeaderWidget;

public class NavDrawerMenuClickListener implements View.OnClickListener {

    public final NavDrawerHeaderWidget header;
    public NavDrawerMenuClickListener(NavDrawerHeaderWidget header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // The header's listener must be a HamburgerMenuListener, because its activity supplies the
        // drawer layout and the navigation target.
        HamburgerMenuListener listener = (HamburgerMenuListener) NavDrawerHeaderWidget.getListener(this.header);
        // The tag must be a non-null Integer holding one of the menu ids below, or unboxing fails.
        int id = (int) v.getTag();

        // Closing the drawers first means the new screen or dialog isn't covered by the open
        // drawer.
        listener.activity.drawerLayout.closeDrawers();

        // Every menu event shares the hamburger source and a timing of 0 under the "a:hamburger"
        // key, and each case adds its own menu param and destination.
        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
        event.setSource("p:hamburger");
        event.setTiming("a:hamburger", 0L);
        String menu;
        // An id that matches no case still reaches send, with only the source and timing set.
        switch(id){
            case R.id.menuActionProfile:
                menu = "Profile";
                event.addParam("menu", menu);
                event.setDestination(menu);
                BaseActivity.openFavouritesOrSigninFor(listener.activity, event);
                // Any exception from the GA call is printed and swallowed, so the builder event
                // below is still sent.
                try {
                    AnalyticsLogger.sendGaEvent("Item Tap", "Hamburger Item Tap", menu);
                } catch (Exception e){e.printStackTrace();}
            break;

            case R.id.menuActionGold:
                menu = "Gold Membership";
                event.addParam("menu", menu);
                event.setDestination(menu);
                listener.activity.startActivity(GoldInfoActivity.createIntent(false));
                try {
                    AnalyticsLogger.sendGaEvent("Item Tap", "Hamburger Item Tap", menu);
                } catch (Exception e){e.printStackTrace();}
                break;

            case R.id.menuActionRefer:
                menu = "Refer and Earn";
                event.addParam("menu", menu);
                event.setDestination(menu);
                BaseActivity.showSigninForRefer(listener.activity, event);
                try {
                    AnalyticsLogger.sendGaEvent("Item Tap", "Hamburger Item Tap", menu);
                } catch (Exception e){e.printStackTrace();}
                break;

            case R.id.menuActionFeedback:
                menu = "Feedback";
                event.addParam("menu", menu);
                event.setDestination(menu);
                BaseActivity.showSourceDialogFor(listener.activity);
                try {
                    AnalyticsLogger.sendGaEvent("Item Tap", "Hamburger Item Tap", menu);
                } catch (Exception e){e.printStackTrace();}
                break;

            case R.id.menuActionHelp:
                menu = "Help and Support";
                event.addParam("menu", menu);
                event.setDestination(menu);
                // Help navigates through a posted navigation event, and the event also records the
                // target fragment class.
                BaseActivity.postNavigationEventFor(listener.activity);
                event.setDestinationClass(HelpFaqFragment.class);
                try {
                    AnalyticsLogger.sendGaEvent("Item Tap", "Hamburger Item Tap", menu);
                } catch (Exception e){e.printStackTrace();}
                break;
        }

        event.send();
    }
}
