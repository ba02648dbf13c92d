/*
 * Shows the details of one offer and turns a tap on its main button into an out-click to the
 * store's website or app. The offer id comes from saved state or fragment arguments, and
 * refreshContent requests the offer through RestClient. updateOfferView then fills in the title,
 * store, category, description, votes, coupon code and the choice between mobile web and mobile
 * app cashback. The out-click runs through onClick, proceedAfterLogin (which may open the sign-in
 * screen and resume in onActivityResult), submitShopPlatform, selectPlatform, and finally
 * fetchOutUrlForModel or openOutUrl. State sits in public fields, and every listener and callback
 * object is built with this fragment as its first argument. The static accessors at the end read
 * and write that state for them.
 */
package app.category.offers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialogs.EditDialogFragment;
import app.analytics.event.CategoryEvent;
import app.analytics.event.SearchEvent;
import app.analytics.event.entity.EntityEvent;
import app.analytics.Analytics;
import app.analytics.events.EventTracker;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;
import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;
import app.prefs.AppPrefs;
import app.prefs.CustomTabsHelper;
import app.prefs.OfferRedirector;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;
import app.device.AppHelper;
import app.device.AsyncTaskBase;
import app.device.GoStoreUrlTask;
import app.scratchcard.details.ScratchTermsDialog;
import app.dialogs.EmailPromptDialog;
import app.dialogs.FeedbackDialog;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.DetailedOfferModel;
import in.welrotro.androidapp.retrofit.EntityType;
import in.welrotro.androidapp.retrofit.RedemptionModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.UniqueCode;
import in.welrotro.androidapp.retrofit.responsemodels.RedemptionDetailsModel;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.OfferDetailsCommentsWidget;
import in.welrotro.androidapp.widget.textviews.ExpandableTextView;

import java.util.HashMap;
import java.util.Locale;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import retrofit2.Call;

/**
 * Every clickable view is routed through the single onClick below, using its view id. The
 * ConnectionCallback methods (onSessionChanged and onConnectionChanged) set the two flags that
 * openOutUrl checks before pre-rendering and redirecting.
 */
@AnalyticsTag(name = "offer_details")
public class OfferDetailFragment extends BaseFragment implements View.OnClickListener, CustomTabsHelper.ConnectionCallback {


    /**
     * Holder the Kotlin-compiled callers read before creating the fragment; it carries nothing.
     */
    public static final class Companion {
    }

    /**
     * The one shared instance of the member-less holder above, so it carries no state.
     */
    public static final Companion Companion = new Companion();

    /**
     * Request codes for the sign-in screen. onActivityResult sends the first two back into
     * proceedAfterLogin(2) and the third into proceedAfterLogin(4), so a finished login resumes
     * the out-click at the step that asked for it.
     */
    private static final int REQUEST_CODE_LOGIN_BEFORE_REDIRECTION = 0x001;
    private static final int REQUEST_CODE_LOGIN_BEFORE_FETCH_CODE = 0x002;
    private static final int REQUEST_CODE_LOGIN_BEFORE_SHOWING_CA = 0x003;
    /**
     * Kind of vote sent by voteOnOffer: 1 is upvote, 2 is downvote and 3 is cancelled. It must be
     * set before voteOnOffer is called, because it alone decides the request's "type" field. While
     * it stays 0, no type is put in the request.
     */
    public int voteType = 0;
    /**
     * Starts at -1. refreshContent sets it to 503 when there is no offer id and to 0 while the
     * request is pending. showErrorOrEmpty shows the content only when the code is 200 and the
     * offer has a title; any other value produces a retry or error view.
     */
    public int offerErrorCode = -1;

    public OfferDetailsCommentsWidget topCommentWidget;

    /**
     * -1 means no id was passed. refreshContent then skips the network request and shows the 503
     * retry view.
     */
    public long offerId = -1;
    /**
     * Filled from the "OFFER_DETAILS" parcelable in onCreate, or through setOffer. While it is
     * null, onResume and updateOfferView show the error view, and the coupon button closes the
     * activity.
     */
    public DetailedOfferModel offerDetails = null;

    public TextView viewAllCommentsText, noCommentsText, couponButton, successRateText, cashbackText, offerTitleText, storeNameText, categoryText, usersTodayText, couponCodeText, copyCodeText, codeDescriptionTitle, webCashbackPercent, appCashbackPercent, mobileWebText, mobileAppText;

    public View scratchIconLayout;
    public View dividerView;
    public EmptyView emptyView;

    public RelativeLayout webCashbackLayout, appCashbackLayout;

    public ExpandableTextView descriptionTV;
    public ImageView thumbUpButton, thumbDownButton, storeLogoView, descDropIcon;
    public RadioButton webRadio, appRadio;

    public MenuItem shareMenuItem, categoryMenuItem, storeMenuItem;
    public ScrollView scrollView;
    /**
     * isAndroidPlatform is whether the store's app is installed, refreshed on every
     * updateOfferView. redirectAllowed and preRenderReady follow the custom-tabs session
     * callbacks. descriptionCollapsed tracks the chevron state. cashbackShown is set by the
     * show*Cashback methods and read by submitShopPlatform.
     */
    public boolean isAndroidPlatform = false, redirectAllowed, preRenderReady, descriptionCollapsed = true, cashbackShown = false, upvoted = false, downvoted = false;
    /**
     * Created in onCreateView, bound in onStart and unbound in onStop. openOutUrl uses it to warm
     * up a URL before launch.
     */
    public CustomTabsHelper outClickTracker;
    /**
     * Rebuilt on every updateOfferView pass from the current offer, its store and outClickTracker.
     * It stays null until an offer has been shown.
     */
    public OfferRedirector outUrlHandler;

    /**
     * storePackageName is copied from the store in updateOfferView. selectedPlatform is set to
     * "WAP" or "ANDROID" by selectPlatform.
     */
    public String storePackageName, selectedPlatform;
    /**
     * When true, loadStoreUrl does not start the go-store URL task. It is read from the
     * "IS_FROM_MERCHANT_PAGE" argument.
     */
    public boolean fromMerchantPage = false;
    /**
     * Set by the share menu action. onResume then offers the feedback dialog when the share
     * counter is even.
     */
    public boolean shareRequested = false;

