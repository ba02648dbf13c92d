/*
 * Click handler for a splash promotional banner. It stores the banner's deep-link text and the
 * banner on SplashActivity. It then reports the click twice, as a GA event and as a
 * splashPromotion points event. Errors thrown while building or sending the second event are
 * printed and swallowed, so they do not escape onClick.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.retrofit.SplashPromotionalBannerNotification;
import app.analytics.events.tracking.AnalyticsLogger;

public class PromoBannerClickListener implements View.OnClickListener
{
    public final SplashActivity activity;
    public final String text;
    public final SplashPromotionalBannerNotification banner;


    public PromoBannerClickListener(SplashActivity activity, String text, SplashPromotionalBannerNotification banner)
    {
        this.activity = activity;
        this.text = text;
        this.banner = banner;
    }


    @Override
    public void onClick(View v)
    {
        SplashActivity.setPendingDeeplink(activity, text);
        SplashActivity.setPromotionalBanner(activity, banner);
        AnalyticsLogger.sendGaEvent("App", "Splash Promotion", "Clicked");
        try
        {
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setSource("splash_promotion");
            // getDeeplink is read after the two setters above have run.
            builder.setDestination(SplashActivity.getDeeplink(activity));
            builder.addParam("campaign_name", banner.title);
            builder.setPoints("splashPromotion", 0L);
            builder.send();
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
    }
}
