/*
 * Click handler for the home refer card: it logs the tap to both analytics paths, then hands off
 * to HomeFragment.handleReferCardClickFor with the refer sign-in message.
 */
package app.home;

import android.view.View;

import in.welrotro.androidapp.R;

import app.analytics.events.tracking.AnalyticsLogger;

public class ReferClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public ReferClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.sendGaEvent("CTA_Click", "Refer Homepage", "");
        AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
        builder.setPoints("a:ProfileRefer", 0L);
        builder.send();
        HomeFragment.handleReferCardClickFor(fragment, fragment.getString(R.string.message_signin_page_refer), 304, null);
    }
}
