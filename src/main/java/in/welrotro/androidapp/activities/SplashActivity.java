/*
 * Runs the launch screen. It counts the launch, shows an optional promotion banner and a coin
 * animation, and checks the app version, either against the server or against a recent stored
 * result. It then routes the user through routeAfterSplash, which handles, in order, a forced
 * update, a notification or deep link (via handleIntent), an optional update prompt, and finally
 * launchOnboardingOrMain or launchDefaultScreen. Every destination passes through openApp, which
 * logs the open and starts the next activity only once the current privacy policy version is
 * accepted; otherwise it reveals the privacy prompt, whose button re-enters routeAfterSplash.
 * Shared fields carry the chosen deeplink, the push payload and the version-check result between
 * these steps, and a back press sets backPressed so that later openApp calls do nothing.
 */
package in.welrotro.androidapp.activities;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteApi;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import app.analytics.events.tracking.AnalyticsLogger;
import app.deeplink.DeepLinkRouter;
import app.device.AppHelper;
import app.device.ViewUtils;
import app.dialogs.MessageDialog;
import app.prefs.AppPrefs;
import app.prefs.CustomTabsHelper;
import app.prefs.SyncCompleteListener;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;
import app.signin.AppInviteResultCallback;
import app.signin.CheckVersionCallback;
import app.signin.FinishClickListener;
import app.signin.LaunchIntentsHolder;
import app.signin.LayoutReadyListener;
import app.signin.LayoutedTextListener;
import app.signin.MarketDismissListener;
import app.signin.OnboardingDialogListener;
import app.signin.OutUrlCallback;
import app.signin.PermissionRequestClickListener;
import app.signin.PrivacyPolicySpan;
import app.signin.PromoBannerClickListener;
import app.signin.SessionStatsThread;
import app.signin.SplashFinishRunnable;
import app.signin.SplashStartRunnable;
import app.signin.StoreClickCallback;

import retrofit2.Call;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.base.ChromeCustomTabActivity;
import in.welrotro.androidapp.retrofit.CD4PushNotification;
import in.welrotro.androidapp.retrofit.CheckVersionResponse;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.SplashPromotionalBannerNotification;
import in.welrotro.androidapp.seeralarm.SeerAlarmReceiver;
import in.welrotro.androidapp.util.LayoutedTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as its own click listener for the privacy accept button, as the failure listener for the
 * auto-managed GoogleApiClient, and as the connection callback handed to lifecycleHelper.
 */
public class SplashActivity extends ChromeCustomTabActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, CustomTabsHelper.ConnectionCallback {

    /**
     * Default splash wait in milliseconds; initAndCheckVersion replaces splashDelay with the
     * remote config value whenever that read succeeds.
     */
    private static final long SPLASH_SCREEN_TIME = 3000L;
    /**
     * -1 means no push notification. handleIntent copies the payload's pushId here only when it is
     * positive, and openApp adds it to the open event only when it differs from -1.
     */
    public long pushId = -1L;
    /**
     * routeAfterSplash reads this from the launch extras only while it is still null, so a payload
     * set earlier through setPushNotification is kept.
     */
    public CD4PushNotification pushNotification;
    /**
     * Final deep link chosen in routeAfterSplash; handleIntent and openApp read it to choose
     * between offer, merchant, web and in-app handling.
     */
    public String deeplink;
    public CheckVersionResponse checkVersionResponse = null;
    /**
     * Set by onBackPressed; while true, openApp returns at once, so no screen opens after the user
     * has backed out.
     */
    public boolean backPressed = false;
    public TextView privacyAcceptButton;
    /**
     * In routeAfterSplash, pendingDeeplink outranks this override, and both outrank the deep link
     * taken from the launch intent.
     */
    public String deeplinkOverride;
    public String pendingDeeplink;
    /**
     * Written only by finishVersionCheck and read through isVersionCheckDone.
     */
    public boolean versionCheckDone = false;
    /**
     * skipRunnable is posted on this handler, so onBackPressed and removeSkipCallbacks remove it
     * from here.
     */
    public Handler handler = new Handler();

    public ImageView promotionImageView;

    /**
     * Posted on handler after splashDelay whenever initAndCheckVersion sends a version request to
     * the server.
     */
    public Runnable skipRunnable = new SplashFinishRunnable(this);
    /**
     * animateCoins reads this layout's height and children, so those values only make sense after
     * the layout has been measured.
     */
    public FrameLayout coinAnimationLayout;

    public LayoutedTextView privacyPromptView;
    /**
     * A value of 1, parsed from the push payload's enableRedirection, makes handleIntent fetch an
     * out URL for offer and merchant deep links instead of opening them.
     */
    public int redirectMode;
    /**
     * Copied from the push payload. "APP" together with an installed targetPackage makes
     * handleIntent request the app-side out URL.
     */
    public String preferredPlatform;
    public String targetPackage;
    public CustomTabsHelper lifecycleHelper;
    /**
     * Package name from the launch extras; when it is non-empty, the notification is flagged as
     * contextual in prefs.
     */
    public String notificationPackage;
    /**
     * Filled from prefs in initAndCheckVersion before last_version is overwritten;
     * launchDefaultScreen compares both against the onboarding resource.
     */
    public int lastOnboardingVersion;
    public int lastVersion;
    public long splashDelay = SPLASH_SCREEN_TIME;

