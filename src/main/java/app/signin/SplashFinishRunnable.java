/*
 * Runnable that calls SplashActivity.finishVersionCheck on the held activity each time it runs.
 */
package app.signin;

import in.welrotro.androidapp.activities.SplashActivity;

public class SplashFinishRunnable implements java.lang.Runnable
{
    public final SplashActivity activity;


    public SplashFinishRunnable(SplashActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void run()
    {
        SplashActivity.finishVersionCheck(activity);
    }
}
