package app.signin;

import in.welrotro.androidapp.activities.SplashActivity;

/**
 * Runnable that calls SplashActivity.callRouteAfterSplash for the held activity when run.
 */
public class SplashStartRunnable implements java.lang.Runnable
{
    public final SplashActivity activity;


    public SplashStartRunnable(SplashActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void run()
    {
        SplashActivity.callRouteAfterSplash(activity);
    }
}
