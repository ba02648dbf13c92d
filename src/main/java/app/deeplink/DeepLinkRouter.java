package app.deeplink;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import app.analytics.Analytics;
import app.analytics.event.flag.FlagEvent;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;
import app.prefs.AppPrefs;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;
import app.signin.LaunchIntentsHolder;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.activities.BestOffersActivity;
import in.welrotro.androidapp.activities.CategoryDetailsActivity;
import in.welrotro.androidapp.activities.CommentsActivity;
import in.welrotro.androidapp.activities.FavouritesActivity;
import in.welrotro.androidapp.activities.GoldInfoActivity;
import in.welrotro.androidapp.activities.GosfActivity;
import in.welrotro.androidapp.activities.HelpActivity;
import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.activities.NotificationsActivity;
import in.welrotro.androidapp.activities.OfferDetailsActivity;
import in.welrotro.androidapp.activities.OnlineTopBrandsActivity;
import in.welrotro.androidapp.activities.RecentActivitiesActivity;
import in.welrotro.androidapp.mvvm.refer.view.ui.ReferEarnActivity;
import in.welrotro.androidapp.activities.SettingsActivity;
import in.welrotro.androidapp.activities.SlotMachineActivity;
import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.activities.UserLoyaltySchemeActivity;
import in.welrotro.androidapp.activities.WebViewActivity;
import in.welrotro.androidapp.retrofit.CD4PushNotification;
import in.welrotro.androidapp.retrofit.EntityType;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeResponseModel;

import java.util.Set;

import org.json.JSONObject;

public class DeepLinkRouter {

    /**
     * Codes are grouped by hundreds per screen family. Several cases derive the index they pass on
     * from a code's offset inside its group, so renumbering a path changes that index.
     * Unregistered paths yield UriMatcher.NO_MATCH (-1).
     */
    public static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Home
        sUriMatcher.addURI("shop.example", "home", 0);
        sUriMatcher.addURI("shop.example", "home/best_offers", 1);
        // Code 2 opens MainActivity with first argument 1 and index match - 1 = 1; plain home (0)
        // passes index -1.
        sUriMatcher.addURI("shop.example", "home/category", 2);
        sUriMatcher.addURI("shop.example", "home/top_stores", 3);

        // Profile
        sUriMatcher.addURI("shop.example", "profile", 100);
        sUriMatcher.addURI("shop.example", "profile/overview", 101);
        sUriMatcher.addURI("shop.example", "profile/payments", 103);
        sUriMatcher.addURI("shop.example", "profile/settings", 104);
        sUriMatcher.addURI("shop.example", "profile/refer_earn", 105);
        // Registered as 102, inside the 100–103 profile range, so getIntentForUri sends it to
        // MainActivity with index 102 - 100 - 1 = 1, between overview (0) and payments (2).
        sUriMatcher.addURI("shop.example", "profile/recent_activity", 102);

        // '#' matches only a numeric segment, so merchant/42 gives 200 and ContentUris.parseId
        // later reads 42, while merchant/abc falls to NO_MATCH.
        sUriMatcher.addURI("shop.example", "merchant/#", 200);

        // Category
        sUriMatcher.addURI("shop.example", "category/#", 300);

        // Notification Center
        sUriMatcher.addURI("shop.example", "notifications", 400);
        // getIntentForUri passes match > 400 to NotificationsActivity, so this path gives true and
        // plain notifications gives false.
        sUriMatcher.addURI("shop.example", "notifications/settings", 401);

        // Offer
        sUriMatcher.addURI("shop.example", "offer/#", 500);

        // Help
        sUriMatcher.addURI("shop.example", "help", 700);
        sUriMatcher.addURI("shop.example", "help/faq", 701);
        sUriMatcher.addURI("shop.example", "help/missing_claims", 702);
        sUriMatcher.addURI("shop.example", "help/contact_us", 703);

        // Wishlist
        sUriMatcher.addURI("shop.example", "favourites", 600);

        // Comments
        sUriMatcher.addURI("shop.example", "comments/offer/#", 800);


        // Control
        sUriMatcher.addURI("shop.example", "control", 1000);