    public interface SplashCallback {
    }

    /**
     * The static helpers from here on take the activity explicitly and read, write or forward to
     * its members for code that holds only a reference to it. The setters return the value they
     * stored.
     */
    public static CheckVersionResponse setCheckVersionResponse(SplashActivity activity, CheckVersionResponse response) {
        activity.checkVersionResponse = response;
        return response;
    }

    public static String setDeeplinkOverride(SplashActivity activity, String deeplink) {
        activity.deeplinkOverride = deeplink;
        return deeplink;
    }

    public static void callRouteAfterSplash(SplashActivity activity) {
        activity.routeAfterSplash();
    }

    public static boolean isVersionCheckDone(SplashActivity activity) {
        return activity.versionCheckDone;
    }

    /**
     * Cancels a pending skipRunnable; the null checks make this a no-op if either the handler or
     * the runnable is missing.
     */
    public static void removeSkipCallbacks(SplashActivity activity) {
        if (activity.handler != null && activity.skipRunnable != null) {
            activity.handler.removeCallbacks(activity.skipRunnable);
        }
    }

    public static int getLastOnboardingVersion(SplashActivity activity) {
        return activity.lastOnboardingVersion;
    }

    public static int getLastVersion(SplashActivity activity) {
        return activity.lastVersion;
    }

    public static long getPushId(SplashActivity activity) {
        return activity.pushId;
    }

    public static String getTargetPackage(SplashActivity activity) {
        return activity.targetPackage;
    }

    public static LayoutedTextView getPrivacyPromptView(SplashActivity activity) {
        return activity.privacyPromptView;
    }

    public static CustomTabsHelper getLifecycleHelper(SplashActivity activity) {
        return activity.lifecycleHelper;
    }

    public static String getDeeplink(SplashActivity activity) {
        return activity.deeplink;
    }

    /** The promotion banner the user tapped on this splash, if any. */
    public SplashPromotionalBannerNotification promotionalBanner;

    public static void setPromotionalBanner(SplashActivity activity, SplashPromotionalBannerNotification banner) {
        activity.promotionalBanner = banner;
    }

    /** Opens a screen built for a tapped notification through handleIntent, which sends a page that needs sign-in to sign-in first. */
    public static void startIntent(SplashActivity activity, Intent intent) {
        activity.handleIntent(intent);
    }

    public static void callOpenApp(SplashActivity activity, String source, Intent intent) {
        activity.openApp(source, intent);
    }

