/*
 * Receives deferred app-link data. When data is present, it keeps the target URI on
 * CashbackOnboardingActivity and saves the referrer details to AppPrefs.
 */
package app.signin;

import in.welrotro.androidapp.activities.CashbackOnboardingActivity;
import app.prefs.AppPrefs;
import com.facebook.applinks.AppLinkData;

public class FacebookReferrerListener implements AppLinkData.CompletionHandler
{
    public final CashbackOnboardingActivity activity;


    public FacebookReferrerListener(CashbackOnboardingActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData fbAppLinkData)
    {
        // Null data leaves the pending URI and both preferences unchanged.
        if (fbAppLinkData != null)
        {
            CashbackOnboardingActivity.setPendingUri(activity, fbAppLinkData.getTargetUri());
            // The stored referrer is the target URI with "&network=f" appended, so "...?ref=abc"
            // becomes "...?ref=abc&network=f". A null target URI stores null instead.
            String refString = CashbackOnboardingActivity.getPendingUri(activity) != null ? CashbackOnboardingActivity.getPendingUri(activity).toString() + "&network=f" : null;
            AppPrefs.getInstance().prefs.edit().putString("referrer_string", refString).apply();
            AppPrefs.getInstance().prefs.edit().putString("referral_medium", "Facebook").apply();
        }
    }
}
