/*
 * A clickable span that, when its text is tapped, starts the web view activity on the terms page
 * with the "Terms & Conditions" title and "mobile_input" as the last argument.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.style.ClickableSpan;
import android.view.View;

import in.welrotro.androidapp.activities.WebViewActivity;

/**
 * The "Terms & Conditions" link of the mobile input screen: opens the terms page in the web view.
 */
public class TermsClickListener extends ClickableSpan {

    public final MobileInputActivity activity;

    public TermsClickListener(MobileInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The web view is started from the mobile input activity, so it opens in that activity's
        // task.
        activity.startActivity(WebViewActivity.createIntent("Terms & Conditions", "https://m.dealsite.example/terms-service", false, "mobile_input"));
    }
}