    // Drops the coins one after another, then lets the last one pop up and settle back down.
    public static void animateCoins(SplashActivity activity) {
        // Child i falls to the layout height over 1400 - 200*i ms after a 250*i ms delay. With
        // three coins the drops run 1400, 1200 and 1000 ms with delays 0, 250 and 500, so they
        // land at 1400, 1450 and 1500 ms.
        int height = activity.coinAnimationLayout.getHeight();
        AnimatorSet dropSet = new AnimatorSet();
        ArrayList<Animator> dropAnimators = new ArrayList<>();
        int childCount = activity.coinAnimationLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ObjectAnimator dropAnimator = ObjectAnimator.ofFloat(activity.coinAnimationLayout.getChildAt(i), View.TRANSLATION_Y,
                    new float[]{height});
            dropAnimator.setDuration(1400 - i * 200);
            dropAnimator.setStartDelay(i * 250);
            dropAnimators.add(dropAnimator);
        }
        dropSet.playTogether(dropAnimators);
        AnimatorSet bounceSet = new AnimatorSet();
        // The last coin rises to the layout height minus coinanim_popup_distance, then moves down
        // by coinanim_backdown_distance from that point; getDimension returns both dimensions in
        // pixels.
        float popupPosition = activity.coinAnimationLayout.getHeight() - activity.getResources().getDimension(R.dimen.coinanim_popup_distance);
        FrameLayout coinLayout = activity.coinAnimationLayout;
        int lastIndex = childCount - 1;
        ObjectAnimator popupAnimator = ObjectAnimator.ofFloat(coinLayout.getChildAt(lastIndex), View.TRANSLATION_Y, new float[]{popupPosition});
        popupAnimator.setDuration(300L);
        float backDownPosition = activity.getResources().getDimension(R.dimen.coinanim_backdown_distance) + popupPosition;
        ObjectAnimator backDownAnimator = ObjectAnimator.ofFloat(activity.coinAnimationLayout.getChildAt(lastIndex), View.TRANSLATION_Y,
                new float[]{backDownPosition});
        backDownAnimator.setDuration(300L);
        bounceSet.playSequentially(popupAnimator, backDownAnimator);
        AnimatorSet fullSet = new AnimatorSet();
        // The whole drop set finishes before the bounce begins, so the bounce starts only after
        // the slowest coin has landed.
        fullSet.playSequentially(dropSet, bounceSet);
        fullSet.start();
    }

    public static void callHandleIntent(SplashActivity activity, Intent intent) {
        activity.handleIntent(intent);
    }

    public static String setPendingDeeplink(SplashActivity activity, String deeplink) {
        activity.pendingDeeplink = deeplink;
        return deeplink;
    }

    public static CD4PushNotification setPushNotification(SplashActivity activity, CD4PushNotification notification) {
        activity.pushNotification = notification;
        return notification;
    }

    public static void callRequestPermissions(SplashActivity activity, int requestCode, String[] permissions) {
        activity.requestPermissionsWith(requestCode, permissions);
    }

    /**
     * Marks the check done and routes by the stored onboarding version alone, skipping the update
     * prompt that routeAfterSplash can show.
     */
    public static void finishVersionCheck(SplashActivity activity) {
        activity.versionCheckDone = true;
        activity.launchOnboardingOrMain();
    }

    @Override
    public void onBackPressed() {
        // The flag is set first so that any openApp running afterwards is ignored, and the pending
        // skipRunnable is cancelled before the activity closes.
        backPressed = true;
        if (handler != null && skipRunnable != null) {
            handler.removeCallbacks(skipRunnable);
        }
        super.onBackPressed();
    }

    /**
     * If the last_onboarding_version resource is greater than the stored
     * lastOnboardingCompletedVersion (0 when never stored), onboarding opens; otherwise
     * MainActivity opens. For example, a resource value of 2 with a stored value of 1 opens
     * onboarding.
     */
    public final void launchOnboardingOrMain() {
        String pageSource = "Normal";

        if (getResources().getInteger(R.integer.last_onboarding_version) > AppPrefs.getInstance().prefs.getInt("lastOnboardingCompletedVersion", 0)) {
            openApp(pageSource, CashbackOnboardingActivity.newIntent());
        } else {
            Intent i = MainActivity.newIntent(0, -1, "source_other");
            openApp(pageSource, i);
        }
    }

    /**
     * Uses the values captured in initAndCheckVersion and also compares against the previous
     * last_version. For example, with a resource of 1 and lastOnboardingVersion 1, a first launch
     * (lastVersion 0) still opens onboarding.
     */
    public final void launchDefaultScreen() {
        String pageSource = "Normal";
        Intent i = null;
        /*checking Onboarding versions and app versions*/
        if (getResources().getInteger(R.integer.last_onboarding_version) > lastOnboardingVersion || getResources().getInteger(R.integer.last_onboarding_version) > lastVersion) {
            i = CashbackOnboardingActivity.newIntent();
            openApp(pageSource, i);
        } else {
            i = MainActivity.newIntent(0, -1, "source_other");
            openApp(pageSource, i);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the privacy button is handled. Accepting stores the current policy version and
        // restarts routing, so openApp's privacy gate now passes.
        switch (v.getId()) {
            case R.id.btnPrivacyPolicyAccepted:
                AppPrefs.getInstance().acceptCurrentPrivacyVersion();
                routeAfterSplash();
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counted before any routing, so every launch increments the count, including launches
        // that end in a forced update dialog.
        AppPrefs.getInstance().incrementLaunchCount();

        setContentView(R.layout.activity_splash);

        AnalyticsLogger.trackScreenView("Splash Page");
        AnalyticsLogger.sendGaEvent("App", "App Open", "");

        // Must exist before onStart, which binds it; onStop unbinds it.
        lifecycleHelper = new CustomTabsHelper(this);

        // Refreshes details for a signed-in session; handleIntent later checks userDetails for
        // pages that need sign-in.
        if(SessionManager.getInstance().isLoggedIn()){
            SessionManager.getInstance().fetchUserDetails();
        }

        promotionImageView = (ImageView) findViewById(R.id.ivPromotionImage);
        SplashPromotionalBannerNotification splashPromotionalBannerNotification = null;
        String bannerNotificationString = AppPrefs.getInstance().prefs.getString("splashPromotionalBanner", null);
        // The banner is stored as a string under splashPromotionalBanner; if parseStringToObject
        // returns null, the whole banner block is skipped.
        if ((splashPromotionalBannerNotification = SplashPromotionalBannerNotification.parseStringToObject(bannerNotificationString)) != null) {
            // The banner applies only between start_date and expiry_date, judged by the device
            // clock.
            if (splashPromotionalBannerNotification.isDeviceTimeAfterBannerTime(splashPromotionalBannerNotification.start_date) &&
                    splashPromotionalBannerNotification.isDeviceTimeBeforeBannerTime(splashPromotionalBannerNotification.expiry_date)) {
                // The image loads only when an image is set and the latest privacy policy is
                // already accepted, so the banner never appears alongside the privacy prompt.
                if (!TextUtils.isEmpty(splashPromotionalBannerNotification.images) && AppPrefs.getInstance().getLastAcceptedPrivacyVersion() >= getResources().getInteger(R.integer.latest_privacy_policy_app_version)) {
                    promotionImageView.setVisibility(View.VISIBLE);
                    Glide.with(WelroTro.appContext).load(splashPromotionalBannerNotification.images).into(promotionImageView);

                    // Tracking is wrapped so that a failure while building or sending these events
                    // cannot stop the splash.
                    try {
                        AnalyticsLogger.EventBuilder promotionEvent = new AnalyticsLogger.EventBuilder();
                        promotionEvent.setSource("r:app_open");
                        promotionEvent.setPoints("splashPromotion", 0L);
                        promotionEvent.addParam("campaign_name", splashPromotionalBannerNotification.title);
                        promotionEvent.addParam("deeplink", splashPromotionalBannerNotification.positive_button_deeplink);
                        promotionEvent.send();

                        AnalyticsLogger.sendGaEvent("App", "Splash Promotion", "Shown");
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }
                // The click listener is attached whenever a dated banner has a deeplink, even if
                // the image stayed hidden.
                if(!TextUtils.isEmpty(splashPromotionalBannerNotification.positive_button_deeplink)) {
                    String positive_button_deeplink = splashPromotionalBannerNotification.positive_button_deeplink;
                    promotionImageView.setOnClickListener(new PromoBannerClickListener(this, positive_button_deeplink, splashPromotionalBannerNotification));
                }
            }
        }

        coinAnimationLayout = (FrameLayout) findViewById(R.id.coinAnimation);
        // Registers LayoutReadyListener for the coin layout's global layout pass; sizes such as
        // the height animateCoins uses are only valid after that pass.
        ViewUtils.addGlobalLayoutListener(coinAnimationLayout, true, new LayoutReadyListener(this));

        // The invitation lookup is best effort: any failure is logged to Crashlytics and the
        // splash carries on. enableAutoManage ties the client to this activity and reports
        // failures to onConnectionFailed.
        try {
            GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(AppInvite.API)
                    .build();

            AppInviteApi invitationApi = AppInvite.AppInviteApi;

            // The false argument keeps the invitation's deep link from launching automatically;
            // the result is delivered to AppInviteResultCallback.
            invitationApi.getInvitation(mGoogleApiClient, SplashActivity.this, false).setResultCallback(
                    new AppInviteResultCallback(this));
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }

        // First version check of this launch; onRequestPermissionsResult can start another one.
        initAndCheckVersion();

        SpannableString spannableString = new SpannableString("privacy policy");
        // The whole phrase is a single span, and LinkMovementMethod is what lets PrivacyPolicySpan
        // receive taps.
        spannableString.setSpan(new PrivacyPolicySpan(this), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPromptView = findViewById(R.id.tvPrivacyPrompt);
        privacyPromptView.setMovementMethod(new LinkMovementMethod());

        // ^1 in the template is replaced by the spanned phrase, and the phrase keeps its span.
        privacyPromptView.setText(TextUtils.expandTemplate("By clicking continue you agree with our ^1", spannableString));

        privacyPromptView.setOnLayoutListener(new LayoutedTextListener(this));
        privacyAcceptButton = findViewById(R.id.btnPrivacyPolicyAccepted);
        privacyAcceptButton.setOnClickListener(this);

        // Debug builds only: a non-empty DEBUG_URL saved in DEBUG_DEFAULTS becomes RestClient's
        // root URL.
        if (AppHelper.isDebugBuild()) {
            String debugURL = getSharedPreferences("DEBUG_DEFAULTS", MODE_PRIVATE).getString("DEBUG_URL", "");
            if (!TextUtils.isEmpty(debugURL)) {
                RestClient.setRootUrl(debugURL);
            }
        }

        // Session statistics are gathered on a separate thread so the UI thread is not held up.
        new SessionStatsThread(this).start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After request 101, if phone state is granted, location is requested as 102 and the
        // method returns. The result for 102 then falls through to the final branch, which
        // restarts the version check.
        if (requestCode == 101 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            this.requestPermissionsWith(102, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            return;
        } else if (requestCode == 101 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            String[] permission = new String[]{Manifest.permission.READ_PHONE_STATE};
            PermissionRequestClickListener positiveButtonClickListener = new PermissionRequestClickListener(this, 101, permission);
            FinishClickListener negativeButtonClickListener = new FinishClickListener(this);
            AlertDialog.Builder phoneDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle("Alert")
                    .setMessage(Html.fromHtml("Phone permission is mandatory for proper working of this app."))
                    .setPositiveButton("Allow", positiveButtonClickListener);

            phoneDialogBuilder.setNegativeButton("Exit App", negativeButtonClickListener);
            phoneDialogBuilder.setCancelable(false);
            AlertDialog alertDialog = phoneDialogBuilder.create();

            alertDialog.show();
        } else {
            // Any other request code, including 102 whether granted or not, runs
            // initAndCheckVersion again.
            initAndCheckVersion();

        }
    }

    /**
     * Copies the varargs into a new array, with index following i, and passes it to ActivityCompat
     * under the given request code. An empty list sends an empty request.
     */
    public final void requestPermissionsWith(int requestCode, String... permissions) {
        String[] permissionsArray = new String[permissions.length];
        int i = 0;
        int length = permissions.length;

        for (int index = 0; i < length; ++i) {
            String permission = permissions[i];
            permissionsArray[index++] = permission;
        }

        androidx.core.app.ActivityCompat.requestPermissions(this, permissionsArray, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetch the remote config
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseConfig = remoteConfig.config;
        // Values cached for up to 120 s are not fetched again; SyncCompleteListener activates
        // what the fetch brought.
        Task<Void> fetchTask = firebaseConfig.fetch(120L);
        fetchTask.addOnCompleteListener(new SyncCompleteListener(remoteConfig));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds with this activity as the connection callback; onStop guards its unbind with a
        // null check.
        lifecycleHelper.bind(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleHelper != null) {
            lifecycleHelper.unbind(this);
        }
    }

    /**
     * Asks the server for a merchant's out URL, sending whether the target app is installed as
     * package_installed. StoreClickCallback receives both the activity and the call.
     */
    public final void fetchOutUrlForStore(final long storeId, final boolean packageInstalled) {
        HashMap<String, Object> level = new HashMap<>();
        level.put("package_installed", packageInstalled);
        Call outUrlCall = RestClient.REST_CLIENT.getOutUrlForStore(storeId, level);
        outUrlCall.enqueue(new StoreClickCallback(this, outUrlCall));
    }

    /**
     * Same request for an offer; handleIntent passes ANDROID or WAP as the platform, and
     * OutUrlCallback handles the reply.
     */
    public final void fetchOutUrlForOffer(final String platform, final long id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform);

        Call outUrlCall = RestClient.REST_CLIENT.getOutUrlForOffer(id, map);
        outUrlCall.enqueue(new OutUrlCallback(this, outUrlCall));
    }


    public final void routeAfterSplash() {
        // Number of times the update prompt has been skipped; the prompt below is offered only
        // while this is under 2.
        int counter = AppPrefs.getInstance().prefs.getInt("checkVersionSkipCounter", 0);
        // A forced answer is stored as forced_version 186, so later launches show the update
        // dialog from initAndCheckVersion without a new request. Nothing after this runs here.
        if (checkVersionResponse != null && checkVersionResponse.ask_to_update != null && checkVersionResponse.ask_to_update.equalsIgnoreCase("forced")) {
            AppPrefs.getInstance().prefs.edit().putInt("forced_version", 186).apply();
            showUpdateDialog();
            return;
        }
        boolean autoRoutedFromNotification = false;
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        // Push extras are parsed only while pushNotification is null, so a second call, such as
        // after accepting the privacy policy, keeps the first payload.
        if (bundle != null) {
            if(pushNotification == null) {
                pushNotification = bundle.getParcelable("bundletagfornotif");
                notificationPackage = bundle.getString("packageName");
                // The contextual flag is persisted as whether packageName was present;
                // handleIntent reads it back through AppPrefs.
                AppPrefs.getInstance().prefs.edit().putBoolean("flagContextualNotification", !TextUtils.isEmpty(notificationPackage)).apply();
                if(AppPrefs.getInstance().isFlagContextualNotification()) {
                    AppPrefs.getInstance().prefs.edit().putString("contextualNotificationSource", bundle.getString("source")).apply();
                    pushNotification.packageName = notificationPackage;
                    pushNotification.source = bundle.getString("source");
                    // A notification is contextual only when its source is exactly cntxt_app or
                    // cntxt_web.
                    pushNotification.isContextual = !TextUtils.isEmpty(pushNotification.source)
                            && (pushNotification.source.equals("cntxt_app")
                            || pushNotification.source.equals("cntxt_web"));
                }
            }
            try {
                // Click tracking by pushType: 0 logs an Offer event with the title, 1 logs a
                // Cashback event, and other types log nothing. Errors here are only printed.
                if(pushNotification != null && pushNotification.title != null) {
                    String type = pushNotification.title;
                    if(pushNotification.pushType == 0) {
                        AnalyticsLogger.sendGaEvent("Notification", "Normal Notification Clicked", "Offer -- " + pushNotification.title);
                        AnalyticsLogger.EventBuilder clickedEvent = new AnalyticsLogger.EventBuilder();
                        clickedEvent.setEventName("notification_clicked");
                        clickedEvent.addParam("type", "Offer -- " + pushNotification.title);
                        clickedEvent.send();
                    } else if(pushNotification.pushType == 1) {
                        AnalyticsLogger.sendGaEvent("Notification", "Normal Notification Clicked", "Cashback");
                        AnalyticsLogger.EventBuilder clickedEvent = new AnalyticsLogger.EventBuilder();
                        clickedEvent.setEventName("notification_clicked");
                        clickedEvent.addParam("type", "Cashback");
                        clickedEvent.send();
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Deep link precedence, lowest first: the intent data URI, then the deeplink extra (which
        // keeps the current value when absent), then deeplinkOverride, then pendingDeeplink.
        if (intent != null && intent.getData() != null) {
            deeplink = intent.getData().toString();

        }
        if (bundle != null) {
            deeplink = bundle.getString("deeplink", deeplink);
        }
        if (!TextUtils.isEmpty(deeplinkOverride)) {
            deeplink = deeplinkOverride;
        }
        if (!TextUtils.isEmpty(pendingDeeplink)) {
            deeplink = pendingDeeplink;
        }

        try {
            // Unwraps a wrapped link: if the chosen URI has a link query parameter, that value
            // becomes the deeplink. For example, a URI ending in ?link=abc yields abc.
            if (!TextUtils.isEmpty(deeplink) && !TextUtils.isEmpty(Uri.parse(deeplink).getQueryParameter("link"))) {
                deeplink = Uri.parse(deeplink).getQueryParameter("link");
            }
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }

        try {
            // These copies happen only when there is both a deeplink and a push payload. A
            // non-numeric enableRedirection makes parseInt throw, which is only logged and leaves
            // redirectMode at its previous value (0 by default).
            if(!TextUtils.isEmpty(deeplink) && pushNotification != null && !TextUtils.isEmpty(pushNotification.enableRedirection)) {
                redirectMode = Integer.parseInt(pushNotification.enableRedirection);
            }
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }

        try {
            if(!TextUtils.isEmpty(deeplink) && pushNotification != null && !TextUtils.isEmpty(pushNotification.preferredPlatform)) {
                preferredPlatform = pushNotification.preferredPlatform;
            }
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }

        try {
            if(!TextUtils.isEmpty(deeplink) && pushNotification != null && !TextUtils.isEmpty(pushNotification.packageName)) {
                targetPackage = pushNotification.packageName;
            }
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }

        // Webview pushes go through DeepLinkRouter.handlePushUri with a holder for the launch
        // intent; other deep links resolve an intent now and pass it to handleIntent.
        // autoRoutedFromNotification is set only if neither step throws, so after a logged
        // exception the flow continues to the update checks.
        if(!TextUtils.isEmpty(deeplink)) {
            try {
                Intent[] intentFromDeeplink = new Intent[1];
                if(pushNotification != null && pushNotification.showInWebview) {
                    DeepLinkRouter.handlePushUri(Uri.parse(deeplink), pushNotification, new LaunchIntentsHolder(this, intentFromDeeplink));
                } else {
                    intentFromDeeplink[0] = DeepLinkRouter.getIntentForUri(this, Uri.parse(deeplink), pushNotification, false);
                    handleIntent(intentFromDeeplink[0]);
                }
                autoRoutedFromNotification = true;
            } catch (Throwable t) {
                com.crashlytics.android.Crashlytics.logException(t);
            }
        }
        if(autoRoutedFromNotification) {
            return;
        }

        // With no deep link routed: a "yes" answer shows the skippable update dialog while the
        // skip count is below 2, and the default screen after that; "no" opens the default screen.
        // Only a null response or answer reaches launchOnboardingOrMain.
        if (checkVersionResponse != null && checkVersionResponse.ask_to_update != null) {
            if (checkVersionResponse.ask_to_update.equalsIgnoreCase("yes")) {
                if (counter < 2) {
                    OnboardingDialogListener controllerListener = new OnboardingDialogListener(this);
                    String title = "Update";
                    String secondaryText = "Skip for now";
                    Dialog dialog = new MessageDialog(this, true, false,
                            "Get more when you update!",
                            "A better, faster version of the app is waiting for you. Update" +
                                    " & never miss out on the latest offers & deals.", title, secondaryText, controllerListener);
                    dialog.show();

                } else {
                    launchDefaultScreen();
                }
                return;
            } else if (checkVersionResponse.ask_to_update.equalsIgnoreCase("no")) {
                launchDefaultScreen();
            }
            return;
        }
        launchOnboardingOrMain();

    }

    public final void handleIntent(Intent intent) {
        // MainActivity is the fallback destination, and it stays the destination when sign-in is
        // required but missing for a push that is not shown in a webview.
        Intent intentToLaunch = MainActivity.newIntent(0, -1, "source_other");
        boolean autoRoutedFromNotification = false;
        String pageSource = null;
        // For contextual notifications, logs a click event, then an open event chosen by the
        // stored source. Everything is wrapped so tracking failures never block navigation.
        if (AppPrefs.getInstance().isFlagContextualNotification()) {
            try {
                AnalyticsLogger.EventBuilder clickedEvent = new AnalyticsLogger.EventBuilder();
                clickedEvent.setPoints("r:contextual_clicked", 0L);
                if (SessionManager.getInstance().isLoggedIn()) {
                    clickedEvent.addParam("user_id", SessionManager.getInstance().userDetails.public_id);
                }
                if (!TextUtils.isEmpty(notificationPackage)) {
                    clickedEvent.addItem(notificationPackage);
                }
                clickedEvent.send();
                switch (AppPrefs.getInstance().getContextualNotificationSource()) {
                    case "cntxt_app":
                        try {
                            AnalyticsLogger.EventBuilder openEvent = new AnalyticsLogger.EventBuilder();
                            openEvent.setEventName("contextual_notification_open_app");
                            openEvent.addParam("device_id", WelroTro.deviceId);
                            openEvent.referral = true;
                            openEvent.send();
                        } catch (Exception e) {
                            com.crashlytics.android.Crashlytics.logException(e);
                        }
                        break;
                    case "cntxt_web":
                        try {
                            AnalyticsLogger.EventBuilder openEvent = new AnalyticsLogger.EventBuilder();
                            openEvent.setEventName("contextual_notification_open_mweb");
                            openEvent.addParam("device_id", WelroTro.deviceId);
                            openEvent.referral = true;
                            openEvent.send();
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                        break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // The sign-in gate checks whether userDetails is null. Pushes not shown in a webview get a
        // toast and go home. Webview pushes with no session open SigninActivity with the target
        // intent, deeplink, push id and title, and the splash then finishes instead of opening
        // anything.
        if (intent.hasExtra("isSignInRequired") && intent.getBooleanExtra("isSignInRequired", false) && (SessionManager.getInstance().userDetails == null)) {
            if (pushNotification == null || !pushNotification.showInWebview) {
                Toast.makeText(this, "You should be logged in to visit user related section. So, redirecting you to home page.", Toast.LENGTH_SHORT).show();
            } else if (!SessionManager.getInstance().isLoggedIn()) {
                Intent signInIntent = new Intent(this, SigninActivity.class);
                signInIntent.putExtra("webViewSignInIntent", intent);
                signInIntent.putExtra("webViewSignInDeeplink", deeplink);
                signInIntent.putExtra("webViewSignInPushId", pushId);
                signInIntent.putExtra("webViewSignInTitle", pushNotification.webViewTitle);
                signInIntent.putExtra("showInWebView", true);
                autoRoutedFromNotification = true;
                startActivity(signInIntent);
            } else {
                intentToLaunch = intent;
            }
        } else {
            intentToLaunch = intent;
        }

        try {
            if (pushNotification != null) {
                // A positive pushId is recorded and its notification is dismissed, with the id
                // cast to int. The payload's source, if set, becomes the page source.
                if (pushNotification.pushId > 0) {
                    pushId = pushNotification.pushId;
                    if (pushId != -1) {
                        NotificationManager notificationManager;
                        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                        notificationManager.cancel((int) pushId);
                    }
                }
                if (!TextUtils.isEmpty(pushNotification.source)) {
                    pageSource = pushNotification.source;
                }
            }
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }

        // In redirect mode, deep links containing offer (checked first) or merchant fetch an out
        // URL, using the last path segment parsed as the id; for example, a path ending /offer/42
        // gives 42. The app-side variant is used only when the preferred platform is APP and
        // targetPackage is installed.
        if (redirectMode == 1) {
            if (deeplink.contains("offer")) {
                AppPrefs.getInstance().prefs.edit().putBoolean("isNormalNotification", true).apply();
                long offerId = ContentUris.parseId(Uri.parse(deeplink));
                if(!TextUtils.isEmpty(preferredPlatform) && preferredPlatform.equals("APP") && !TextUtils.isEmpty(targetPackage)
                        && AppHelper.isPackageInstalled(this, targetPackage)) {
                    fetchOutUrlForOffer("ANDROID", offerId);
                } else {
                    fetchOutUrlForOffer("WAP", offerId);
                }
            } else if (deeplink.contains("merchant")) {
                AppPrefs.getInstance().prefs.edit().putBoolean("isNormalNotification", true).apply();
                long merchantId = ContentUris.parseId(Uri.parse(deeplink));
                if(!TextUtils.isEmpty(preferredPlatform) && preferredPlatform.equals("APP") && !TextUtils.isEmpty(targetPackage)
                        && AppHelper.isPackageInstalled(this, targetPackage)) {
                    fetchOutUrlForStore(merchantId, true);
                } else {
                    fetchOutUrlForStore(merchantId, false);
                }
            } else {
                // When no source is known, the page source is Push Notification if a push id was
                // recorded, and Deeplink otherwise.
                if (TextUtils.isEmpty(pageSource)) {
                    if (pushId != -1) {
                        pageSource = "Push Notification";
                    } else {
                        pageSource = "Deeplink";
                    }
                }
                openApp(pageSource, intentToLaunch);
            }
        } else {
            // Outside redirect mode the resolved intent opens, unless the sign-in screen was
            // already started, in which case the splash simply finishes.
            if (!autoRoutedFromNotification) {
                if (TextUtils.isEmpty(pageSource)) {
                    if (pushId != -1) {
                        pageSource = "Push Notification";
                    } else {
                        pageSource = "Deeplink";
                    }
                }
                openApp(pageSource, intentToLaunch);
            } else {
                finish();
            }
        }
    }

    public final void openApp(final String source, final Intent intent) {
        if (backPressed) {
            return;
        }
        // Every launch logs an app open with the launch type, the push id when present and the
        // resolved destination. A failure to resolve is logged, and the event is still sent.
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setPoints("r:app_open", 0L);
        eventBuilder.addParam("launch_type", source);
        if(pushId != -1) {
            eventBuilder.addParam("push_id", String.valueOf(pushId));
        }
        try {
            eventBuilder.setDestinationClass(intent.resolveActivity(getPackageManager()).getClass());
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }
        eventBuilder.referral = true;
        eventBuilder.send();
        // Privacy gate: if the stored accepted version (0 if never set) is at or above the latest
        // resource value, navigation proceeds and the splash finishes. Otherwise the prompt and
        // button appear, and the splash stays until the user accepts.
        int lastAcceptedPrivacyPolicyVersion = AppPrefs.getInstance().prefs.getInt("lastAcceptedPrivacyVersion", 0);
        int latestVersion = getResources().getInteger(R.integer.latest_privacy_policy_app_version);
        if (lastAcceptedPrivacyPolicyVersion >= latestVersion) {
            Intent intentLaunch = intent;
            try {
                // Web deep links open through the given intent only for webview pushes; otherwise
                // home opens and the URL goes to openUrl on top of it.
                if (!TextUtils.isEmpty(deeplink) && DeepLinkRouter.isWebUrl(Uri.parse(deeplink))) {
                    if (pushNotification != null && pushNotification.showInWebview) {
                        startActivity(intentLaunch);
                    } else {
                        Intent intent1 = MainActivity.newIntent(0, -1, "source_other");
                        startActivity(intent1);
                        openUrl(Uri.parse(deeplink));
                    }
                } else {
                    startActivity(intentLaunch);
                }
            } catch (Throwable t) {
                // If launching fails, the home screen opens instead, so the user is not left on
                // the splash.
                Intent intent1 = MainActivity.newIntent(0, -1, "source_other");
                startActivity(intent1);
                com.crashlytics.android.Crashlytics.logException(t);
            }
            finish();
        } else {
            AnalyticsLogger.trackScreenView("Privacy Policy Page");
            privacyPromptView.setVisibility(View.VISIBLE);
            privacyAcceptButton.setVisibility(View.VISIBLE);

        }
    }

    public final void showUpdateDialog() {
        // Update dialog with a single Update button that cannot be cancelled or dismissed by an
        // outside touch; once it is dismissed, MarketDismissListener runs.
        Dialog dialog = new MessageDialog(this, true, true,
                "UPDATE APP",
                "Currently you are using the old version of the app, Please update the app",
                "Update",
                null,
                null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new MarketDismissListener(this));
        dialog.show();
    }

    public final void initAndCheckVersion() {
        try {
            SeerAlarmReceiver seerAlarmReceiver = new SeerAlarmReceiver();
            // Up to Android N the receiver sets an alarm; later versions schedule a job only when
            // needsJobScheduling says one is needed. Failures are logged and do not stop the
            // version check.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                seerAlarmReceiver.setAlarm(this);
            } else {
                if (seerAlarmReceiver.needsJobScheduling(WelroTro.appContext)) {
                    seerAlarmReceiver.scheduleJob(WelroTro.appContext);
                }

            }
        } catch (Throwable t) {
            com.crashlytics.android.Crashlytics.logException(t);
        }

        try {
            // On any error, the previous splashDelay is kept (3000 ms on the first run).
            splashDelay = RemoteConfig.getInstance().config.getLong("android_splash_screen_time");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Both values are read before last_version is overwritten with 186, so they describe the
        // previous run. If that value differed from 186, the update skip counter resets to 0.
        lastVersion = AppPrefs.getInstance().prefs.getInt("last_version", 0);
        lastOnboardingVersion = AppPrefs.getInstance().prefs.getInt("lastOnboardingCompletedVersion", 0);
        AppPrefs.getInstance().prefs.edit().putInt("last_version", 186).apply();
        if (lastVersion != 186) {
            AppPrefs.getInstance().prefs.edit().putInt("checkVersionSkipCounter", 0).apply();
        }
        long checkVersionCounter = AppPrefs.getInstance().prefs.getLong("checkVersionCounter", 0L);
        String setCheckVersionCounter = checkVersionCounter + "";
        long deviceDataUploadCounter = AppPrefs.getInstance().prefs.getLong("uploadDeviceDataCounter", 0L);

        // Device data sync runs when it is flagged, when nothing was ever uploaded (counter 0), or
        // when at least 259200000 ms have passed since the stored upload time.
        if (AppPrefs.getInstance().prefs.getBoolean("shouldUploadDeviceData", false) || deviceDataUploadCounter == 0 ||
                System.currentTimeMillis() - deviceDataUploadCounter >= 259200000L) {
            AppHelper.startSync(this);
        }

        int forcedVersion = AppPrefs.getInstance().prefs.getInt("forced_version", 0);

        // A stored forced_version of 186 or more shows the blocking update dialog and stops here.
        // A check stored less than 259200000 ms ago skips the server and posts SplashStartRunnable
        // on a new Handler, not on handler, so removeSkipCallbacks does not reach it.
        if (!(forcedVersion == 0 || 186 > forcedVersion)) {
            showUpdateDialog();
            return;
        } else if (checkVersionCounter != 0 && (System.currentTimeMillis() - checkVersionCounter) < 259200000L) {
            new Handler().postDelayed(new SplashStartRunnable(this), splashDelay);
        } else {
            // Otherwise the server is asked with version_code 186 and device_os android, and
            // skipRunnable is posted on handler after splashDelay alongside the request.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("version_code", String.valueOf(186));
            map.put("device_os", "android");

            Call<CheckVersionResponse> call = RestClient.REST_CLIENT.makeCheckVersionApi(map);
            call.enqueue(new CheckVersionCallback(this, call));
            handler.postDelayed(skipRunnable, splashDelay);
        }

        String log = AppHelper.hasUsageStatsPermission(this) + "";
    }

    /**
     * Connection failures from the auto-managed client are ignored, and the splash continues
     * without invitation data.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

}
