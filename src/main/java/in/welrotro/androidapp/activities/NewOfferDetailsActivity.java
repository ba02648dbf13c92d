/*
 * Shows one offer by placing an OfferDetailFragment in R.id.content, with arguments copied from
 * the launch intent, and logs two analytics events for each offer shown. IntentFactory writes the
 * extras that showOfferFromIntent reads back. Both factory intents use
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so later offers for a running instance arrive via onNewIntent.
 * The activity is registered with the analytics tracker only between onResume and onPause.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.event.PositionEvent;

import com.squareup.otto.Subscribe;

import app.analytics.Analytics;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

import java.util.Objects;

import app.category.offers.OfferDetailFragment;

import app.home.callbacks.BaseActivity;
import app.device.ViewUtils;

import com.crashlytics.android.Crashlytics;

import app.analytics.events.tracking.AnalyticsLogger;

import app.tracking.annotations.AnalyticsTag;

@AnalyticsTag(name = "offer_details")
public final class NewOfferDetailsActivity extends BaseActivity {

    public static final IntentFactory Companion = new IntentFactory();

    public static final class IntentFactory {

        public final Intent createIntent(long offerId, String fromPage, String initiatorClass, boolean isFromMerchantPage) {
            Intent intent = new Intent(WelroTro.appContext, NewOfferDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("OFFER_ID", offerId);
            bundle.putString("from_page", fromPage);
            bundle.putString("initiatorClass", initiatorClass);
            bundle.putBoolean("IS_FROM_MERCHANT_PAGE", isFromMerchantPage);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;

        }

        /**
         * Differs from createIntent by fixed notification tags and the doCopyCodeAndRedirect flag,
         * which the fragment receives under the same key.
         */
        public final Intent createNotificationIntent(long offerId, boolean doCopyCodeAndRedirect) {
            Intent intent = new Intent(WelroTro.appContext, NewOfferDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("OFFER_ID", offerId);
            bundle.putString("from_page", "notification");
            bundle.putString("initiatorClass", "contextual_notif");
            bundle.putBoolean("IS_FROM_MERCHANT_PAGE", false);
            bundle.putBoolean("doCopyCodeAndRedirect", doCopyCodeAndRedirect);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        }

    }

    /**
     * Shows the offer details for the intent's extras and logs the offer view.
     *
     * @param intent the intent carrying the offer extras
     */
    public final void showOfferFromIntent(Intent intent) {
        // Fallbacks used when a read fails: offer id -1 and both flags false.
        long offerId = -1L;
        boolean c2 = false;
        String initiatorClass = null, redirected_from_page = null;
        boolean isFromMerchantPage = false;
        try {
            offerId = intent.getLongExtra("OFFER_ID", -1L);
            initiatorClass = intent.getStringExtra("initiatorClass");
            redirected_from_page = intent.getStringExtra("from_page");
            // A missing from_page throws here, so the later reads are skipped.
            // IS_FROM_MERCHANT_PAGE and doCopyCodeAndRedirect then stay false even if the intent
            // set them, while offerId and initiatorClass, read earlier, are kept.
            Objects.requireNonNull(redirected_from_page);
            isFromMerchantPage = intent.getBooleanExtra("IS_FROM_MERCHANT_PAGE",false);
            c2 = intent.getBooleanExtra("doCopyCodeAndRedirect", false);
        } catch (Exception e) {
            // a missing source page is passed on as empty
            if (redirected_from_page == null) {
                redirected_from_page = "";
            }
            Crashlytics.logException(e);
        }
        Fragment fragment = new OfferDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("OFFER_ID", offerId);
        bundle.putString("initiatorClass", initiatorClass);
        // from_page reaches the fragment under the key redirected_from_page.
        bundle.putString("redirected_from_page", redirected_from_page);
        bundle.putBoolean("IS_FROM_MERCHANT_PAGE", isFromMerchantPage);
        bundle.putBoolean("doCopyCodeAndRedirect", c2);
        fragment.setArguments(bundle);
        if (!fragment.isAdded()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.commit();
        }
        // Two events go out per offer shown: a tracked event carrying the id as both entity_id and
        // coupon_id, and an offer_clicked event with this activity as screen and initiatorClass as
        // source.
        long offerIdLong = offerId;
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName("30");
        eventBuilder.addParam("entity_id", String.valueOf(offerIdLong));
        eventBuilder.addParam("coupon_id", String.valueOf(offerIdLong));
        eventBuilder.track();
        // Only the second event is wrapped, so any Throwable from building or sending it is
        // printed and the offer screen stays up.
        try {
            AnalyticsLogger.EventBuilder eventBuilder1 = new AnalyticsLogger.EventBuilder();
            eventBuilder1.setSource(initiatorClass);
            eventBuilder1.setScreen(NewOfferDetailsActivity.class);
            eventBuilder1.setEventName("offer_clicked");
            eventBuilder1.addParam("offer_id", String.valueOf(offerIdLong));
            eventBuilder1.send();
        }
        catch (Throwable e3) {
            e3.printStackTrace();
        }
    }

    /**
     * The title is set only when an action bar exists. The offer is shown only on a fresh start,
     * since a recreated activity gets its fragment back from the fragment manager.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupViews();
        setupNavigation();
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setTitle("Offer Details");
        }
        ViewUtils.setupWindow(this);
        if (bundle == null) {
            Intent intent = getIntent();
            showOfferFromIntent(intent);
        }
    }


    /**
     * Each new intent replaces the current offer fragment and logs both events again; getIntent()
     * keeps returning the first intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            showOfferFromIntent(intent);
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        Analytics.getTracker().unregister(this);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so the tracker delivers events to
        // onUpdateVoteEvent only while the screen is in front.
        Analytics.getTracker().register(this);
        refreshOnResume();
    }

    @Subscribe
    public final void onUpdateVoteEvent(PositionEvent event) {
    }

}
