/*
 * Clickable text span on SplashActivity that opens the privacy policy in a WebViewActivity tagged
 * privacy_policy_splash and draws its text in white.
 */
package app.signin;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.activities.WebViewActivity;
import androidx.core.content.ContextCompat;

public class PrivacyPolicySpan extends ClickableSpan
{
    public final SplashActivity activity;


    public PrivacyPolicySpan(SplashActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View widget)
    {
        activity.startActivity(WebViewActivity.createIntent("Privacy Policy", "https://www.dealsportal.example/privacy.html", false, "privacy_policy_splash"));
    }


    @Override
    public void updateDrawState(TextPaint ds)
    {
        // super applies the link colour and underline; the colour is then replaced with white,
        // while the underline stays.
        super.updateDrawState(ds);

        ds.setColor(ContextCompat.getColor(activity, R.color.white));
    }
}
