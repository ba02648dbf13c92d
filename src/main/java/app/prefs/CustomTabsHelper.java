package app.prefs;

import a.b.k.a.C;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import in.welrotro.androidapp.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Helper class for Custom Tabs.
 */
public class CustomTabsHelper {

    /**
     * Holds at most one service connection. When disconnected, client and session are both null.
     * getSession creates session lazily from client.
     */
    public Context context;

    public androidx.browser.customtabs.CustomTabsClient client;
    public androidx.browser.customtabs.CustomTabsSession session;
    public androidx.browser.customtabs.CustomTabsServiceConnection connection;
    public ConnectionCallback callback;

    public CustomTabsHelper(Context context) {
        this.context = context;
    }

    /**
     * Unbinds the Activity from the Custom Tabs Service.
     * @param activity the activity that is connected to the service.
     */
    public void unbind(Activity activity) {
        // Does nothing if never bound. Afterwards client is null, so bind works again.
        if (connection == null) return;
        activity.unbindService(connection);
        client = null;
        session = null;
        connection = null;
    }

    public interface ConnectionCallback {
        /**
         * Called when the connection to the service changes.
         * @param isSuccess true when connected
         */
        void onConnectionChanged(boolean isSuccess);

        /**
         * Called when the service connects.
         * @param isSuccess true when a client is available else false
         */
        void onSessionChanged(boolean isSuccess);
    }

    /**
     * Binds the Activity to the Custom Tabs Service.
     * @param activity the activity to be binded to the service.
     */
    public void bind(Activity activity) {
        // Returns early when a client exists, so one helper never binds twice.
        if (client != null) return;

        String packageName = C.c(activity);
        // With no package, connection stays null and tabs open without a session or a target
        // package.
        if (packageName == null) return;

        connection = new TabsServiceConnection(this);
        boolean ok = androidx.browser.customtabs.CustomTabsClient.a(activity, packageName, connection);
        // A failed bind leaves connection null, so unbind does nothing.
        if (!ok) {
            connection = null;
        }
    }

    /**
     * Open Url in Custom Tab, falling back to a browser on failure.
     */

    @SuppressWarnings("deprecation")
    public void openCustomTab(Uri uri, Activity activity) {
        // Any Throwable while building or starting the intent falls back to openInBrowser.
        try {
            androidx.browser.customtabs.CustomTabsSession customTabsSession = getSession();

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Pins the intent to the browser that owns the session. Without a session, any VIEW
            // handler may take it.
            if (customTabsSession != null) {
                intent.setPackage(customTabsSession.c.getPackageName());
            }

            Bundle extras = new Bundle();
            // The session extra is added even when the binder is null, so the key is always
            // present in the extras.
            IBinder binder = (customTabsSession == null ? null : customTabsSession.b.asBinder());
            // Bundle.putBinder exists from API 18.
            if (Build.VERSION.SDK_INT >= 18)
            {
                extras.putBinder("android.support.customtabs.extra.SESSION", binder);
            } else
            {
                // Older platforms only expose putIBinder, reached through reflection
                if (!androidx.core.app.BundleCompat.m) {
                    // The lookup runs once, and m records that it was tried. A missing method is
                    // therefore never looked up again, and l stays null.
                    try {
                        androidx.core.app.BundleCompat.l = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                        androidx.core.app.BundleCompat.l.setAccessible(true);
                    } catch (NoSuchMethodException e) {
                        Log.i("BundleCompatBaseImpl", "Failed to retrieve putIBinder method", e);
                    }
                    androidx.core.app.BundleCompat.m = true;
                }
                Method putIBinder = androidx.core.app.BundleCompat.l;
                if (putIBinder != null) {
                    try {
                        putIBinder.invoke(extras, "android.support.customtabs.extra.SESSION", binder);
                    } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                        Log.i("BundleCompatBaseImpl", "Failed to invoke putIBinder via reflection", e);
                        // Clearing the cached method stops further reflective attempts after the
                        // first failure.
                        androidx.core.app.BundleCompat.l = null;
                    }
                }
            }
            intent.putExtras(extras);
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                    androidx.core.content.ContextCompat.a(context, R.color.cashback_v3_red));
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            C.a(activity, intent);
            intent.setData(uri);

            androidx.core.content.ContextCompat.a(activity, intent, null);
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);

            openInBrowser(uri, activity);
        }
    }

    /**
     * Returns false when not connected, when no session can be created, or when the remote call
     * throws.
     */
    public boolean mayLaunch(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {

        if (client == null) return false;
        androidx.browser.customtabs.CustomTabsSession session = getSession();
        if (session == null) return false;
        try {
            return ((a.b.d.m.a_2.a_3) session.a).a(session.b, uri, extras, otherLikelyBundles);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Keeps session tied to client. It is dropped when client is gone, and otherwise created once
     * per client.
     */
    public final androidx.browser.customtabs.CustomTabsSession getSession() {
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.enqueue(new NavigationCallback(this));
        }
        return session;
    }


    /**
     * Takes any Context, so FLAG_ACTIVITY_NEW_TASK is set, which a non-Activity context needs to
     * start an activity. Failures are passed to com.crashlytics.android.Crashlytics.a only, with no browser fallback.
     */
    public void openInCustomTabWithoutFallback(Uri uri, Context context) {
        try {
            androidx.browser.customtabs.CustomTabsSession customTabsSession = getSession();

            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (customTabsSession != null) {
                intent.setPackage(customTabsSession.c.getPackageName());
            }

            Bundle extras = new Bundle();
            IBinder binder = (customTabsSession == null ? null : customTabsSession.b.asBinder());
            if (Build.VERSION.SDK_INT >= 18)
            {
                extras.putBinder("android.support.customtabs.extra.SESSION", binder);
            } else
            {
                // Older platforms only expose putIBinder, reached through reflection
                if (!androidx.core.app.BundleCompat.m) {
                    try {
                        androidx.core.app.BundleCompat.l = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                        androidx.core.app.BundleCompat.l.setAccessible(true);
                    } catch (NoSuchMethodException e) {
                        Log.i("BundleCompatBaseImpl", "Failed to retrieve putIBinder method", e);
                    }
                    androidx.core.app.BundleCompat.m = true;
                }
                Method putIBinder = androidx.core.app.BundleCompat.l;
                if (putIBinder != null) {
                    try {
                        putIBinder.invoke(extras, "android.support.customtabs.extra.SESSION", binder);
                    } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                        Log.i("BundleCompatBaseImpl", "Failed to invoke putIBinder via reflection", e);
                        androidx.core.app.BundleCompat.l = null;
                    }
                }
            }
            intent.putExtras(extras);
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                    androidx.core.content.ContextCompat.a(context, R.color.cashback_v3_red));
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            C.a(context, intent);
            intent.setData(uri);

            androidx.core.content.ContextCompat.a(context, intent, null);
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }
    }

    /**
     * Checks for a handler first because startActivity throws when none exists. If there is none,
     * a toast is shown instead.
     */
    public void openInBrowser(Uri url, Activity activity){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, url);
        List<ResolveInfo> activityList = activity.getPackageManager().queryIntentActivities(browserIntent, 0);
        boolean isIntentSafe = activityList.size() > 0;
        if (isIntentSafe) {
            activity.startActivity(browserIntent);
        }
        else{
            Toast.makeText(activity, activity.getResources().getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
        }

    }
}
