/*
 * Shows a popup asking the user to turn on either accessibility access or usage-access, and logs
 * analytics about the choice. AppHelper.isContextualNotificationAllowed() decides which of the two
 * the popup is about. onCreate picks the event names and permission label, records when the popup
 * was shown, grows the re-show timer, resets visit counters, and hands this activity to one
 * listener per view. Those listeners read the chosen names through the static accessors and call
 * triggerPermissionScreen. That opens the matching system settings screen and closes the popup.
 */
package in.welrotro.androidapp.activities;


import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import app.signin.UsageStatsNoopClickListener;
import app.signin.UsageStatsDismissClickListener;
import app.signin.UsageStatsNegativeClickListener;
import app.signin.UsageStatsPositiveClickListener;
import app.signin.UsageStatsBackListener;
import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.AppPrefs;
import app.device.AppHelper;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.service.UsageChatHeadService;

import java.util.concurrent.TimeUnit;

public class UsageStatsDialogActivity extends Activity {

    /**
     * Event names and permission label are set in onCreate before any listener is attached, so
     * listeners reading them through the static getters never see null.
     */
    public String positiveEvent;
    public String permissionType;
    public String negativeEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake_offer_popup);

        // The same flag is checked again below; true means the popup asks for accessibility
        // access, false means it asks for usage-access.
        if(AppHelper.isContextualNotificationAllowed()) {
            positiveEvent = "cnt_ntf_permission_popup_yes_click";
            negativeEvent = "cnt_ntf_permission_popup_no_click";
            permissionType = "accessibilityPermission";
        }else {
            positiveEvent = "usage_stats_dialog_positive";
            negativeEvent = "usage_stats_dialog_negative";
            permissionType = "usageStatsPermission";
        }
        // A missing extra gives null, which string concatenation turns into a "_null" suffix on
        // the shown event.
        String source = getIntent().getStringExtra("source");
        if(AppHelper.isContextualNotificationAllowed()) {
            AnalyticsLogger.EventBuilder shownEventBuilder = new AnalyticsLogger.EventBuilder();
            shownEventBuilder.setEventName("cnt_ntf_permission_popup_shown_"+source);
            shownEventBuilder.send();
        }
        // Stored as wall-clock milliseconds each time onCreate runs.
        AppPrefs.getInstance().prefs.edit().putLong("accessibility_popup_last_shown", System.currentTimeMillis()).apply();
        AppPrefs appPrefs = AppPrefs.getInstance();
        // Example: a stored span of 14 days becomes 15 days; from 15 days on the check fails and
        // the value stays unchanged.
        long currentTimeSpan = appPrefs.getAccessibilityDialogTimer();
        // Push the timer one more day while it is below the limit
        if(currentTimeSpan < TimeUnit.DAYS.toMillis(15L))
            appPrefs.prefs.edit().putLong("accessibility_dialog_timer", TimeUnit.DAYS.toMillis(1L) + currentTimeSpan).apply();

        // Opening the popup resets the outclick, offer-visit and store-visit counters to zero.
        AppPrefs.getInstance().setNumOutclicks(0);
        AppPrefs.getInstance().prefs.edit().putInt("num_offer_visits", 0).apply();
        AppPrefs.getInstance().prefs.edit().putInt("num_store_visits", 0).apply();

        // The default shared preferences go only to the "never ask again" listener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(WelroTro.appContext);
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parent);
        RelativeLayout innerLayout = (RelativeLayout) findViewById(R.id.inner_parent);
        ImageView imageView = (ImageView) findViewById(R.id.referenceImage);
        TextView modifyBtn = (TextView) findViewById(R.id.modify_text);
        TextView description = (TextView) findViewById(R.id.allowText);
        TextView dontShowAgain = (TextView) findViewById(R.id.dont_show_again);
        TextView tvNoWhoWantsToSave = (TextView) findViewById(R.id.tvNoWhoWantsToSave);
        // The HTML tag only underlines the link-style text.
        dontShowAgain.setText(Html.fromHtml("<u>Never ask me again</u>"));
        // In usage-access mode the description and image keep whatever the layout defines.
        if(AppHelper.isContextualNotificationAllowed()) {
            description.setText("Users who allow this permission save 3X more than the users who don't.");
            Glide.with(this).asGif().load(Integer.valueOf(R.drawable.accessibility_gif)).into(imageView);
        }
        // The outer layout and the inner card get separate listeners, so a tap on the card and a
        // tap around it are handled differently.
        parentLayout.setOnClickListener(new UsageStatsNoopClickListener(this));
        innerLayout.setOnClickListener(new UsageStatsDismissClickListener(this));
        dontShowAgain.setOnClickListener(new UsageStatsNegativeClickListener(this, sharedPreferences));
        modifyBtn.setOnClickListener(new UsageStatsPositiveClickListener(this));
        tvNoWhoWantsToSave.setOnClickListener(new UsageStatsBackListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel: the negative event is sent with the permission label as key and
        // "cancel" as value, plus a GA event, before super closes the popup.
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName(negativeEvent);
        eventBuilder.addParam(permissionType, "cancel");
        eventBuilder.referral = true;
        eventBuilder.send();
        AnalyticsLogger.sendGaEvent("Permission", "Accessibility", "Cancel");
        String gaEventLabel = permissionType + " - cancel";
        super.onBackPressed();
    }

    /**
     * Called by the positive listener through triggerPermissionScreen.
     */
    @TargetApi(21)
    public final void openPermissionScreen() {
        try {
            // UsageChatHeadService starts only when SYSTEM_ALERT_WINDOW is granted.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                startService(new Intent(UsageStatsDialogActivity.this, UsageChatHeadService.class));
            }

            // In accessibility mode the settings screen opens only if the service is not yet
            // enabled; the popup finishes in either case.
            if(AppHelper.isContextualNotificationAllowed()) {
                if (!AppHelper.isAccessibilityServiceEnabled())
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            }else {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // NEW_TASK puts the usage-access settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Runs only if every call above succeeded, so the popup closes after the settings
            // screen has been launched.
            finish();
        }catch (Throwable th){
            AppPrefs.getInstance().setHideContextualAddCard(true);
            Crashlytics.logException(th);
        }
    }

    /**
     * Static accessors give the listeners read access to the values chosen in onCreate.
     */
    public static String getPermissionType(UsageStatsDialogActivity instance) {
        return instance.permissionType;
    }

    public static String getNegativeEvent(UsageStatsDialogActivity instance) {
        return instance.negativeEvent;
    }

    public static String getPositiveEvent(UsageStatsDialogActivity instance) {
        return instance.positiveEvent;
    }

    public static void triggerPermissionScreen(UsageStatsDialogActivity instance) {
        instance.openPermissionScreen();
    }
}
