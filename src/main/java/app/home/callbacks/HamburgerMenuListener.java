/*
 * Handles taps in the navigation drawer: About Us, Favourites, Logout and a favourite merchant.
 * Each action first sends a tracking event with source "p:hamburger" and a Google Analytics
 * "Hamburger Item Tap" event inside a try block, so an analytics exception is printed and the
 * action still runs. Logout takes two steps: confirmLogout shows a dialog, and its
 * LogoutDialogListener reads this object's activity field to log out. A merchant tap posts a
 * SearchEvent to the analytics tracker, and MainEventHandler has a @Subscribe method for that
 * event type that opens merchant details.
 */
package app.home.callbacks;

import android.content.Intent;

import app.analytics.Analytics;
import app.analytics.event.SearchEvent;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;
import app.dialogs.MessageDialog;

import in.welrotro.androidapp.activities.AboutUsActivity;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.widget.NavDrawerHeaderWidget;

public class HamburgerMenuListener implements NavDrawerHeaderWidget.HeaderActionListener {

    /**
     * LogoutDialogListener also reads this field to reach the activity when the user confirms
     * logout.
     */
    public final BaseActivity activity;

    public HamburgerMenuListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * This function opens the about us activity when a user taps on "About Us"
     * from the drawer
     */
    public void openAboutUs() {
        try {
            EventBuilder event = new EventBuilder();
            event.setSource("p:hamburger");
            event.setPoints("a:hamburger", 0L);
            event.addParam("menu", "About Us");
            event.setDestination("About Us");
            event.send();

            AnalyticsLogger.sendGaEvent("Item Tap",
                    "Hamburger Item Tap", "About Us");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // About Us opens directly, with no login check.
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    /**
     * Handles a tap on "Favourites" in the drawer
     */
    public void openFavourites() {
        try {
            EventBuilder event = new EventBuilder();
            event.setSource("p:hamburger");
            event.setPoints("a:hamburger", 0L);
            event.addParam("menu", "Favourites");
            event.setDestination("Favourites");
            event.send();

            AnalyticsLogger.sendGaEvent("Item Tap",
                    "Hamburger Item Tap", "Favourites");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A second, separate builder goes to openFavouritesOrSigninFor. It carries only source and
        // points, without the menu param or destination of the event sent above.
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setSource("p:hamburger");
        eventBuilder.setPoints("a:hamburger", 0L);
        BaseActivity.openFavouritesOrSigninFor(activity, eventBuilder);
    }

    public void confirmLogout() {
        try {
            EventBuilder event = new EventBuilder();
            event.setSource("p:hamburger");
            event.setPoints("a:hamburger", 0L);
            event.addParam("menu", "Logout");
            event.setDestination("Logout");
            event.send();

            AnalyticsLogger.sendGaEvent("Item Tap",
                    "Hamburger Item Tap", "Logout");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is logged out here. Logout happens only when LogoutDialogListener.onDone runs
        // for this dialog.
        new MessageDialog(activity,
                true,
                true,
                "Confirm Logout",
                "Are you sure you want to logout?",
                "Yes",
                "No",
                new LogoutDialogListener(this)
        ).show();
    }

    @Override
    public void onFavouriteMerchantClicked(StoreModel model) {
        try {
            EventBuilder event = new EventBuilder();
            event.setSource("p:hamburger");
            event.setPoints("a:hamburger", 0L);
            // Labels are built from the merchant name, so model.name "Shop" gives "Favourites -
            // Shop".
            event.addParam("menu", "Favourites - " + model.name);
            event.setDestination("Merchant Details");
            event.send();

            String merchantName = "Favourite - " + model.name;
            AnalyticsLogger.sendGaEvent("Item Tap",
                    "Hamburger Item Tap", "Favourites - " + model.name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The source "Favourites Hamburger" and the activity's class go with the event so the
        // subscriber can open the merchant screen.
        Analytics.getInstance().tracker.post(
                new SearchEvent(
                        "Favourites Hamburger",
                        model,
                        activity.getActivityClass())
        );
    }
}
