/*
 * Handles the contact form's submit button. A logged-in user's form is submitted through
 * submitForm, and anyone else gets a login prompt. Either way, an internal analytics event and a
 * GA event carrying the current category text are sent afterwards, so attempts are counted even
 * when the user is logged out.
 */
package app.claim.outclick;

import android.view.View;

import app.dialogs.MessageDialog;
import app.prefs.SessionManager;
import app.analytics.events.tracking.AnalyticsLogger;

public class SubmitClickListener implements View.OnClickListener {

    private final HelpContactUsFragment frag;

    public SubmitClickListener(HelpContactUsFragment frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View v) {
        if(SessionManager.getInstance().isLoggedIn()) {
            frag.submitForm();

        }
        else {
            (new MessageDialog(frag.getActivity(), true, "You need to Login to submit the form", "OK")).show();
        }

        // These events run after either branch, so they also record submit taps by logged-out
        // users, with whatever category text is showing.
        AnalyticsLogger.EventBuilder hPush = new AnalyticsLogger.EventBuilder();
        hPush.setSourceClass(frag.getClass());
        hPush.setPoints("R:help_contact_us_submit", 0L);
        hPush.addParam("category", frag.getCategoryTextView().getText().toString());
        hPush.send();

        AnalyticsLogger.sendGaEvent("Help", "CTA Contact Us Submit", frag.getCategoryTextView().getText().toString());
    }
}
