/*
 * Global-layout callback that starts the coin animation on the held SplashActivity once layout is
 * reported ready. It does not use the listener argument.
 */
package app.signin;

import android.view.ViewTreeObserver;

import in.welrotro.androidapp.activities.SplashActivity;
import app.device.ViewUtils;

public class LayoutReadyListener implements ViewUtils.GlobalLayoutCallback
{
    public final SplashActivity activity;


    public LayoutReadyListener(SplashActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onLayoutReady(ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        SplashActivity.animateCoins(activity);
    }
}
