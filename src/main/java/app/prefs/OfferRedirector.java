/*
 * Opens a store's website or app for an offer and records the visit. openAndTrack and launchStore
 * each stamp a click time for stores with an app package, open something, and then call
 * trackUsage. launchStore can start the installed app or send the user to install it. openUrl
 * chooses between a custom tab and the external browser. isStoreInstalled sets the storeInstalled
 * flag that launchStore reads, so it must run first for the app to be launched.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.device.AppHelper;
import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.DetailedOfferModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;

public class OfferRedirector {
    public OfferModel offer;
    public StoreModel store;
    public CustomTabsHelper navigator;
    public Activity activity;
    /**
     * This stays false until isStoreInstalled runs, and until then launchStore treats the store as
     * not installed.
     */
    public boolean storeInstalled = false;

    public OfferRedirector(Activity activity, OfferModel offer, StoreModel store, CustomTabsHelper navigator) {
        this.offer = offer;
        this.store = store;
        this.navigator = navigator;
        this.activity = activity;
        storeInstalled = false;
    }

    @SuppressLint("NewApi")
    public static boolean copyCouponCode(Context context, Class fromClass, DetailedOfferModel detailedOffer) {
        if (fromClass != null) {
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setEventName("ProfileReferCodeCopied");
            eventBuilder.addParam("offer_id", String.valueOf(detailedOffer.id));
            eventBuilder.addParam("title", detailedOffer.title);
            eventBuilder.referral = true;
            eventBuilder.send();
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("share_text", detailedOffer.coupon_code);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Code Copied", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * The URL is opened through openUrl whatever open_wap_via holds, and the visit is tracked
     * afterwards.
     */
    public void openAndTrack(String url, boolean isTrustedUrl) {
        // The time in milliseconds is stored under the store id as a string, only for stores that
        // have an app package, after initStoreClickTimes has been called.
        if (!TextUtils.isEmpty(store.package_name)) {
            WelroTro.initStoreClickTimes();
            WelroTro.storeClickTimes.put(String.valueOf(store.id), System.currentTimeMillis());
        }
        if (store.open_wap_via != 1) {
            openUrl(url, isTrustedUrl);
        } else {
            openUrl(url, isTrustedUrl);
        }
        trackUsage();
    }

    public void launchStore(String url, boolean isTrustedUrl) {

        if (!TextUtils.isEmpty(store.package_name)) {
            WelroTro.initStoreClickTimes();
            WelroTro.storeClickTimes.put(String.valueOf(store.id), System.currentTimeMillis());
        }
        // open_via values 1 and 2 both open the URL; any other value tries the app when it is
        // installed.
        switch (store.open_via) {
            case 1:
                openUrl(url, isTrustedUrl);
                break;
            case 2:
                openUrl(url, isTrustedUrl);
                break;
            default:
                // This relies on an earlier isStoreInstalled call. getLaunchIntentForPackage
                // returns null when the package has no launcher activity, and in that case the URL
                // is opened instead.
                if (storeInstalled) {
                    PackageManager pm = activity.getPackageManager();
                    Intent launchApp = pm.getLaunchIntentForPackage(store.package_name);
                    if (launchApp != null) {
                        activity.startActivity(launchApp);
                    } else {
                        openUrl(url, isTrustedUrl);
                    }
                } else {
                    // An offer without cashback opens the website after a toast. When there is no
                    // offer, or the offer has cashback, the user is sent to install the app: to
                    // install_link if it is set, otherwise to the Play Store listing, which is
                    // also the fallback if starting the link throws.
                    if (offer != null && !offer.hasCashback()) {
                        Toast.makeText(
                                activity,
                                "You don't have " + store.name + " app installed. We're opening " + store.name + " website...",
                                Toast.LENGTH_SHORT).show();
                        openUrl(url, isTrustedUrl);
                    } else {
                        try {
                            if (!TextUtils.isEmpty(store.install_link)) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store.install_link)));
                            } else {
                                openPlayStoreListing(activity);
                            }
                        } catch (Throwable e) {
                            openPlayStoreListing(activity);
                        }
                    }
                }
                break;
        }
        trackUsage();
    }

    /**
     * Sends one "ua" event with the store name. With an offer it adds the category and whether the
     * offer was a deal or a coupon; without one the action is shopNow. Any exception, such as a
     * null name or category, is logged and not thrown.
     */
    public final void trackUsage() {
        try {
            if (offer != null) {
                AnalyticsLogger.sendDmpEvents("ua",
                        "store:" + store.name.trim(),
                        "cat:" + offer.category.name.trim(),
                        "action:" + (offer.isDeal() ? "activatedDeal" : "generatedCoupon"));
            } else {
                AnalyticsLogger.sendDmpEvents("ua",
                        "store:" + store.name.trim(),
                        "action:shopNow");
            }
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    public final void openUrl(String url, boolean isTrustedUrl) {
        // A custom tab is used only for a trusted URL when the store is known and its id is not on
        // the ignored list; bind runs before every openCustomTab. All other cases go to the
        // browser.
        if (isTrustedUrl && store != null && !AppHelper.isCustomTabIgnored(String.valueOf(store.id))) {
            navigator.bind(activity);
            navigator.openCustomTab(Uri.parse(url), activity);
        } else {
            navigator.openInBrowser(Uri.parse(url), activity);
        }
    }


    /**
     * Builds the Play Store details URL from the store's package name. If no app can handle the
     * view intent, the no_browser string is shown in a toast.
     */
    public final void openPlayStoreListing(Context context) {
        try {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + store.package_name));
            context.startActivity(playStoreIntent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(context, context.getResources().getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Asks the package manager whether the store's package exists, caches the answer in
     * storeInstalled for launchStore, and returns it. A null activity, store or package name gives
     * false, and so does any lookup error.
     */
    public boolean isStoreInstalled() {
        if (null != activity && null != store) {
            PackageManager pm = activity.getPackageManager();
            if (null != store.package_name) {
                try {
                    pm.getPackageInfo(store.package_name, PackageManager.GET_ACTIVITIES);
                    storeInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    storeInstalled = false;
                } catch (Exception e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                    storeInstalled = false;
                }
            } else {
                storeInstalled = false;
            }
            return storeInstalled;
        }
        storeInstalled = false;
        return storeInstalled;
    }
}