        // Codes 1001–1013 are acted on only by handleControlUri; getIntentForUri has no case for
        // them and returns the default home Intent. Bare control (1000) matches but is handled by
        // neither switch.
        sUriMatcher.addURI("shop.example", "control/logout", 1001);
        sUriMatcher.addURI("shop.example", "control/enableContextual", 1002);
        sUriMatcher.addURI("shop.example", "control/disableContextual", 1003);
        sUriMatcher.addURI("shop.example", "control/enableShake", 1004);
        sUriMatcher.addURI("shop.example", "control/disableShake", 1005);
        sUriMatcher.addURI("shop.example", "control/enableBanner", 1006);
        sUriMatcher.addURI("shop.example", "control/disableBanner", 1007);
        // The numeric segment is stored as forced_version by handleControlUri.
        sUriMatcher.addURI("shop.example", "control/forceUpdate/#", 1008);
        sUriMatcher.addURI("shop.example", "control/enableUploadEvents", 1009);
        sUriMatcher.addURI("shop.example", "control/disableUploadEvents", 1010);
        // The numeric segment picks the frequency letter in handleControlUri: 0 gives E, 1 gives
        // W, anything else gives D.
        sUriMatcher.addURI("shop.example", "control/automaticNotificationFrequency/#", 1011);
        sUriMatcher.addURI("shop.example", "control/inAppMessage", 1012);
        sUriMatcher.addURI("shop.example", "control/splashPromotion", 1013);

        // Loyalty Scheme
        sUriMatcher.addURI("shop.example", "loyalty_scheme", 1200);
        // Listed with the loyalty paths but coded 900, outside the 1200 group; getIntentForUri
        // opens GoldInfoActivity for it in a case of its own.
        sUriMatcher.addURI("shop.example", "loyalty_scheme_gold_info", 900);

        // Big sale
        sUriMatcher.addURI("shop.example", "big_sale/#", 1100);

        // Slot Machine
        sUriMatcher.addURI("shop.example", "slot_machine", 1101);

