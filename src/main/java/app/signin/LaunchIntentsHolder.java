/*
 * Holds a SplashActivity together with an array of launch intents as final fields and declares no
 * methods of its own.
 */
package app.signin;

import android.content.Intent;

import in.welrotro.androidapp.activities.SplashActivity;

public class LaunchIntentsHolder implements SplashActivity.SplashCallback
{
    public final Intent[] intents;
    public final SplashActivity activity;


    public LaunchIntentsHolder(SplashActivity activity, Intent[] intents)
    {
        this.activity = activity;
        this.intents = intents;
    }
}
