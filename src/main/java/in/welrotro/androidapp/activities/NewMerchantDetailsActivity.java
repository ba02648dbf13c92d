/*
 * Hosts a store's offers screen by placing a FilteredOffersFragment in R.id.content, configured
 * from whichever intent started or resumed the activity. IntentFactory builds the normal and
 * push-notification launch intents, both keyed by "WEBSITE_ID". onCreate first checks the launch
 * URI for an applink query parameter that points at an offer. If that parses, it starts
 * NewOfferDetailsActivity; otherwise showFragmentFromIntent turns the intent's deep link or extras
 * into fragment arguments. onNewIntent repeats that for intents delivered to the running activity,
 * and onActivityResult passes results down to the hosted fragment.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.CD4PushNotification;

import app.core.main.category.offers.FilteredOffersFragment;

import app.home.callbacks.BaseActivity;
import app.device.ViewUtils;

import com.crashlytics.android.Crashlytics;

import app.prefs.AppPrefs;

import app.tracking.annotations.AnalyticsTag;

@AnalyticsTag(name = "merchant_details")
public final class NewMerchantDetailsActivity extends BaseActivity {

    /**
     * Single shared factory, so callers can reach the intent builders without creating their own.
     */
    public static final IntentFactory Companion = new IntentFactory();

    public static final class IntentFactory {
        /**
         * With isToBringToFront set, FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of
         * this activity to the front instead of starting a new one, and the intent then arrives
         * through onNewIntent.
         */
        public final Intent createIntent(long storeId, String fromPage, String initiatorClass, boolean isToBringToFront) {
            Intent intent = new Intent(WelroTro.appContext, NewMerchantDetailsActivity.class);
            intent.putExtra("WEBSITE_ID", storeId);
            intent.putExtra("initiatorClass", initiatorClass);
            if (isToBringToFront) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            return intent;
        }

        /**
         * showFragmentFromIntent reads these same keys back in its extras branch; only this
         * builder sets doAutoActivateCb and the notification payload.
         */
        public final Intent createPushIntent(long websiteId, String pushId, CD4PushNotification bundletagfornotif) {
            Intent intent = new Intent(WelroTro.appContext, NewMerchantDetailsActivity.class);
            intent.putExtra("WEBSITE_ID", websiteId);
            intent.putExtra("initiatorClass", "contextualNotif");
            intent.putExtra("redirected_from_page", "notification");
            intent.putExtra("doAutoActivateCb", true);
            intent.putExtra("pushId", pushId);
            intent.putExtra("bundletagfornotif", bundletagfornotif);
            return intent;
        }
    }

    @Override
    public final void initPageTag() {
        // Class.toString adds a "class " prefix, so the tag reads "P:class
        // in.welrotro.androidapp.activities.NewMerchantDetailsActivity".
        this.pageTag = "P:" + NewMerchantDetailsActivity.class;
    }

    /**
     * Shows the up button without title text on the action bar, then applies the shared window
     * setup.
     */
    @Override
    public final void onContentReady() {
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar = getSupportActionBar();
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        ViewUtils.setupWindow(this);
    }

    /**
     * Chooses between two argument sets for a new FilteredOffersFragment. A VIEW intent with data
     * is a deep link, where the store is named by text and the page URL is recorded through
     * setPageUrl. Any other intent is read from its extras. Either way the fragment replaces
     * whatever is in R.id.content, so repeated calls from onNewIntent swap in a fresh fragment
     * instead of stacking one.
     */
    public final void showFragmentFromIntent(Intent intent) {
        long websiteId;
        boolean fromShake;
        String pushId;
        CD4PushNotification cD4PushNotification;
        Fragment fragment;
        String action = intent.getAction();
        Uri uri = intent.getData();
        if (action != null && action.equals("android.intent.action.VIEW") && uri != null) {
            setPageUrl(uri.toString());
            // Deep links carry the store identifier as the last path segment
            String storeIdentifier = uri.getLastPathSegment();
            fragment = new FilteredOffersFragment();
            Bundle bundleToPass = new Bundle();
            bundleToPass.putString("STORE_IDENTIFIER", storeIdentifier);
            bundleToPass.putString("initiatorClass", "app-indexing");
            bundleToPass.putString("redirected_from_page", "deeplink");
            fragment.setArguments(bundleToPass);
        } else {
            // -1 marks an unknown store and is also what getLongExtra returns when the extra is
            // absent.
            websiteId = -1L;
            String redirectedFromPage = null;
            boolean shouldOpenFragmentForFeedback = false;
            String initiatorClass;
            boolean doAutoActivateCb;
            Bundle extras = intent.getExtras();
            // getExtras() is null when the intent carries no extras at all; then each value gets a
            // fixed default instead of being read.
            if (extras != null) {
                websiteId = intent.getLongExtra("WEBSITE_ID", -1L);
                redirectedFromPage = intent.getStringExtra("redirected_from_page");
                shouldOpenFragmentForFeedback = intent.getBooleanExtra("key_should_show_store_review", false);
                fromShake = intent.getBooleanExtra("FROM_SHAKE", false);
                initiatorClass = intent.getStringExtra("initiatorClass");
                doAutoActivateCb = intent.getBooleanExtra("doAutoActivateCb", false);
                pushId = intent.getStringExtra("pushId");
                // Null unless the intent came from createPushIntent, the only builder here that
                // stores a payload.
                cD4PushNotification = (CD4PushNotification) intent.getParcelableExtra("bundletagfornotif");
            } else {
                cD4PushNotification = null;
                initiatorClass = null;
                pushId = "";
                doAutoActivateCb = false;
                fromShake = false;
            }
            fragment = new FilteredOffersFragment();
            Bundle bundleToPass2 = new Bundle();
            // The fragment gets the same keys, except the review flag, which it receives as
            // KEY_DISPLAY_RATING.
            bundleToPass2.putLong("WEBSITE_ID", websiteId);
            bundleToPass2.putBoolean("FROM_SHAKE", fromShake);
            bundleToPass2.putString("initiatorClass", initiatorClass);
            bundleToPass2.putString("redirected_from_page", redirectedFromPage);
            bundleToPass2.putBoolean("KEY_DISPLAY_RATING", shouldOpenFragmentForFeedback);
            bundleToPass2.putBoolean("doAutoActivateCb", doAutoActivateCb);
            bundleToPass2.putString("pushId", pushId);
            bundleToPass2.putParcelable("bundletagfornotif", cD4PushNotification);
            fragment.setArguments(bundleToPass2);
        }
        // A commit that throws, for example after the activity state has been saved, is only
        // logged to Crashlytics, and the previous content stays on screen.
        try {
            if (!fragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content, fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first; the loop then hands it to the hosted offers
        // fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first FilteredOffersFragment found gets the result; the break skips any others.
        Iterable<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof FilteredOffersFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * The applink redirect is tried before any view setup. The offers fragment is created only on
     * a fresh start, because after a recreation the fragment manager restores the previous one.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            Uri uriData = launchIntent.getData();
            Log.d("jdoe", "uriData " + uriData);
            if (uriData != null) {
                // An applink query parameter can send the user to an offer screen instead. The
                // offer id is the text after "offer/" in the built deep link, and it must parse
                // as a long.
                String appLink = uriData.getQueryParameter("applink");
                if (!TextUtils.isEmpty(appLink)) {
                    String deepLink = "shoppingapp://" + appLink;
                    if (deepLink.contains("offer/")) {
                        try {
                            String offerIdText = deepLink.substring(deepLink.indexOf("offer/") + "offer/".length());
                            long offerId = Long.parseLong(offerIdText);
                            String initiatorClass = AppPrefs.getInstance().isFlagContextualNotification() ? "contextual_notification" : "notification";
                            // Builds the same extras as
                            // NewOfferDetailsActivity.IntentFactory.createIntent, with from_page
                            // "store_page" and IS_FROM_MERCHANT_PAGE false.
                            Intent offerIntent = new Intent(WelroTro.appContext, NewOfferDetailsActivity.class);
                            Bundle offerBundle = new Bundle();
                            offerBundle.putLong("OFFER_ID", offerId);
                            offerBundle.putString("from_page", "store_page");
                            offerBundle.putString("initiatorClass", initiatorClass);
                            offerBundle.putBoolean("IS_FROM_MERCHANT_PAGE", false);
                            offerIntent.putExtras(offerBundle);
                            offerIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(offerIntent);
                            // finish() drops this store screen, so Back from the offer does not
                            // return to it.
                            finish();
                        }
                        catch (Exception ignored) {
                            // a malformed offer link falls through to the store page
                        }
                    }
                }
            }
        }
        setupViews();
        setupNavigation();
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            showFragmentFromIntent(intent);
        }
    }

    /**
     * Reached when an existing instance is reused, as with the reorder-to-front flag. The new
     * intent replaces the shown fragment, while getIntent() still returns the original launch
     * intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            showFragmentFromIntent(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshOnResume();
    }
}