        // How it works
        sUriMatcher.addURI("shop.example", "how_it_works", 1300);
        // Subpaths give MainActivity first argument 2 and index match - 1301, so overview is 0 and
        // contact_us is 3; the bare path gives -1.
        sUriMatcher.addURI("shop.example", "how_it_works/overview", 1301);
        sUriMatcher.addURI("shop.example", "how_it_works/faqs", 1302);
        sUriMatcher.addURI("shop.example", "how_it_works/cashback_issues", 1303);
        sUriMatcher.addURI("shop.example", "how_it_works/contact_us", 1304);
    }

    public static Intent getIntentForUri(Context context, Uri uri,
                                         CD4PushNotification pushNotification, boolean fromDeeplink) {
        if (!fromDeeplink) {
            try {
                String utm_source = uri.getQueryParameter("utm_source");
                String utm_campaign = uri.getQueryParameter("utm_campaign");
                String utm_medium = uri.getQueryParameter("utm_medium");
                String utm_term = uri.getQueryParameter("utm_term");
                String utm_content = uri.getQueryParameter("utm_content");

                // Capture happens only if at least one of the five utm_* values is non-empty; then
                // every non-empty query parameter, UTM or not, is copied. For
                // ?utm_source=mail&page=2&x= the stored JSON holds utm_source and page but not x.
                if (!TextUtils.isEmpty(utm_source) || !TextUtils.isEmpty(utm_campaign) || !TextUtils.isEmpty(utm_medium)
                        || !TextUtils.isEmpty(utm_term) || !TextUtils.isEmpty(utm_content)) {
                    Set<String> queryParams = uri.getQueryParameterNames();
                    JSONObject jsonObject = new JSONObject();
                    for (String queryParam : queryParams) {
                        if (!TextUtils.isEmpty(queryParam)) {
                            String value = uri.getQueryParameter(queryParam);
                            if (!TextUtils.isEmpty(value)) {
                                jsonObject.put(queryParam, value);
                            }
                        }
                    }
                    // Both values are written with apply(), which updates the in-memory prefs at
                    // once and writes to disk in the background; the timestamp marks when these
                    // params were captured.
                    AppPrefs.getInstance().prefs.edit().putString("sessionUtmParams", jsonObject.toString()).apply();
                    AppPrefs.getInstance().prefs.edit().putLong("sessionUtmParamsLastCaptured", System.currentTimeMillis()).apply();
                    AnalyticsLogger.refreshSession(true);
                }
            } catch (Throwable t) {
                com.crashlytics.android.Crashlytics.logException(t);
            }
        }

        // A contextual push with both packageName and source set overwrites sessionUtmParams with
        // three fixed keys, source becoming utm_campaign. Because this runs after the block above,
        // it replaces anything captured from the URI query.
        if (pushNotification != null && !TextUtils.isEmpty(pushNotification.packageName)
                && !TextUtils.isEmpty(pushNotification.source) && pushNotification.isContextual) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("utm_source", "android_app");
                jsonObject.put("utm_medium", "contextual_notification");
                jsonObject.put("utm_campaign", pushNotification.source);
                AppPrefs.getInstance().prefs.edit().putString("sessionUtmParams", jsonObject.toString()).apply();
                AppPrefs.getInstance().prefs.edit().putLong("sessionUtmParamsLastCaptured", System.currentTimeMillis()).apply();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Only the custom scheme is matched, and the prefix check is case-sensitive on the whole
        // string.
        if (uri.toString().startsWith("shopapp://")) {
            int match = matchUri(uri);
            switch (match) {
                // Home
                case 0:
                    return MainActivity.newIntent(0, match - 1, "source_other");
                case 1:
                    return BestOffersActivity.newIntent();
                case 2:
                    return MainActivity.newIntent(1, match - 1, "source_other");
                case 3:
                    return OnlineTopBrandsActivity.newIntent();

                // Profile
                case 100:
                case 101:
                case 102:
                case 103:
                    // Index is match - 101: profile gives -1, overview 0, recent_activity 1,
                    // payments 2. Unlike the other MainActivity cases, the source here is
                    // source_notification.
                    return MainActivity.newIntent(3, match - 100 - 1, "source_notification");
                case 104:
                    return SettingsActivity.newIntent();
                case 105:
                    return ReferEarnActivity.newIntent();
                case 106:
                    return RecentActivitiesActivity.newIntent((String) null);

                // Loyalty Scheme
                case 1200:
                    // The loyalty screen needs both the remote flag and a signed-in session;
                    // otherwise the home Intent with index -1 is returned.
                    if (RemoteConfig.getInstance().config.getBoolean("is_loyalty_enabled") && SessionManager.getInstance().isLoggedIn()) {
                        return UserLoyaltySchemeActivity.createIntent((LoyaltySchemeResponseModel) null);
                    } else {
                        return MainActivity.newIntent(0, -1, "source_other");
                    }

                // Loyalty Scheme Gold Info
                case 900:
                    return GoldInfoActivity.createIntent(true);

                // Merchant
                case 200:
                    // parseId reads the numeric last segment, and the source label follows the
                    // contextual-notification flag in AppPrefs.
                    return MerchantDetailsActivity.newIntent(ContentUris.parseId(uri),
                            AppPrefs.getInstance().isFlagContextualNotification() ? "contextual_notification" : "notification");

                // Notification Center
                case 400:
                case 401:
                    return NotificationsActivity.newIntent(match > 400);

                // Offer
                case 500:
                    // The count starts from 0 when the key is missing, so the first open stores 1;
                    // it only rises when fromDeeplink is false.
                    if (!fromDeeplink) {
                        AppPrefs sharedPrefs = AppPrefs.getInstance();
                        long totalPushes = sharedPrefs.prefs.getLong("totalBestOffersPushOpened", 0) + 1;
                        sharedPrefs.prefs.edit().putLong("totalBestOffersPushOpened", totalPushes).apply();
                    }
                    return OfferDetailsActivity.newIntent(ContentUris.parseId(uri),
                            AppPrefs.getInstance().isFlagContextualNotification() ? "contextual_notification" : "notification",
                            false);

                // Wishlist
                case 600:
                    Intent intent = FavouritesActivity.createIntent();
                    intent.putExtra("isSignInRequired", true);
                    return intent;

                // Category
                case 300:
                    // A missing or empty sub_category_id becomes -1. A non-numeric value makes
                    // Long.parseLong throw NumberFormatException, which this method does not
                    // catch.
                    String sub_category_id = uri.getQueryParameter("sub_category_id");
                    return CategoryDetailsActivity.newIntent(ContentUris.parseId(uri),
                            TextUtils.isEmpty(sub_category_id) ? -1 : Long.parseLong(sub_category_id),
                            null);

                // Help
                case 700:
                case 701:
                case 702:
                case 703:
                    // Index is match - 701: help gives -1, faq 0, missing_claims 1, contact_us 2.
                    return HelpActivity.createIntent(match - 700 - 1);

                // Comments
                case 800:
                    // parseId takes the last segment, so comments/offer/42 opens comments for
                    // offer 42.
                    return CommentsActivity.newIntent(EntityType.Offer, ContentUris.parseId(uri), "", 0);

                // Big sale
                case 1100:
                    // The big sale is gated by this remote flag; when it is off, the home Intent
                    // is returned.
                    boolean isGoldSaleEnabled = RemoteConfig.getInstance().config.getBoolean("is_big_sale_enabled_android_version154_onwards_v2");
                    // When WelroTro.isDebug is true, a value under the same key in DEBUG_DEFAULTS
                    // overrides the remote flag, falling back to it if unset.
                    if (WelroTro.isDebug) {
                        isGoldSaleEnabled = context.getSharedPreferences("DEBUG_DEFAULTS", Context.MODE_PRIVATE).getBoolean("is_big_sale_enabled_android_version154_onwards_v2", isGoldSaleEnabled);
                    }
                    if (isGoldSaleEnabled) {
                        // The id stays -1 if parseId throws; the exception is logged and
                        // GosfActivity still opens, with the id narrowed to int.
                        long itemId = -1;
                        try {
                            itemId = ContentUris.parseId(uri);
                        } catch (Exception e) {
                            com.crashlytics.android.Crashlytics.logException(e);
                        }
                        return GosfActivity.createIntent((int) itemId);
                    } else {
                        return MainActivity.newIntent(0, -1, "source_other");
                    }

                // Slot Machine
                case 1101:
                    // The slot machine opens only when android_slot_machine_enabled is true in
                    // remote config.
                    if (RemoteConfig.getInstance().config.getBoolean("android_slot_machine_enabled")) {
                        return SlotMachineActivity.newIntent();
                    } else {
                        return MainActivity.newIntent(0, -1, "source_other");
                    }

                // How it works
                case 1300:
                case 1301:
                case 1302:
                case 1303:
                case 1304:
                    return MainActivity.newIntent(2, match - 1300 - 1, "source_other");

                // NO_MATCH and matched codes without a case here, such as the control codes, open
                // home with index -1.
                default:
                    return MainActivity.newIntent(0, -1, "source_other");
            }
        } else {
            // Any other scheme, https web links included, is handed to the system as ACTION_VIEW.
            return new Intent(Intent.ACTION_VIEW, uri);
        }
    }

    public static boolean isWebUrl(Uri uri) {
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && (host.equalsIgnoreCase("m.shop.example") || host.equalsIgnoreCase("www.shop.example"));
    }

    /**
     * Opens uri in WebViewActivity behind the splash screen. A token is requested only when
     * needToken is set and isWebUrl holds, and TokenUrlCallback then builds the Intent when the
     * reply arrives. splashTarget must be a LaunchIntentsHolder and notification non-null, or the
     * cast or the webViewTitle read fails.
     */
    public static void launchUrl(boolean needToken, Uri uri,
                                 CD4PushNotification notification,
                                 SplashActivity.SplashCallback splashTarget) {
        if (needToken && isWebUrl(uri)) {
            AppHelper.requestMwebToken(new TokenUrlCallback(uri, splashTarget, notification));
        } else {
            // header=false and footer=false are appended to the existing query.
            Intent intent = WebViewActivity.createIntent(notification.webViewTitle, uri.buildUpon().appendQueryParameter("header", "false").appendQueryParameter("footer", "false").build().toString(), true, "push_notification");
            // hand the intent over to the splash screen
            LaunchIntentsHolder holder = (LaunchIntentsHolder) splashTarget;
            // The Intent goes into the holder's first slot before starting, so the splash activity
            // and later reads of intents[0] see the same Intent.
            holder.intents[0] = intent;
            SplashActivity.startIntent(holder.activity, holder.intents[0]);
        }
    }

    /**
     * Applies a control command and returns true when the code is one of 1001–1013; any other
     * code, bare control (1000) included, changes nothing and returns false. jsonObject is read
     * only for 1012 and 1013, which store its text, and must be non-null for them.
     */
    public static boolean handleControlUri(Uri uri, JSONObject jsonObject) {
        int match = matchUri(uri);
        switch (match) {
            // Control
            case 1001:
                SessionManager.getInstance().logout(false);
                return true;
            case 1002:
            case 1003:
                // Enable and disable share one branch: the key gets whether the code is the enable
                // one, so enableContextual writes true and disableContextual writes false.
                AppPrefs.getInstance().prefs.edit().putBoolean("enableContextualAutomaticNotificationSystem", match == 1002).apply();
                return true;
            case 1004:
            case 1005:
                AppPrefs.getInstance().prefs.edit().putBoolean("enableContextualShakeNotificationSystem", match == 1004).apply();
                return true;
            case 1006:
            case 1007:
                AppPrefs.getInstance().prefs.edit().putBoolean("showHomepageSlider", match == 1006).apply();
                // Besides the pref, a FlagEvent carrying the new value is posted to the analytics
                // tracker.
                Analytics.getTracker().post(new FlagEvent(AppPrefs.class, match == 1006));
                return true;
            case 1008:
                // The long id is narrowed to int before storing.
                AppPrefs.getInstance().prefs.edit().putInt("forced_version", (int) ContentUris.parseId(uri)).apply();
                return true;
            case 1009:
            case 1010:
                AppPrefs.getInstance().prefs.edit().putBoolean("enableUploadEvents", match == 1009).apply();
                return true;
            case 1011:
                String frequency = "D";
                // For example, automaticNotificationFrequency/1 stores W, and /7 keeps the default
                // D.
                switch ((int) ContentUris.parseId(uri)) {
                    case 0:
                        frequency = "E";
                        break;
                    case 1:
                        frequency = "W";
                        break;
                }
                AppPrefs.getInstance().setContextualNotificationTriggerFrequency(frequency);
                return true;
            case 1012:
                AppPrefs.getInstance().prefs.edit().putString("inAppMessagingNotification", jsonObject.toString()).apply();
                return true;
            case 1013:
                AppPrefs.getInstance().prefs.edit().putString("splashPromotionalBanner", jsonObject.toString()).apply();
                return true;
        }
        return false;
    }

    public static int matchUri(Uri uri) {
        Uri toMatch = Uri.parse(uri.toString().replace("shopapp://", "http://shop.example/"));
        return sUriMatcher.match(toMatch);
    }

    public static String buildOfferUri(long offerId) {
        return "shopapp://offer/" + offerId;
    }

    /**
     * Picks how a push's web link opens. If no login is needed, there is no token. If the user is
     * logged in, launchUrl may add a token for the shop web hosts. If signed out, the user gets
     * the URL unchanged, without the header and footer parameters, plus isSignInRequired.
     */
    public static void handlePushUri(final Uri uri, final CD4PushNotification notification,
                                     final SplashActivity.SplashCallback splashTarget) {
        if (!notification.isLoginRequired) {
            launchUrl(false, uri, notification, splashTarget);
        } else {
            if (SessionManager.getInstance().isLoggedIn()) {
                launchUrl(true, uri, notification, splashTarget);
            } else {
                Intent launchIntent = WebViewActivity.createIntent(notification.webViewTitle,
                        uri.toString(), true, "push_notification");
                launchIntent.putExtra("isSignInRequired", true);
                LaunchIntentsHolder holder = (LaunchIntentsHolder) splashTarget;
                holder.intents[0] = launchIntent;
                SplashActivity.startIntent(holder.activity, holder.intents[0]);
            }

        }
    }
}