    /**
     * Sends an immediate points event carrying the offer and store ids, then attributes the
     * out-click to a notification. With the contextual flag on, the stored source chooses the mweb
     * or app event plus a matching Google Analytics event, and then the method returns; any other
     * source adds nothing. Without the contextual flag, the "isNormalNotification" preference
     * sends one Google Analytics event, labelled Mweb when the web radio is checked and App
     * otherwise.
     */
    public final void trackNotificationClick(String selectedPlatform) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setPoints(String.valueOf(5), 0);
        eventBuilder.addParam("entity_id", String.valueOf(offerDetails.id));
        eventBuilder.addParam("coupon_id", String.valueOf(offerDetails.id));
        eventBuilder.addParam("store_id", String.valueOf(offerDetails.store.id));
        eventBuilder.addParam("store_name", String.valueOf(offerDetails.store.name));
        eventBuilder.sendImmediately();
        // The source string must match "cntxt_web" or "cntxt_app" exactly. Otherwise the switch
        // finds no case and nothing more is sent.
        if (AppPrefs.getInstance().isFlagContextualNotification()) {
            switch (AppPrefs.getInstance().getContextualNotificationSource()) {
                case "cntxt_web":
                    try {
                        EventBuilder builder = new EventBuilder();
                        builder.setEventName("offer_outclick_cnt_ntf_mweb");
                        builder.addParam("device_id", WelroTro.deviceId);
                        builder.referral = true;
                        builder.send();
                        AnalyticsLogger.sendGaEvent("Notification", "Contextual Notification Outclick", offerDetails.title + " " + "--" + " Mweb -- "
                                + WelroTro.deviceId);
                    } catch (Exception e) {
                        // Analytics failures are only logged, so attributing the click never stops
                        // the redirect that selectPlatform has already started.
                        Crashlytics.logException(e);
                    }
                    return;
                case "cntxt_app":
                    try {
                        EventBuilder builder = new EventBuilder();
                        builder.setEventName("offer_outclick_cnt_ntf_app");
                        builder.addParam("device_id", WelroTro.deviceId);
                        builder.referral = true;
                        builder.send();
                        AnalyticsLogger.sendGaEvent("Notification", "Contextual Notification Outclick", offerDetails.title + " " + "--" + " App -- "
                                + WelroTro.deviceId);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                    return;
            }
        } else {
            // Read straight from the shared preferences under this key, defaulting to false, so a
            // device that never stored the flag sends no normal-notification event.
            boolean isNormalNotif = AppPrefs.getInstance().prefs.getBoolean("isNormalNotification", false);
            if (isNormalNotif) {
                if (webRadio.isChecked()) {
                    String analyticsString = offerDetails.store.name + ";" + offerDetails.title + ";mWeb";
                    AnalyticsLogger.sendGaEvent("Notification", "Normal Notification Outclick", offerDetails.store.name + "" + offerDetails.title + " " + "--" + " Mweb");
                } else {
                    String analyticsString = offerDetails.store.name + ";" + offerDetails.title + ";app";
                    AnalyticsLogger.sendGaEvent("Notification", "Normal Notification Outclick", offerDetails.store.name + "" + offerDetails.title + " " + "--" + " App");
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_LOGIN_BEFORE_REDIRECTION:
            case REQUEST_CODE_LOGIN_BEFORE_FETCH_CODE:
                // Both codes come from the login prompts at steps 1 and 2 of proceedAfterLogin.
                // Either way the flow resumes at step 2, because the redeem-login check at step 1
                // is now met.
                if (resultCode == Activity.RESULT_OK) {
                    // In case of login, always show the cashback view
                    if (null != offerDetails)
                        offerDetails.showCashBackRules = true;
                    // Entering at 2 re-runs the unique-code check, then falls through to the
                    // cashback and desktop checks. Those login checks now pass, since the user is
                    // signed in.
                    proceedAfterLogin(2);
                }
                break;
            case REQUEST_CODE_LOGIN_BEFORE_SHOWING_CA:
                // The result intent is read on success, so the sign-in screen has to return one
                // with RESULT_OK. For example, skip_click true sets showCashBackRules to false,
                // and skip_click missing or false sets it to true.
                if (resultCode == Activity.RESULT_OK) {
                    // the login was performed, so try to show cashback rules view
                    if (null != offerDetails)
                        offerDetails.showCashBackRules = !data.getBooleanExtra("skip_click", false);
                    // Entering at 4 skips every login check and goes straight to the
                    // desktop-cashback prompt or the platform submission.
                    proceedAfterLogin(4);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Every clickable view registered in onCreateView is dispatched here by its id. Ids
        // without a case fall through to the default and do nothing.
        switch (view.getId()) {
            case R.id.btnCouponCode:

                // With no offer loaded, the button closes the hosting activity instead of
                // redirecting (see the else branch below).
                if (null != offerDetails) {

                    // Updates the out-click counter in preferences before any analytics or network
                    // work.
                    AppPrefs.getInstance().setNumOutclicks(1);

                    try {
                        AnalyticsLogger.trackScreenView("Clickout page(offer details)");
                        EventBuilder eventBuilder = AnalyticsLogger.newEventBuilder();
                        eventBuilder.setEventName("Clickout page");
                        eventBuilder.setSource("offer details");
                        eventBuilder.addParam("store id", String.valueOf(offerDetails.store.id));
                        eventBuilder.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Swaps in the ripple drawable on API 21 and later. onResume puts the normal
                    // selector background back when the screen returns.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        couponButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect));

                    // A store with cashback keeps the offer on the full login and platform flow,
                    // even when the offer itself has none.
                    boolean isStore = false;
                    if (offerDetails.store != null)
                        isStore = offerDetails.store.hasCashback();
                    String analyticsString = offerDetails.store.name + " " + "--" + " " + offerDetails.title;
                    AnalyticsLogger.sendGaEvent("CTA_Click", "Offer Outclick", analyticsString);
                    // Only a plain deal, with no cashback on either the offer or its store, skips
                    // the login and platform steps. Such a deal fetches its out URL at once, with
                    // "ANDROID" when the store's app is installed and "WAP" otherwise. Every other
                    // offer goes through proceedAfterLogin(1).
                    if (!offerDetails.hasCashback() && offerDetails.isDeal() && !isStore) {

                        String platform = null;

                        if (isAndroidPlatform) {
                            platform = "ANDROID";
                            fetchOutUrl(platform);
                        } else {
                            platform = "WAP";
                            fetchOutUrl(platform);
                        }
                        // The out URL request is already queued before this block, so an analytics
                        // failure here cannot cancel the redirect.
                        try {

                            // The same contextual attribution as trackNotificationClick, except
                            // that it uses break rather than return, so the general out-click
                            // events below are still sent.
                            if (AppPrefs.getInstance().isFlagContextualNotification()) {
                                switch (AppPrefs.getInstance().getContextualNotificationSource()) {
                                    case "cntxt_web":
                                        try {
                                            EventBuilder builder = AnalyticsLogger.newEventBuilder();
                                            builder.setEventName("offer_outclick_cnt_ntf_mweb");
                                            builder.addParam("device_id", WelroTro.deviceId);
                                            builder.markReferral();
                                            builder.send();
                                            AnalyticsLogger.sendGaEvent("Contextual Notification", "Contextual Notification Outclick", offerDetails.title + " " + "--" + " Mweb -- "
                                                    + WelroTro.deviceId);
                                        } catch (Exception e) {
                                            Crashlytics.logException(e);
                                        }
                                        break;
                                    case "cntxt_app":
                                        try {
                                            EventBuilder builder = AnalyticsLogger.newEventBuilder();
                                            builder.setEventName("offer_outclick_cnt_ntf_app");
                                            builder.addParam("device_id", WelroTro.deviceId);
                                            builder.markReferral();
                                            builder.send();
                                            AnalyticsLogger.sendGaEvent("Contextual Notification", "Contextual Notification Outclick", offerDetails.title + " " + "--" + " App -- "
                                                    + WelroTro.deviceId);
                                        } catch (Exception e) {
                                            Crashlytics.logException(e);
                                        }
                                        break;
                                }
                            }

                            // The out-click points event records the chosen platform and whether
                            // the offer is a deal or has cashback, matching the event
                            // proceedAfterLogin sends for the login route.
                            EventBuilder builder = AnalyticsLogger.newEventBuilder();
                            builder.setSourceClass(getScreenClass());
                            builder.setPoints("offer_outclick", 0);
                            builder.markReferral();
                            builder.addParam("platform", platform);
                            builder.addParam("offer_id", String.valueOf(offerDetails.id));
                            builder.addParam("title", offerDetails.title);
                            builder.addParam("merchant_id", String.valueOf(offerDetails.store.id));
                            builder.addParam("merchant_name", String.valueOf(offerDetails.store.name));
                            builder.addParam("is_deal", String.valueOf(offerDetails.is_deal));
                            builder.addParam("has_cashback", String.valueOf(offerDetails.hasCashback()));
                            builder.send();

                            // The same immediate entity event that trackNotificationClick sends
                            // for the platform route.
                            EventBuilder eventBuilder = AnalyticsLogger.newEventBuilder();
                            eventBuilder.setPoints(String.valueOf(5), 0);
                            eventBuilder.addParam("entity_id", String.valueOf(offerDetails.id));
                            eventBuilder.addParam("coupon_id", String.valueOf(offerDetails.id));
                            eventBuilder.addParam("store_id", String.valueOf(offerDetails.store.id));
                            eventBuilder.addParam("store_name", String.valueOf(offerDetails.store.name));
                            eventBuilder.sendImmediately();

                            AnalyticsLogger.sendGaEvent("CTA_Click", "Offer Outclick", analyticsString);

                        } catch (Throwable e) {
                            Crashlytics.logException(e);
                        }
                    } else {
                        proceedAfterLogin(1);
                    }
                } else {
                    getActivity().finish();
                }
                break;
            // The thumb-down button toggles. From the downvoted state, a tap cancels: voteType
            // becomes 3 and the request type is "cancelled". From any other state, a tap clears an
            // upvote and sends "downvote". For example, after an upvote, one tap here shows the
            // red thumb down, the neutral thumb up and sends type 2.
            case R.id.btnSuccessNo:
                if (downvoted) {
                    downvoted = false;
                    voteType = 3;
                    thumbDownButton.setImageResource(R.drawable.ic_thumb_down_black_48px);
                    // voteType is already 3 at this point. The 0 is only handed to VoteCallback
                    // along with the request.
                    voteOnOffer(0);
                    try {
                        String analyticsString = offerDetails.store.name + ";" + offerDetails.title + ";" + "downvote-cancel";
                        AnalyticsLogger.init();
                        AnalyticsLogger.sendGaEvent("Item Tap", "Offer Downvote Cancel", offerDetails.title);

                        EventBuilder eventBuilder = AnalyticsLogger.newEventBuilder();
                        eventBuilder.setEventName("a:offer_downvote_cancel");
                        eventBuilder.addParam("offer_id", String.valueOf(offerDetails.id));
                        eventBuilder.addParam("offer_title", offerDetails.title);
                        eventBuilder.send();

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                } else {
                    downvoted = true;
                    upvoted = false;
                    voteType = 2;
                    thumbDownButton.setImageResource(R.drawable.ic_thumb_down_red);
                    thumbUpButton.setImageResource(R.drawable.ic_thumb_up_black_48px);
                    try {
                        String analyticsString = offerDetails.store.name + ";" + offerDetails.title + ";" + "negative";
                        AnalyticsLogger.init();
                        AnalyticsLogger.sendGaEvent("Item Tap", "Offer Downvote", offerDetails.title);

                        EventBuilder eventBuilder = AnalyticsLogger.newEventBuilder();
                        eventBuilder.setEventName("a:offer_downvote");
                        eventBuilder.addParam("offer_id", String.valueOf(offerDetails.id));
                        eventBuilder.addParam("offer_title", offerDetails.title);
                        eventBuilder.send();

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                    // The downvote request is sent after the analytics block, so an analytics
                    // exception still lets the vote through.
                    voteOnOffer(2);
                }
                break;

            // Toggles the description between trimmed and full text. The chevron flips only when
            // trimming shortens the text. For example, a 500-character description trimmed to 200
            // flips the icon, while a short description leaves it as it is, though the collapsed
            // flag and the text view still toggle.
            case R.id.ivDescDrop:
                CharSequence viewWithMore = descriptionTV.computeTrimmedText(offerDetails.getDescription(AppHelper.getDescriptionMode()));
                if (viewWithMore.length() != offerDetails.getDescription(AppHelper.getDescriptionMode()).length())
                    descDropIcon.setImageResource(descriptionCollapsed ? R.drawable.ic_chevron_up_inset : R.drawable.ic_chevron_down_inset);
                descriptionCollapsed = !descriptionCollapsed;
                descriptionTV.toggleExpanded();
                break;

            // The source tag "OfferDetails" is passed to the terms dialog, which is shown as a
            // child fragment keyed by its class name.
            case R.id.layoutScratchIcon:
                ScratchTermsDialog scratchTermsDialog = ScratchTermsDialog.newInstance("OfferDetails");
                scratchTermsDialog.show(getChildFragmentManager(), ScratchTermsDialog.class.getSimpleName());
                break;

            // Mirror of the thumb-down case. Cancelling an upvote sends type 3, and a new upvote
            // clears any downvote and sends type 1 before the analytics run.
            case R.id.btnSuccessYes:
                if (upvoted) {
                    upvoted = false;
                    voteType = 3;
                    thumbUpButton.setImageResource(R.drawable.ic_thumb_up_black_48px);
                    voteOnOffer(0);

                    try {
                        String analyticsString = offerDetails.store.name + ";" + offerDetails.title + ";" + "upvote-cancel";
                        AnalyticsLogger.init();
                        AnalyticsLogger.sendGaEvent("Item Tap", "Offer Upvote Cancel", offerDetails.title);

                        EventBuilder eventBuilder = AnalyticsLogger.newEventBuilder();
                        eventBuilder.setEventName("a:offer_upvote_cancel");
                        eventBuilder.addParam("offer_id", String.valueOf(offerDetails.id));
                        eventBuilder.addParam("offer_title", offerDetails.title);
                        eventBuilder.send();

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                } else {
                    upvoted = true;
                    downvoted = false;
                    voteType = 1;
                    thumbUpButton.setImageResource(R.drawable.ic_thumb_up_green);
                    thumbDownButton.setImageResource(R.drawable.ic_thumb_down_black_48px);
                    voteOnOffer(1);
                    try {
                        String analyticsString = offerDetails.store.name + ";" + offerDetails.title + ";" + "positive";
                        AnalyticsLogger.init();
                        AnalyticsLogger.sendGaEvent("Item Tap", "Offer Upvote", offerDetails.title);

                        EventBuilder eventBuilder = AnalyticsLogger.newEventBuilder();
                        eventBuilder.setEventName("a:offer_upvote");
                        eventBuilder.addParam("offer_id", String.valueOf(offerDetails.id));
                        eventBuilder.addParam("offer_title", offerDetails.title);
                        eventBuilder.send();

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
                break;
            // Both radios are set by hand, so exactly one stays checked. The layout of the chosen
            // platform is enabled and the other is greyed. The event type is 2 for app and 1 for
            // web.
            case R.id.btnRadioApp:
                AnalyticsLogger.sendGaEvent("Item Tap", "Offer Shop Platform Selected", "Platform App");

                EventBuilder eventBuilder = AnalyticsLogger.newEventBuilder();
                eventBuilder.setEventName("a:shop_via_selected");
                eventBuilder.addParam("type", String.valueOf(2));
                eventBuilder.send();

                appRadio.setChecked(true);
                webRadio.setChecked(false);

                enableCashbackLayout(appCashbackLayout, appCashbackPercent);
                disableCashbackLayout(webCashbackLayout, webCashbackPercent);
                break;
            case R.id.btnRadioWeb:
                AnalyticsLogger.sendGaEvent("Item Tap", "Offer Shop Platform Selected", "Platform Mweb");

                EventBuilder eventBuilderWeb = AnalyticsLogger.newEventBuilder();
                eventBuilderWeb.setEventName("a:shop_via_selected");
                eventBuilderWeb.addParam("type", String.valueOf(1));
                eventBuilderWeb.send();

                webRadio.setChecked(true);
                appRadio.setChecked(false);

                enableCashbackLayout(webCashbackLayout, webCashbackPercent);
                disableCashbackLayout(appCashbackLayout, appCashbackPercent);
                break;
            // Posts a store SearchEvent on the shared Analytics tracker, which carries the store
            // model and this screen's class. Any navigation happens in the subscriber.
            case R.id.imgStoreLogo:
                StoreModel storeModel = offerDetails.store;
                Analytics.getInstance().tracker.post(new SearchEvent("Offer Details", storeModel, getScreenClass()));

                break;
            // Posts a CategoryEvent for the offer's category, tagged "A:offer_details", in the
            // same way.
            case R.id.tvCategoryName:
                Category categoryModel = offerDetails.category;

                Analytics.getInstance().tracker.post(new CategoryEvent("A:offer_details", categoryModel, getScreenClass()));

                break;
            // The label set by updateCommentsSection decides the action. When it reads add_comment
            // (no comments yet), the add-comment dialog opens. Otherwise the tap is logged and an
            // EntityEvent with the offer id, title and comment count is posted to open the full
            // list.
            case R.id.tvViewAllComments:

                if (TextUtils.equals(viewAllCommentsText.getText(), getResources().getString(R.string.add_comment))) {
                    refreshCommentsSection();
                } else {
                    try {
                        String analyticsString = offerDetails.store.name + ";" + offerDetails.title;
                        AnalyticsLogger.init();

                        EventBuilder eventBuilder1 = EventTracker.getInstance().buildOfferEvent(getScreenClass(), null, null, offerDetails, null);
                        eventBuilder1.setEventName("comments_clicked");
                        eventBuilder1.setDestination("OfferComments");
                        eventBuilder1.send();

                        AnalyticsLogger.sendGaEvent("Item Tap", "View All Comments", offerDetails.title);

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                    Analytics.getTracker().post(new EntityEvent(getScreenClass(), EntityType.Offer, offerId, offerDetails.title, offerDetails.total_comments));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Saved state takes priority over the arguments, so after recreation the parceled offer is
        // restored instead of the original arguments being read again.
        Bundle args = savedInstanceState;
        if (savedInstanceState == null) {
            args = getArguments();
        }

        if (args != null) {
            offerId = args.getLong("OFFER_ID", -1);
            // onSaveInstanceState does not store this key, so after a restore pageTitle is read as
            // null.
            pageTitle = args.getString("initiatorClass");
            offerDetails = args.getParcelable("OFFER_DETAILS");
            fromMerchantPage = args.getBoolean("IS_FROM_MERCHANT_PAGE");
        }

        // Runs before the views exist. With no id, the updateOfferView call inside it returns
        // early because scrollView is still null, and onCreateView repaints later.
        refreshContent();

        // register the fragment for events
        Analytics.getTracker().register(this);

        AnalyticsLogger.trackScreenView("New Offer Details Fragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.detailed_menu, menu);

        shareMenuItem = menu.findItem(R.id.actionShare);
        shareMenuItem.setEnabled(offerDetails != null);

        categoryMenuItem = menu.findItem(R.id.actionOpenCategoryDetails);
        storeMenuItem = menu.findItem(R.id.actionStoreDetails);

        // A null offer, category or name throws inside the try block and disables the item.
        // Otherwise the title reads, for example, "Show all Books offers" for a category named
        // Books.
        try {
            categoryMenuItem.setEnabled(true);
            categoryMenuItem.setTitle(String.format(Locale.US, "Show all %s offers", offerDetails.category.name));
        } catch (Exception e) {
            categoryMenuItem.setEnabled(false);
        }

        try {
            storeMenuItem.setEnabled(true);
            storeMenuItem.setTitle(String.format(Locale.US, "Show all %s offers", offerDetails.store.name));
        } catch (Exception e) {
            storeMenuItem.setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offer_details_v2, container, false);
        outClickTracker = new CustomTabsHelper(getActivity());
        outClickTracker.callback = this;

        couponButton = (TextView) rootView.findViewById(R.id.btnCouponCode);
        couponButton.setOnClickListener(this);

        scrollView = (ScrollView) rootView.findViewById(R.id.scroll);

        topCommentWidget = (OfferDetailsCommentsWidget) rootView.findViewById(R.id.widgetTopComment);
        viewAllCommentsText = (TextView) rootView.findViewById(R.id.tvViewAllComments);
        viewAllCommentsText.setOnClickListener(this);
        noCommentsText = (TextView) rootView.findViewById(R.id.tvNoComments);

        successRateText = (TextView) rootView.findViewById(R.id.tvSuccessRate);
        cashbackText = (TextView) rootView.findViewById(R.id.tvCashbackValue);
        offerTitleText = (TextView) rootView.findViewById(R.id.tvOfferTitle);
        storeNameText = (TextView) rootView.findViewById(R.id.tvStoreName);
        categoryText = (TextView) rootView.findViewById(R.id.tvCategoryName);
        usersTodayText = (TextView) rootView.findViewById(R.id.tvUsersToday);
        storeLogoView = (ImageView) rootView.findViewById(R.id.imgStoreLogo);
        emptyView = (EmptyView) rootView.findViewById(R.id.emptyView);
        descriptionTV = (ExpandableTextView) rootView.findViewById(R.id.tvDescription);
        descDropIcon = (ImageView) rootView.findViewById(R.id.ivDescDrop);
        descDropIcon.setOnClickListener(this);
        scratchIconLayout = rootView.findViewById(R.id.layoutScratchIcon);
        scratchIconLayout.setOnClickListener(this);

        codeDescriptionTitle = (TextView) rootView.findViewById(R.id.codeDescriptionTitle);
        couponCodeText = (TextView) rootView.findViewById(R.id.tvCouponCode);
        copyCodeText = (TextView) rootView.findViewById(R.id.tvCopyCode);
        dividerView = rootView.findViewById(R.id.divider4);

        thumbUpButton = (ImageView) rootView.findViewById(R.id.btnSuccessYes);
        thumbDownButton = (ImageView) rootView.findViewById(R.id.btnSuccessNo);
        thumbDownButton.setOnClickListener(this);
        thumbUpButton.setOnClickListener(this);

        webCashbackLayout = (RelativeLayout) rootView.findViewById(R.id.lblCashbackWeb);
        appCashbackLayout = (RelativeLayout) rootView.findViewById(R.id.lblCashbackApp);

        webRadio = (RadioButton) rootView.findViewById(R.id.btnRadioWeb);
        appRadio = (RadioButton) rootView.findViewById(R.id.btnRadioApp);

        webRadio.setOnClickListener(this);
        appRadio.setOnClickListener(this);

        webCashbackPercent = (TextView) rootView.findViewById(R.id.tvCashbackPercentWeb);
        appCashbackPercent = (TextView) rootView.findViewById(R.id.tvCashbackPercentApp);

        mobileWebText = (TextView) rootView.findViewById(R.id.tvMobileWeb);
        mobileAppText = (TextView) rootView.findViewById(R.id.tvMobileApp);

        // Taps on the copy-code text go to a separate DealTapClickListener instead of onClick.
        copyCodeText.setOnClickListener(new DealTapClickListener(this));

        storeLogoView.setOnClickListener(this);

        storeNameText.setOnClickListener(this);

        categoryText.setOnClickListener(this);

        AppPrefs appPrefs = AppPrefs.getInstance();
        // Increments the stored visit count on every view creation. For example, 4 becomes 5,
        // written asynchronously with apply().
        int numOfferVisists = appPrefs.getNumOfferVisits();
        appPrefs.prefs.edit().putInt("num_offer_visits", ++numOfferVisists).apply();

        // Paints any offer that is already loaded, from arguments or from a response that came
        // back before the views existed.
        updateOfferView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionOpenCategoryDetails:
                String analyticsString = "Category";
                AnalyticsLogger.sendGaEvent("Item Tap", "Offer Menu Item Selected", analyticsString);

                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.setEventName("a:offer_menu_select");
                eventBuilder.addParam("type", String.valueOf(2));
                eventBuilder.send();

                Analytics.getInstance().tracker.post(new CategoryEvent("A:offer_details", offerDetails.category, OfferDetailFragment.class));
                break;
            case R.id.actionStoreDetails:
                AnalyticsLogger.sendGaEvent("Item Tap", "Offer Menu Item Selected", "Store");

                EventBuilder eventBuilderStore = new EventBuilder();
                eventBuilderStore.setEventName("a:offer_menu_select");
                eventBuilderStore.addParam("type", String.valueOf(1));
                eventBuilderStore.send();

                Analytics.getInstance().tracker.post(new SearchEvent("Offer Details", offerDetails.store, OfferDetailFragment.class));

                break;
            case R.id.actionShare:
                shareRequested = true;
                // Remembering the request lets onResume offer feedback after the user comes back
                // from the share sheet.
                AppHelper.shareOffer(getActivity(), offerDetails, OfferDetailFragment.class);
                return true;
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        couponButton.setBackgroundResource(R.drawable.bg_button_selector_without_corner_radius);

        if (offerDetails == null) {
            showErrorOrEmpty();
        }

        // The feedback dialog appears only when the share counter is non-zero and even and a share
        // was requested from this screen. For example, counts 2 and 4 show it, while 0 and 3 do
        // not.
        if (getActivity() != null && (AppPrefs.getInstance().getRatingOfferShareCount() != 0) && AppPrefs.getInstance().getRatingOfferShareCount() % 2 == 0) {
            if (shareRequested) {
                new FeedbackDialog(getActivity(), "source_other", "").show();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("OFFER_ID", offerId);
        outState.putParcelable("OFFER_DETAILS", offerDetails);
        // dont save the page title
    }

    @Override
    public void onStart() {
        super.onStart();
        outClickTracker.bind(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (outClickTracker != null) {
            outClickTracker.unbind(getActivity());
        }
    }

    /**
     * Enables every child, radio buttons included, and colours the percentage text black, undoing
     * disableCashbackLayout.
     */
    public final void enableCashbackLayout(RelativeLayout cashbackLayoutAV, TextView cashbackPercentage) {
        int count = cashbackLayoutAV.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = cashbackLayoutAV.getChildAt(i);
            view.setEnabled(true);
        }
        cashbackPercentage.setTextColor(androidx.core.content.ContextCompat.getColor(WelroTro.appContext, R.color.black));
    }

    /**
     * Greys out every child except radio buttons, so each radio's own enabled state, set by the
     * cashback methods, still decides whether it can be tapped. The percentage text turns 54%
     * black.
     */
    public final void disableCashbackLayout(RelativeLayout layoutToDisable, TextView percentUnderline) {
        int count = layoutToDisable.getChildCount();

        for (int i = 0; i < count; ++i) {
            View view = layoutToDisable.getChildAt(i);
            if (!(view instanceof RadioButton)) view.setEnabled(false);
        }
        percentUnderline.setTextColor(androidx.core.content.ContextCompat.getColor(WelroTro.appContext, R.color.matdesign_black_54));
    }

    /**
     * Resolves the store's go-store URL in the background, unless the store is excluded,
     * the page was opened from the merchant page or the store has no identifier.
     */
    public final void loadStoreUrl() {
        try {
            // Skips stores on the go-store prevented list (checked by store id), pages opened from
            // the merchant page and stores without an identifier.
            if (!AppHelper.isGoStorePrevented(String.valueOf(offerDetails.store.id))) {
                if (!fromMerchantPage) {
                    if (!TextUtils.isEmpty(offerDetails.store.identifier)) {
                        // The store identifier fills the resource template to build the URL the
                        // background task requests.
                        String goStoreUrl = TextUtils.expandTemplate(getText(R.string.template_go_store_url), offerDetails.store.identifier).toString();

                        GoStoreUrlTask goStoreUrlTask = new GoStoreUrlTask();
                        // Runs on the shared AsyncTaskBase executor rather than the default serial
                        // one.
                        goStoreUrlTask.executeOnExecutor(AsyncTaskBase.ASYNC_EXECUTOR, goStoreUrl);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a null store, is only logged, so this method can never crash
            // the screen.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void refreshContent() {
        if (offerId == -1) {
            offerErrorCode = 503;
            updateOfferView();
            return;
        }
        offerErrorCode = 0;

        Call getDetailedOfferModel = RestClient.REST_CLIENT.getOfferDetails(offerId);
        getDetailedOfferModel.enqueue(new OfferDetailsCallback(this, getDetailedOfferModel));
    }

    public final void showErrorOrEmpty() {
        // Returns early until onCreateView has bound the views.
        if (scrollView == null)
            return;
        // Content is shown only for code 200 with a loaded offer that has a non-empty title, and
        // the coupon button is shown or hidden along with it.
        if (offerErrorCode == 200 && null != offerDetails && !TextUtils.isEmpty(offerDetails.title)) {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            couponButton.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.GONE);
            couponButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // A 200 code whose offer is missing or untitled gets a generic error whose icon
            // reloads. Any other code, such as 0 or 503, gets the standard retry view for that
            // code.
            if (offerErrorCode == 200) {
                AppHelper.showMessage(emptyView, R.drawable.ic_error_generic_inset, "ERROR", "Sorry, something went wrong", "Tap the icon to try again", new ReloadClickListener(this));
            } else {
                AppHelper.showRetry(emptyView, offerErrorCode, "RETRY", new RetryClickListener(this));
            }
        }
    }

    public final void showAppCashbackOnly() {
        // The app radio is selected with app cashback shown and the web side reads "No". The
        // greyed web layout gets the app-not-installed click listener, while the web radio stays
        // enabled.
        cashbackShown = true;
        setCashbackTexts("Mobile App", "Mobile Web", offerDetails.getAppCashback(), "No");
        enableCashbackLayout(appCashbackLayout, appCashbackPercent);
        appRadio.setEnabled(true);
        appRadio.setChecked(true);
        webRadio.setEnabled(true);
        webRadio.setChecked(false);
        disableCashbackLayout(webCashbackLayout, webCashbackPercent);

        setLayoutClickListener(webCashbackLayout);
    }

    public final void showCashbackBothPlatforms() {
        // Shows both cashback values and sets cashbackShown, then lets
        // updateCashbackSelection(true) choose the default radio based on whether the store's app
        // is installed.
        setCashbackTexts("Mobile App", "Mobile Web", offerDetails.getAppCashback(), offerDetails.getWapCashback());
        cashbackShown = true;
        updateCashbackSelection(true);
    }

    public final void showNoCashback() {
        // Used when there is no cashback to show. Web is checked and both radios enabled, while
        // the layouts stay greyed as updateOfferView left them.
        appRadio.setEnabled(true);
        appRadio.setChecked(false);
        webRadio.setEnabled(true);
        webRadio.setChecked(true);
    }

    public final void showWebCashbackOnly() {
        // Only the web cashback value is shown, with "No" for the other side. The app radio is
        // enabled only when launch_store_app is non-zero, and web is preselected.
        setCashbackTexts(null, null, offerDetails.getWapCashback(), "No");
        enableCashbackLayout(webCashbackLayout, webCashbackPercent);
        boolean appEnabled = offerDetails.launch_store_app != 0;
        appRadio.setEnabled(appEnabled);
        appRadio.setChecked(false);
        webRadio.setEnabled(true);
        webRadio.setChecked(true);

        enableCashbackLayout(webCashbackLayout, webCashbackPercent);
        disableCashbackLayout(appCashbackLayout, appCashbackPercent);

    }

    public final void setLayoutClickListener(RelativeLayout cashbackLayout) {
        // AppNotInstalledClickListener receives this fragment and handles taps on a greyed
        // cashback layout.
        cashbackLayout.setOnClickListener(new AppNotInstalledClickListener(this));
    }

    public final void submitShopPlatform() {
        // Any checked radio lets the flow continue. With neither checked, a toast appears, the
        // page scrolls to the bottom where the radios sit, and nothing is redirected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            couponButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect));

        if (webRadio.isChecked() || appRadio.isChecked()) {
            // cashbackShown picks which radio selectPlatform tests, and selectPlatform then goes
            // by whether that radio is checked. For example, with cashbackShown true and the app
            // radio checked, the web radio is passed, found unchecked, and the WAP route is taken.
            if (cashbackShown) {
                selectPlatform(webRadio);
            } else {
                selectPlatform(appRadio);
            }
        } else {
            Toast.makeText(getActivity(), "Please select where you'd like to shop", Toast.LENGTH_SHORT).show();
            try {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            } catch (Throwable e) {
                Crashlytics.logException(e);
            }
            return;
        }

        // Coupon offers (is_deal not 1) copy their code after the out URL request has been
        // started. Deals skip the copy.
        if (offerDetails.is_deal != 1) {
            OfferRedirector.copyCouponCode(getActivity(), OfferDetailFragment.class, offerDetails);
        }

        if (webRadio.isChecked()) {
            String analyticsString = offerDetails.store.name + ";" + offerDetails.title + ";" + "Mweb";
        } else if (appRadio.isChecked()) {
            String analyticsString = offerDetails.store.name + ";" + offerDetails.title + ";" + "app";
        }

    }

    /**
     * The cases fall through on purpose: each step either stops to wait (sign-in screen, code
     * request, email prompt) or moves to the next check. For example, entering at 1 with no login
     * needed, a coupon code present and no cashback passes steps 1, 2 and 3 and reaches
     * submitShopPlatform at step 4. An entry value outside 1 to 4 sends only the analytics event.
     */
    public final void proceedAfterLogin(int requestCode) {
        try {
            String analyticsString = offerDetails.store.name + ";" + offerDetails.title;
            AnalyticsLogger.sendGaEvent("CTA_Click", "Offer Outclick", offerDetails.store.name + " " + "--" + " " + offerDetails.title);

            EventBuilder eventBuilder1 = new EventBuilder();
            eventBuilder1.setSourceClass(getClass());
            eventBuilder1.setPoints("offer_outclick", 0);
            eventBuilder1.referral = true;
            eventBuilder1.addParam("offer_id", String.valueOf(offerDetails.id));
            eventBuilder1.addParam("title", offerDetails.title);
            eventBuilder1.addParam("merchant_id", String.valueOf(offerDetails.store.id));
            eventBuilder1.addParam("merchant_name", String.valueOf(offerDetails.store.name));
            eventBuilder1.addParam("is_deal", String.valueOf(offerDetails.is_deal));
            eventBuilder1.addParam("has_cashback", String.valueOf(offerDetails.hasCashback()));
            eventBuilder1.send();

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        switch (requestCode) {
            case 1:
                // Step 1: an offer marked login-to-redeem needs a signed-in user. The result comes
                // back through REQUEST_CODE_LOGIN_BEFORE_REDIRECTION.
                if (offerDetails.getLoginToRedeem() && !SessionManager.getInstance().isLoggedIn()) {
                    String message = "Please sign in to redeem this offer";
                    startActivityForResult(SigninActivity.newIntent(getActivity(), message, "offer_details", false), REQUEST_CODE_LOGIN_BEFORE_REDIRECTION, null);
                    return;
                }
            case 2:
                // Step 2: a non-deal with no coupon code needs a per-user unique code, which in
                // turn needs a login. The code request ends this pass, and CouponCodeCallback
                // receives this fragment and the call.
                if (offerDetails.coupon_code == null && !offerDetails.isDeal()) {
                    if (!SessionManager.getInstance().isLoggedIn()) {
                        String message = "Please sign in to redeem this offer";
                        startActivityForResult(SigninActivity.newIntent(getActivity(), message, "offer_details", false), REQUEST_CODE_LOGIN_BEFORE_FETCH_CODE, null);
                        return;
                    }
                    Call<UniqueCode> getUniqueCode = RestClient.REST_CLIENT.getUniqueCode(offerId);
                    CouponCodeCallback uniqueCodeCallback = new CouponCodeCallback(this, getUniqueCode);
                    getUniqueCode.enqueue(uniqueCodeCallback);
                    return;
                }
            case 3:
                // Step 3: a cashback offer prompts guests to sign in, with a message built from
                // max_cashback. Its result re-enters at step 4.
                if (offerDetails.hasCashback() && !SessionManager.getInstance().isLoggedIn()) {
                    String message = "Sign in & earn " + offerDetails.max_cashback + " cashback on this purchase";
                    startActivityForResult(SigninActivity.newIntent(getActivity(), message, "offer_details", true), REQUEST_CODE_LOGIN_BEFORE_SHOWING_CA, null);
                    return;
                }

            case 4:
                // Step 4: behind a remote-config flag, an offer whose desktop cashback is best
                // shows the email prompt with the desktop maximum. If the user declines,
                // onEmailPromptCancelled continues to submitShopPlatform.
                if (RemoteConfig.getInstance().config.getBoolean("android_check_is_desktop_cashback_best")) {
                    if (offerDetails != null && offerDetails.isDesktopCashbackBest()) {
                        EmailPromptDialog dialog = new EmailPromptDialog(getActivity(), offerDetails.redemption_details.desktop.max_cashback.toString(), new OfferStringListener(this));
                        dialog.show();
                        return;
                    }
                }

                // The platform submission reads the store and the redemption details, so it runs
                // only when both the offer and its store are present.
                if (offerDetails != null && offerDetails.store != null) {
                    submitShopPlatform();
                }
                break;

            default:
                break;
        }
    }

    public final void refreshCommentsSection() {
        // The analytics step is wrapped so a failure still opens the dialog.
        // CommentSubmitListener, given this fragment, receives the text entered in the dialog.
        try {
            String offerDetailAnalyticsString = offerDetails.title;
            AnalyticsLogger.sendGaEvent("Item Tap", "Add Comment Initialised", offerDetailAnalyticsString);

            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setEventName("a:offer_add_comment");
            eventBuilder.addParam("offer_id", String.valueOf(offerDetails.id));
            eventBuilder.addParam("offer_title", offerDetails.title);
            eventBuilder.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
        EditDialogFragment dialogFragment = EditDialogFragment.newInstance("Add A Comment", null, "Type your comment here", InputType.TYPE_CLASS_TEXT, 3, 3, "Done", "Cancel");
        dialogFragment.listener = new CommentSubmitListener(this);
        dialogFragment.show(getChildFragmentManager(), EditDialogFragment.class.getSimpleName());
    }

    public final void updateCommentsSection() {
        // With a latest comment, the widget shows it and the link reads all_comments. Without one,
        // the no-comments text shows and the link reads add_comment, which onClick compares
        // against to pick its action.
        if (null != offerDetails) {
            if (offerDetails.latest_comment != null) {
                noCommentsText.setVisibility(View.GONE);
                topCommentWidget.setVisibility(View.VISIBLE);
                topCommentWidget.onItemClick(offerDetails.latest_comment, -1);
                viewAllCommentsText.setText(R.string.all_comments);
            } else {
                noCommentsText.setVisibility(View.VISIBLE);
                topCommentWidget.setVisibility(View.GONE);
                viewAllCommentsText.setText(R.string.add_comment);
            }
        }
    }

    /**
     * With show_wap_first true and no store app installed, web is disabled and unchecked, its
     * layout greyed with the not-installed listener, and app checked. With false and no app, the
     * same happens with the sides swapped. When the app is installed, both values give the same
     * result: both radios enabled, web checked and the app layout greyed.
     */
    public final void updateCashbackSelection(boolean show_wap_first) {

        enableCashbackLayout(webCashbackLayout, webCashbackPercent);

        if (show_wap_first) {
            if (!isAndroidPlatform) {
                webRadio.setEnabled(false);
                webRadio.setChecked(false);
                disableCashbackLayout(webCashbackLayout, webCashbackPercent);
                setLayoutClickListener(webCashbackLayout);
                appRadio.setEnabled(true);
                appRadio.setChecked(true);
            } else {
                appRadio.setEnabled(true);
                webRadio.setEnabled(true);
                webRadio.setChecked(true);
                enableCashbackLayout(webCashbackLayout, webCashbackPercent);
                disableCashbackLayout(appCashbackLayout, appCashbackPercent);
            }

        } else {
            if (!isAndroidPlatform) {
                appRadio.setEnabled(false);
                appRadio.setChecked(false);
                disableCashbackLayout(appCashbackLayout, appCashbackPercent);
                setLayoutClickListener(appCashbackLayout);
                webRadio.setEnabled(true);
                webRadio.setChecked(true);
            } else {
                appRadio.setEnabled(true);
                webRadio.setEnabled(true);
                webRadio.setChecked(true);
                enableCashbackLayout(webCashbackLayout, webCashbackPercent);
                disableCashbackLayout(appCashbackLayout, appCashbackPercent);
            }
        }
    }

    public final void updateOfferView() {
        // Shows or hides the error first, then returns before onCreateView has run. This lets the
        // network callback and onCreateView both call it safely.
        showErrorOrEmpty();

        if (scrollView == null)
            return;

        // The menu items are refreshed here because the menu may have been built before the offer
        // loaded.
        if (null != offerDetails) {
            if (shareMenuItem != null)
                shareMenuItem.setEnabled(true);

            if (categoryMenuItem != null) {
                try {
                    categoryMenuItem.setEnabled(true);
                    categoryMenuItem.setTitle(String.format(Locale.US, "Show all %s offers", offerDetails.category.name));
                } catch (Exception e) {
                    categoryMenuItem.setEnabled(false);
                }
            }

            if (storeMenuItem != null) {
                try {
                    storeMenuItem.setEnabled(true);
                    storeMenuItem.setTitle(String.format(Locale.US, "Show all %s offers", offerDetails.store.name));
                } catch (Exception e) {
                    storeMenuItem.setEnabled(false);
                }
            }

            storePackageName = offerDetails.store.package_name;
            // Rebuilt on every pass, so isAndroidPlatform reflects the app's install state each
            // time the offer is drawn.
            outUrlHandler = new OfferRedirector(getActivity(), offerDetails, offerDetails.store, outClickTracker);
            isAndroidPlatform = outUrlHandler.isStoreInstalled();
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            // The scratch icon appears only when the offer has a non-empty cashback string and
            // show_scratch_card is exactly 1.
            if (!TextUtils.isEmpty(offerDetails.getCashBackString()) && offerDetails.show_scratch_card == 1) {
                scratchIconLayout.setVisibility(View.VISIBLE);
            } else {
                scratchIconLayout.setVisibility(View.GONE);
            }

            storeNameText.setText(null != offerDetails.store && null != offerDetails.store.name ? offerDetails.store.name.trim() : "");

            // A null store sends a null URL to Glide, which leaves the transparent placeholder in
            // place.
            Glide.with(this).load(null != offerDetails.store ? offerDetails.store.logo_square_url : null).placeholder(R.drawable.colordrawable_transparent).into(storeLogoView);

            categoryText.setText(null != offerDetails.category && null != offerDetails.category.name ? offerDetails.category.name.trim() : "");

            offerTitleText.setText(null != offerDetails.title ? offerDetails.title.trim() : "");

            // Text and visibility both depend on max_cashback, while the template is filled from
            // getCashBackString().
            cashbackText.setText(!TextUtils.isEmpty(offerDetails.max_cashback) ? TextUtils.expandTemplate(getActivity().getText(R.string.template_cashback_plus), offerDetails.getCashBackString()) : "");
            cashbackText.setVisibility(!TextUtils.isEmpty(offerDetails.max_cashback) ? View.VISIBLE : View.GONE);
            // The uses line and the success line are set only for positive values, so zero leaves
            // whatever text the layout had. The rate is truncated: 87.9 becomes "87% Success".
            if (offerDetails.num_uses_today > 0) {
                usersTodayText.setText(offerDetails.num_uses_today + " Uses Today");
            }

            if (offerDetails.success_rate > 0) {
                successRateText.setText(String.valueOf((int) offerDetails.success_rate) + "% Success");
            }

            String description = offerDetails.getDescription(AppHelper.getDescriptionMode());
            // The description contains a literal backslash-n sequence, which is turned into a real
            // line break before display.
            descriptionTV.setText(description.replace("\\n", "\n"));

            CharSequence viewWithMore = descriptionTV.computeTrimmedText(offerDetails.getDescription(AppHelper.getDescriptionMode()));

            // The chevron is hidden when trimming removes nothing, that is, when the trimmed and
            // full lengths are equal.
            if (viewWithMore.length() == offerDetails.getDescription(AppHelper.getDescriptionMode()).length()) {
                descDropIcon.setVisibility(View.GONE);
            }

            updateCommentsSection();

            // Restores the thumb icons and the local toggle flags from the server vote: 0 means
            // none, 1 up and 2 down. Any other value leaves both unchanged.
            switch (offerDetails.vote) {
                case 0:
                    thumbUpButton.setImageResource(R.drawable.ic_thumb_up_black_48px);
                    thumbDownButton.setImageResource(R.drawable.ic_thumb_down_black_48px);
                    downvoted = false;
                    upvoted = false;
                    break;
                case 2:
                    thumbUpButton.setImageResource(R.drawable.ic_thumb_up_black_48px);
                    thumbDownButton.setImageResource(R.drawable.ic_thumb_down_red);
                    downvoted = true;
                    upvoted = false;
                    break;
                case 1:
                    thumbUpButton.setImageResource(R.drawable.ic_thumb_up_green);
                    thumbDownButton.setImageResource(R.drawable.ic_thumb_down_black_48px);
                    upvoted = true;
                    downvoted = false;
                    break;
            }

            // A deal hides the copy-code text and divider and reads "DEAL ACTIVATED". A coupon
            // shows its code, or a fixed error text when the code is null.
            if (offerDetails.is_deal == 1) {
                codeDescriptionTitle.setText("No Code Required");
                copyCodeText.setText("No Code Required");
                copyCodeText.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                couponCodeText.setText("DEAL ACTIVATED");
            } else {
                copyCodeText.setText("COPY CODE");
                copyCodeText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                couponCodeText.setText(offerDetails.coupon_code == null ? "&lt;ERROR&gt;" : offerDetails.coupon_code);
            }

            // Everything is reset to labels, "No" and both radios disabled before the cashback
            // branch, so each branch only has to enable what applies.
            mobileWebText.setText("Mobile Web");
            mobileAppText.setText("Mobile App");

            webCashbackPercent.setText("No");
            appCashbackPercent.setText("No");

            webRadio.setEnabled(false);
            appRadio.setEnabled(false);
            disableCashbackLayout(webCashbackLayout, webCashbackPercent);
            disableCashbackLayout(appCashbackLayout, appCashbackPercent);
            // The branch follows where cashback is available. When both platforms qualify and both
            // values exist, the maximums decide. When only one value exists, that side's single
            // view is used. With no cashback, web is just preselected.
            if (offerDetails.hasCashback()) {
                if (offerDetails.redeemableOnWap() && offerDetails.redeemableOnApp()) {
                    if (offerDetails.getWapCashback() != null && offerDetails.getAppCashback() != null) {
                        RedemptionDetailsModel redemptionDetailsModel = offerDetails.redemption_details;
                        // A result of -1 (web maximum below app maximum) uses the both-platforms
                        // view. A result of 0 or 1 normally prefers web through
                        // updateCashbackSelection(false), unless remote config names this store id
                        // and enables the app-over-web flag.
                        int compareCashback = redemptionDetailsModel.wap.max_cashback.compareTo(redemptionDetailsModel.app.max_cashback);
                        switch (compareCashback) {
                            case -1:
                                showCashbackBothPlatforms();
                                break;
                            case 0:
                            case 1:
                                long storeId_flipkart = RemoteConfig.getInstance().config.getLong("flipkart_store_id");
                                boolean showFlipkartCashbackView = RemoteConfig.getInstance().config.getBoolean("android_flipkart_cashback_app_view_over_mweb");

                                if (offerDetails.store.id == storeId_flipkart && showFlipkartCashbackView) {
                                    showCashbackBothPlatforms();
                                } else {
                                    setCashbackTexts(null, null, offerDetails.getWapCashback(), offerDetails.getAppCashback());
                                    updateCashbackSelection(false);
                                }
                                break;
                        }
                    } else {
                        // Both platforms are redeemable but one cashback value is missing, so the
                        // app-only view is used when the app value exists and the web-only view
                        // otherwise.
                        if (offerDetails.getAppCashback() != null) {
                            showAppCashbackOnly();
                        } else {
                            if (offerDetails.getWapCashback() != null) {
                                showWebCashbackOnly();
                            }
                        }
                    }
                } else {
                    if (offerDetails.getAppCashback() != null) {
                        showAppCashbackOnly();
                    } else {
                        if (offerDetails.getWapCashback() != null) {
                            showWebCashbackOnly();
                        } else {
                            showNoCashback();
                        }
                    }
                }
            } else {
                showNoCashback();
            }

            // Deals go straight to the store, while coupons copy the code first, as
            // submitShopPlatform does.
            couponButton.setText(offerDetails.isDeal() ? "GO TO STORE" : "COPY CODE AND GO TO STORE");
        } else {
            // No offer yet: the retry view for the current code, with RefreshClickListener taking
            // this fragment.
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            AppHelper.showRetry(emptyView, offerErrorCode, "RETRY", new RefreshClickListener(this));
        }
    }

    public final void setCashbackTexts(String appText, String wapText, String appCbText, String wapCbText) {

        if (!TextUtils.isEmpty(appText)) mobileWebText.setText(appText);

        if (!TextUtils.isEmpty(wapText)) mobileAppText.setText(wapText);

        if (!TextUtils.isEmpty(appCbText)) webCashbackPercent.setText(appCbText);

        if (!TextUtils.isEmpty(wapCbText)) appCashbackPercent.setText(wapCbText);
    }

    @Override
    public void onSessionChanged(boolean ready) {
        preRenderReady = ready;
        redirectAllowed = true;
    }

    /**
     * Builds the request body from voteType, not from the vote argument. For example, voteType 2
     * on offer 42 sends offer_id "42" and type "downvote". The vote argument travels only to
     * VoteCallback.
     */
    public final void voteOnOffer(int vote) {
        HashMap<String, String> map = new HashMap<>();
        map.put("offer_id", String.valueOf(offerDetails.id));
        switch (voteType) {

            case 1:
                map.put("type", "upvote");
                break;
            case 2:
                map.put("type", "downvote");
                break;
            case 3:
                map.put("type", "cancelled");
                break;
        }
        Call postOfferVote = RestClient.REST_CLIENT.voteOnOffer(offerDetails.id, map);
        postOfferVote.enqueue(new VoteCallback(this, postOfferVote, vote));
    }
    @Override
    public void onConnectionChanged(boolean connected) {
        preRenderReady = false;
        redirectAllowed = false;
    }

    public final void fetchOutUrl(String platform) {
        // Sends only the platform in the query map. The result goes to OutUrlCallback2 together
        // with the platform, so the caller does not wait for the URL.
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", platform);
        Call getOutUrl = RestClient.REST_CLIENT.getOutUrlForOffer(offerDetails.id, map);
        getOutUrl.enqueue(new OutUrlCallback2(this, getOutUrl, platform));
    }


    /**
     * Opens the offer's out URL, fetching it first when the redemption model has none.
     */

    public final void fetchOutUrlForModel(String platform, RedemptionModel redemptionModel) {
        // A URL already present in the redemption model is opened without a request.
        if (redemptionModel != null && redemptionModel.out_url != null) {
            openOutUrl(platform, redemptionModel.out_url);
        } else {
            // Otherwise the request adds the analytics session id as "vid" and the device id, and
            // OutUrlCallback receives the model and the platform along with this fragment.
            HashMap<String, String> map = new HashMap<>();
            map.put("platform", platform);
            map.put("vid", AnalyticsLogger.getSession().id);
            map.put("device_id", WelroTro.deviceId);
            Call getOutUrl = RestClient.REST_CLIENT.getOutUrlForOffer(offerDetails.id, map);
            getOutUrl.enqueue(new OutUrlCallback(this, getOutUrl, redemptionModel, platform));
        }
    }

    public final void openOutUrl(String platform, String outUrl) {

        // The custom tab is warmed up only when the store allows pre-render and the session has
        // reported ready.
        if (offerDetails.store.getPreRender() && preRenderReady)
            outClickTracker.mayLaunch(Uri.parse(outUrl), null, null);
        // The platform is compared without regard to case. "WAP" opens and tracks the URL,
        // "ANDROID" launches the store, and any other value opens nothing.
        if (platform.equalsIgnoreCase("WAP")) {
            outUrlHandler.openAndTrack(outUrl, redirectAllowed);
        } else if (platform.equalsIgnoreCase("ANDROID")) {
            outUrlHandler.launchStore(outUrl, redirectAllowed);
        }
    }


    public final void selectPlatform(RadioButton view) {

        // Web is used unless the radio passed in is checked and the offer has app cashback or may
        // launch the store app.
        boolean canLaunchStore = offerDetails.launch_store_app != 0;
        if (!(view.isChecked() && (offerDetails.getAppCashback() != null || canLaunchStore))) {

            fetchOutUrlForModel("WAP", offerDetails.redemption_details.wap);
            trackNotificationClick("WAP");

        } else {

            // Even then, the app route needs either launch permission or a known package name with
            // the app installed. For example, launch_store_app 0 with the app not installed falls
            // back to WAP.
            if (!(canLaunchStore || !TextUtils.isEmpty(storePackageName) && isAndroidPlatform)) {

                fetchOutUrlForModel("WAP", offerDetails.redemption_details.wap);
                selectedPlatform = "WAP";

            } else {

                fetchOutUrlForModel("ANDROID", offerDetails.redemption_details.app);
                selectedPlatform = "ANDROID";
            }
            // Notification attribution runs after the URL request has been queued on both routes.
            trackNotificationClick(selectedPlatform);

        }
    }

    // region Static accessors for the extracted listener and callback classes
    public static DetailedOfferModel getOfferDetails(OfferDetailFragment fragment) {
        // Reads the same offerDetails field as getOffer and getDetails.
        return fragment.offerDetails;
    }

    public static DetailedOfferModel getOffer(OfferDetailFragment fragment) {
        // Equivalent to getOfferDetails.
        return fragment.offerDetails;
    }

    public static void setOffer(OfferDetailFragment fragment, DetailedOfferModel offer) {
        // Replaces the offer without repainting. A repaint needs refreshOfferFor.
        fragment.offerDetails = offer;
    }

    public static DetailedOfferModel getDetails(OfferDetailFragment fragment) {
        // Equivalent to getOfferDetails.
        return fragment.offerDetails;
    }

    public static long getOfferId(OfferDetailFragment fragment) {
        // Returns -1 when no id was given.
        return fragment.offerId;
    }

    public static int getOfferErrorCode(OfferDetailFragment fragment) {
        // Reads the code that showErrorOrEmpty checks against 200.
        return fragment.offerErrorCode;
    }

    public static void setOfferErrorCode(OfferDetailFragment fragment, int code) {
        // Only updateOfferView, showErrorOrEmpty or the retry view read the new code, so it has no
        // visible effect until one of them runs.
        fragment.offerErrorCode = code;
    }

    /**
     * The initiator is kept as a tag string (the "initiatorClass" argument) in pageTitle.
     */
    public static String getInitiatorClass(OfferDetailFragment fragment) {
        // Null after a restore from saved state, because onCreate then reads a bundle that does
        // not hold this key.
        return fragment.pageTitle;
    }

    public static String getInitiatorClassTag(OfferDetailFragment fragment) {
        // Returns the same value as getInitiatorClass.
        return fragment.pageTitle;
    }

    /**
     * Offer events are built with this screen's class as their source.
     */
    public static Class getInitiatorClassName(OfferDetailFragment fragment) {
        // Both class accessors return getScreenClass(), the class the analytics events in onClick
        // use as their source.
        return fragment.getScreenClass();
    }

    public static Class getInitiatorClassLabel(OfferDetailFragment fragment) {
        return fragment.getScreenClass();
    }

    public static void refreshOfferFor(OfferDetailFragment fragment) {
        // Repaints the whole offer, including rebuilding outUrlHandler and re-checking whether the
        // app is installed.
        fragment.updateOfferView();
    }

    public static void loadStoreUrlFor(OfferDetailFragment fragment) {
        // Starts the go-store URL task under the conditions checked in loadStoreUrl.
        fragment.loadStoreUrl();
    }

    public static void refreshCommentsFor(OfferDetailFragment fragment) {
        // Redraws only the comment widget and the comments link label.
        fragment.updateCommentsSection();
    }

    public static void proceedAfterLoginFor(OfferDetailFragment fragment, int requestCode) {
        // Re-enters the login and out-click steps at the given step, 1 to 4.
        fragment.proceedAfterLogin(requestCode);
    }

    public static void openOutUrlFor(OfferDetailFragment fragment, String platform, String outUrl) {
        // Opens a URL already resolved, with the pre-render and platform rules of openOutUrl.
        fragment.openOutUrl(platform, outUrl);
    }

    /**
     * Declining the desktop email prompt goes on with the redirect.
     */
    public static void onEmailPromptCancelled(OfferDetailFragment fragment) {
        // Goes straight to platform submission, skipping the earlier login steps.
        fragment.submitShopPlatform();
    }

    public static boolean isSessionReady(OfferDetailFragment fragment) {
        // The pre-render flag set by the session callbacks.
        return fragment.preRenderReady;
    }

    public static androidx.browser.customtabs.CustomTabsSession getSession(OfferDetailFragment fragment) {
        // outClickTracker exists only after onCreateView, so this must not be called before the
        // views are created.
        return fragment.outClickTracker.getSession();
    }

    public static OfferRedirector getRedirector(OfferDetailFragment fragment) {
        // Null until updateOfferView has drawn an offer.
        return fragment.outUrlHandler;
    }

    public static boolean getRedirectArgs(OfferDetailFragment fragment) {
        // Returns redirectAllowed, which openOutUrl passes to the redirector.
        return fragment.redirectAllowed;
    }
    // endregion
}
