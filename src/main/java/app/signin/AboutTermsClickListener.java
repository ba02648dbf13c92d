/*
 * Click listener that opens the terms and conditions page in a WebViewActivity, started from the
 * held AboutUsActivity when the view is tapped.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.AboutUsActivity;
import in.welrotro.androidapp.activities.WebViewActivity;

public class AboutTermsClickListener implements View.OnClickListener
{
    public final AboutUsActivity activity;


    public AboutTermsClickListener(AboutUsActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View view)
    {
        // The page address carries the query parameters header=false and footer=false, which are
        // sent to the page as part of the URL.
        activity.startActivity(WebViewActivity.createIntent("Terms & Conditions", "https://m.dealsportal.example/terms-service?header=false&footer=false", false, "about_us"));
    }
}
