package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import in.welrotro.androidapp.R;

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
    /** The custom-tabs browser the connection is bound to; its package owns the session. */
    public String packageName;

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

        packageName = androidx.browser.customtabs.CustomTabsClient.getPackageName(activity, null);
        // With no package, connection stays null and tabs open without a session or a target
        // package.
        if (packageName == null) return;

        connection = new TabsServiceConnection(this);
        boolean ok = androidx.browser.customtabs.CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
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

            // The builder adds the session extra even when there is no session (with a null
            // binder then), so the key is always present in the extras.
            androidx.browser.customtabs.CustomTabsIntent.Builder builder = (customTabsSession == null
                    ? new androidx.browser.customtabs.CustomTabsIntent.Builder()
                    : new androidx.browser.customtabs.CustomTabsIntent.Builder(customTabsSession));
            builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(context, R.color.cashback_v3_red));
            builder.setShowTitle(true);
            builder.setInstantAppsEnabled(true);
            Intent intent = builder.build().intent;

            // Pins the intent to the browser that owns the session. Without a session, any VIEW
            // handler may take it.
            if (customTabsSession != null) {
                intent.setPackage(packageName);
            }
            addKeepAliveExtra(activity, intent);
            intent.setData(uri);

            androidx.core.content.ContextCompat.startActivity(activity, intent, null);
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
        return session.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    /**
     * Keeps session tied to client. It is dropped when client is gone, and otherwise created once
     * per client.
     */
    public final androidx.browser.customtabs.CustomTabsSession getSession() {
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(new NavigationCallback(this));
        }
        return session;
    }


    /**
     * Takes any Context, so FLAG_ACTIVITY_NEW_TASK is set, which a non-Activity context needs to
     * start an activity. Failures are passed to com.crashlytics.android.Crashlytics.logException only, with no browser fallback.
     */
    public void openInCustomTabWithoutFallback(Uri uri, Context context) {
        try {
            androidx.browser.customtabs.CustomTabsSession customTabsSession = getSession();

            androidx.browser.customtabs.CustomTabsIntent.Builder builder = (customTabsSession == null
                    ? new androidx.browser.customtabs.CustomTabsIntent.Builder()
                    : new androidx.browser.customtabs.CustomTabsIntent.Builder(customTabsSession));
            builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(context, R.color.cashback_v3_red));
            builder.setShowTitle(true);
            builder.setInstantAppsEnabled(true);
            Intent intent = builder.build().intent;

            if (customTabsSession != null) {
                intent.setPackage(packageName);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            addKeepAliveExtra(context, intent);
            intent.setData(uri);

            androidx.core.content.ContextCompat.startActivity(context, intent, null);
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }
    }

    /**
     * Asks the browser to keep this app's process alive while the tab is shown, by naming
     * KeepAliveService for it to bind to.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAliveIntent = new Intent().setClassName(context.getPackageName(), KeepAliveService.class.getCanonicalName());
        intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE", keepAliveIntent);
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
