/*
 * Runnable posted by PopupCallback. It starts InvisibleActivity from the callback's activity with
 * showFeedbackDialog set to true and popupText passed as variantName.
 */
package app.prefs;

import android.content.Intent;

import in.welrotro.androidapp.activities.InvisibleActivity;

public class PopupShowTask implements Runnable {

    public final PopupCallback popup;

    public PopupShowTask(final PopupCallback task) {
        popup = task;
    }

    @Override
    public void run() {
        popup.activity.startActivity(new Intent(popup.activity, InvisibleActivity.class).putExtra("showFeedbackDialog", true).putExtra("variantName", popup.popupText));
    }
}
