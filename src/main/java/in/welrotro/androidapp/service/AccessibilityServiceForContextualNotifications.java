/*
 * Watches window changes from an accessibility service and reacts when a different app comes to
 * the front. onAccessibilityEvent filters the event, checks the user's settings and looks the
 * package up with SeerAlarmService.findSupportedPackage; a known store posts
 * NotifyAccessibilityTask to the main handler and calls getContextualNotifData, otherwise
 * ClearAccessibilityNotifyTask is posted. The two static dispatch methods forward a fetched result
 * to ContextualNotificationProcessingService.showNotificationFor or show a debug toast.
 */
package in.welrotro.androidapp.service;

import android.accessibilityservice.AccessibilityService;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import app.device.AppHelper;
import app.prefs.AppPrefs;
import app.service.callbacks.ClearAccessibilityNotifyTask;
import app.service.callbacks.ContextualNotifCallback;
import app.service.callbacks.NotifyAccessibilityTask;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SupportedPackageModel;
import in.welrotro.androidapp.retrofit.contextual.ContextualNotifDataModel;
import in.welrotro.androidapp.seeralarm.SeerAlarmService;
import in.welrotro.androidapp.shoppingassistant.exceptions.StoresManagerFragment;

import retrofit2.Call;

/**
 * Accessibility path of the automatic offer alerts (J39): on each window change it checks the app
 * in front against the SupportedPackages table; for a known shopping app it asks
 * getContextualNotifData (ContextualNotifCallback) and shows the store's offer notification.
 */
public class AccessibilityServiceForContextualNotifications extends AccessibilityService {

    /**
     * Bound to the main looper, so the posted tasks run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last foreign package seen; used to react only when the front app changes.
     */
    public String lastPackage;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || event.getPackageName() == null) {
            return;
        }
        String packageName = event.getPackageName().toString();
        // This app's own windows neither trigger a check nor reset lastPackage, so going store,
        // then this app, then the same store triggers nothing new.
        if (packageName.equals(getPackageName()) || packageName.equals(lastPackage)) {
            return;
        }
        // Recorded before the settings check, so a package seen while alerts are off is not
        // checked again until another app comes forward.
        lastPackage = packageName;
        if (!AppHelper.isContextualNotificationAllowed() || !AppPrefs.getInstance().isShowContextualPush()
                || "S".equals(AppPrefs.getInstance().getContextualNotificationTrigger())) {
            return;
        }
        SupportedPackageModel model = SeerAlarmService.findSupportedPackage(packageName);
        if (model != null) {
            handler.post(new NotifyAccessibilityTask(this, packageName));
            getContextualNotifData(model, true, "cntxt_app");
        } else {
            CharSequence className = event.getClassName();
            // Falls back to the package name when the event carries no class name.
            handler.post(new ClearAccessibilityNotifyTask(this, packageName, className != null ? className.toString() : packageName));
        }
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * Asks for the store's notification content, once per store in a row unless the trigger
     * frequency is "E" (every time), and no more often than the frequency allows for the store;
     * stores switched off in StoresManagerFragment are skipped.
     */
    public void getContextualNotifData(SupportedPackageModel model, boolean showNotif, String tag) {
        try {
            SharedPreferences preferences = AppPrefs.getInstance().prefs;
            // Narrowed to int for the preference comparison and the callback; model.id is still
            // passed whole to the disabled check and the request.
            int storeId = (int) model.id;
            // Three skips: a disabled store, the same store as the last alert unless the frequency
            // is E, and a store whose isAlertDue wait has not passed. For example, with frequency
            // D and the same store as last time, the second clause alone returns, even after a day
            // has passed.
            if (StoresManagerFragment.isStoreDisabled(model.id) || (storeId == preferences.getInt("previousContextNotifStoreId", -1)
                    && !"E".equals(AppPrefs.getInstance().getContextualNotificationTriggerFrequency()))
                    || !ContextualNotificationProcessingService.isAlertDue(preferences, storeId)) {
                return;
            }
            Call<ContextualNotifDataModel> call = RestClient.get().getContextualNotifData(String.valueOf(model.id), "app");
            call.enqueue(new ContextualNotifCallback(this, call, model, preferences, storeId, showNotif, tag));
        } catch (Throwable e) {
            // Any failure, including a null model, is logged and no request is made.
            Crashlytics.logException(e);
        }
    }

    public static void dispatchNotification(AccessibilityServiceForContextualNotifications service, SupportedPackageModel model,
                                            boolean showNotif, ContextualNotifDataModel data, String tag) {
        ContextualNotificationProcessingService.showNotificationFor(service, model, showNotif, data, tag);
    }

    /**
     * Reports one foreground-package check in debug builds: supported is true for a known
     * shopping app.
     */
    public static void dispatchPackageCheck(AccessibilityServiceForContextualNotifications service, boolean supported,
                                            String title, String message) {
        if (!WelroTro.isDebug) {
            return;
        }
        // With title A and message B the toast reads "Offer alert check: A (B)"; when the two are
        // equal the parentheses are dropped.
        String text = (supported ? "Offer alert check: " : "No offer alert: ") + title
                + (TextUtils.equals(title, message) ? "" : " (" + message + ")");
        Toast.makeText(service, text, Toast.LENGTH_SHORT).show();
    }
}
