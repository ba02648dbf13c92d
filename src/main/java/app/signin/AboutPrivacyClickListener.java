/*
 * Click listener that opens the privacy policy page in a WebViewActivity, started from the held
 * AboutUsActivity when the view is tapped.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.AboutUsActivity;
import in.welrotro.androidapp.activities.WebViewActivity;

public class AboutPrivacyClickListener implements View.OnClickListener
{

    public final AboutUsActivity activity;


    public AboutPrivacyClickListener(AboutUsActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View view)
    {
        // The "about_us" value is passed to createIntent along with the page title, the page
        // address and a false flag.
        activity.startActivity(WebViewActivity.createIntent("Privacy Policy", "https://www.dealsportal.example/privacy.html", false, "about_us"));
    }
}
