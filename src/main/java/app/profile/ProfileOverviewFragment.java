/*
 * Shows a user's wallet profile: balances, recent activity, active promotions, a refer card and a
 * loyalty scheme card, along with a loading, empty or error state. onCreate registers with the
 * analytics tracker, reads the refer URL from remote config, and starts the overview and loyalty
 * scheme requests. onCreateView looks up the views, starts a scheme-details request and binds
 * whatever data is already stored. bindOverview fills the views from profileOverview, calls
 * bindLoyaltyScheme, and ends with updateLoadingState, which uses loadStatus to switch between
 * emptyView and scrollView. Both bind methods return early while views are missing, so stored data
 * is shown whether it arrives before or after the view exists.
 */
package app.profile;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.Analytics;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;
import app.analytics.events2.LoyaltySchemeEvent;
import app.analytics.events2.LabelEvent;
import app.analytics.events2.BareEvent;
import app.analytics.marker.EventMarker;
import app.dialogs.SimpleContentDialog;
import app.model.EmptyModel;
import app.prefs.RemoteConfig;
import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.UserLoyaltySchemeActivity;
import in.welrotro.androidapp.retrofit.ActivePromotionModel;
import in.welrotro.androidapp.retrofit.RecentActivityModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.UserProfileOverview;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.UserLoyaltySchemeData;
import in.welrotro.androidapp.widget.ActivePromotionWidget;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.RecentActivityWidget;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@AnalyticsTag(name = "ProfileOverview")
public class ProfileOverviewFragment
        extends BaseFragment implements View.OnClickListener {
    // model
    public UserProfileOverview profileOverview;
    /**
     * Filled separately from profileOverview and read only by bindLoyaltyScheme. While it is null,
     * that method hides the loyalty card and shows N/A amounts.
     */
    public LoyaltySchemeResponseModel loyaltySchemeResponse;

    /**
     * The see-more button appears once the list holds at least this many rows, for example 3 items
     * show it and 2 items hide it.
     */
    public int recentActivityThreshold = 3;

    // -1: nothing requested, 0: loading, 200: loaded, anything else: error code
    public int loadStatus = -1;

    /**
     * Set from remote config in onCreate. Empty selects the rupee-amount refer texts, and any
     * other value selects the percentage texts.
     */
    public String referEarnUrl;

    // views
    public View scrollView;
    public TextView pendingBalanceText;
    public TextView availableBalanceText;
    public LinearLayout recentActivityLayout;
    public TextView noRecentActivityLabel;
    public TextView seeMoreRecentButton;
    public View promotionsCard;
    public LinearLayout activePromotionsLayout;
    public View noActivePromotionsView;
    public TextView promotionsLearnMoreButton;
    public View loyaltyCard;
    public TextView loyaltySchemeNameText;
    public TextView loyaltyNextSlabText;
    public TextView loyaltyCurrentBonusText;
    public TextView loyaltyTransactionCountText;
    public TextView loyaltyNextBonusText;
    public TextView loyaltyGetBonusText;
    public TextView nextBonusLabel;
    public TextView getBonusLabel;
    public View referCard;
    public TextView referTitleText;
    public TextView referMessageText;
    public TextView bonusTypeText;
    public TextView noTargetText;
    /**
     * Null until onCreateView runs, and updateLoadingState does nothing while it is null.
     */
    public EmptyView emptyView;

    /**
     * These static helpers give outside code the same access to the stored overview and to
     * rebinding as the instance methods near the end.
     */
    public static UserProfileOverview getProfileOverview(ProfileOverviewFragment fragment) {
        return fragment.profileOverview;
    }

    public static void refreshOverview(ProfileOverviewFragment fragment) {
        fragment.bindOverview();
    }

    public static void refreshLoyaltyScheme(ProfileOverviewFragment fragment) {
        fragment.bindLoyaltyScheme();
    }

    @Override
    public void refreshContent() {
        // Status 0 makes updateLoadingState show emptyView in its default state and hide the
        // content until a result changes loadStatus.
        loadStatus = 0;
        updateLoadingState();

        retrofit2.Call call = RestClient.REST_CLIENT.getUserProfileOverview();
        // The callback receives this fragment and the call object; storing the result and
        // rebinding happen outside this method.
        call.enqueue(new UserProfileCallBack(this, call));
    }

    public final void bindLoyaltyScheme() {
        // loyaltyCard is null before onCreateView. Data stored earlier is bound later through the
        // bindOverview call at the end of onCreateView.
        if (loyaltyCard == null) {
            return;
        }

        // The card is made visible first, so it stays shown only if everything below succeeds. Any
        // exception here, such as a null response or loyalty_scheme, or the empty-name exception,
        // hides the card and logs to Crashlytics.
        try {
            loyaltyCard.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(loyaltySchemeResponse.loyalty_scheme.name)) {
                // Thrown only to reach the outer catch that hides the card when the scheme has no
                // name.
                throw new Exception("No Loyalty Scheme Name");
            }
            loyaltySchemeNameText.setText(
                    loyaltySchemeResponse.loyalty_scheme.name.toUpperCase(Locale.US));

            int minimumPurchaseCount
                    = loyaltySchemeResponse.loyalty_scheme.minimum_purchase_count;
            // Only counts above 1 take the plural, so 3 gives "transactions" while both 1 and 0
            // give "transaction".
            String minimumCountWord = minimumPurchaseCount > 1 ? "transactions" : "transaction";
            UserLoyaltySchemeData userData = loyaltySchemeResponse.logged_in_user_data;
            if (userData != null) {
                // A positive remaining count asks for more purchases, for example 2 gives "Make 2
                // transactions to be eligible". Zero or a negative count reports the scheme
                // minimum as already met.
                if (userData.purchase_remaining_count > 0) {
                    String remainingWord = userData.purchase_remaining_count <= 1
                            ? "transaction" : "transactions";
                    loyaltyTransactionCountText.setText(TextUtils.expandTemplate(
                            "Make ^1 ^2 to be eligible",
                            String.valueOf(userData.purchase_remaining_count), remainingWord));
                } else {
                    loyaltyTransactionCountText.setText(TextUtils.expandTemplate(
                            "You've made ^1 ^2, you're in!",
                            String.valueOf(minimumPurchaseCount), minimumCountWord));
                }
            } else {
                // With no user data, the scheme minimum is shown as the target.
                loyaltyTransactionCountText.setText(TextUtils.expandTemplate(
                        "Make ^1 ^2 to be eligible",
                        String.valueOf(minimumPurchaseCount), minimumCountWord));
            }

            // A failure while showing the scheme period is only reported, the card stays visible
            try {
                // Uses the device's default locale, giving a short month name followed by a
                // two-digit day.
                DateFormat format = new SimpleDateFormat("MMM dd");
                Date startTime = loyaltySchemeResponse.loyalty_scheme.start_time;
                Date endTime = loyaltySchemeResponse.loyalty_scheme.end_time;
                String startText;
                try {
                    // If either date fails to format, only that side is left empty, so the text
                    // can read " - end" or "start - ".
                    startText = format.format(startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    startText = "";
                }
                String endText = "";
                try {
                    endText = format.format(endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bonusTypeText.setText(startText + " - " + endText);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        } catch (Exception e) {
            loyaltyCard.setVisibility(View.GONE);
            com.crashlytics.android.Crashlytics.logException(e);
        }

        // Runs even when the card was hidden above. A null response throws here, and all four
        // amounts show N/A. A null userData passes this step, so each block below catches its own
        // exception and shows N/A.
        UserLoyaltySchemeData userData;
        try {
            userData = loyaltySchemeResponse.logged_in_user_data;
        } catch (Exception e) {
            loyaltyCurrentBonusText.setText("N/A");
            loyaltyNextSlabText.setText("N/A");
            loyaltyNextBonusText.setText("N/A");
            loyaltyGetBonusText.setText("N/A");
            return;
        }

        try {
            // A missing current slab shows ₹0 rather than N/A.
            loyaltyCurrentBonusText.setText("\u20b9" + (userData.current_slab != null
                    ? String.valueOf(userData.current_slab.bonus) : "0"));
        } catch (Exception e) {
            loyaltyCurrentBonusText.setText("N/A");
        }

        try {
            // Shows the total cashback earned so far, for example 40 pending plus 60 confirmed
            // gives ₹100.
            loyaltyNextSlabText.setText("\u20b9"
                    + (userData.pending_cb_earned + userData.confirmed_cb_earned));
        } catch (Exception e) {
            loyaltyNextSlabText.setText("N/A");
        }

        try {
            // Shows the amount still needed to reach the target slab, for example a lower limit of
            // 500 minus 100 earned gives ₹400. With no target slab this shows N/A, and the step
            // below hides the row.
            loyaltyNextBonusText.setText("\u20b9" + (userData.target_slab.lower_limit
                    - (userData.pending_cb_earned + userData.confirmed_cb_earned)));
        } catch (Exception e) {
            loyaltyNextBonusText.setText("N/A");
        }

        try {
            loyaltyGetBonusText.setText("\u20b9" + userData.target_slab.bonus);
        } catch (Exception e) {
            loyaltyGetBonusText.setText("N/A");
        }

        try {
            // Without a target slab, the next and get bonus rows are hidden and the no-target
            // message is shown instead.
            if (userData.target_slab == null) {
                nextBonusLabel.setVisibility(View.GONE);
                loyaltyNextBonusText.setVisibility(View.GONE);
                getBonusLabel.setVisibility(View.GONE);
                loyaltyGetBonusText.setVisibility(View.GONE);
                noTargetText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    public final void bindOverview() {
        // Both the data and the views must exist. Otherwise binding is skipped, but the loading
        // state is still refreshed below.
        if (profileOverview != null && availableBalanceText != null) {
            availableBalanceText.setText(
                    new SpannableString("Rs. " + profileOverview.getAvailableBalance()));
            pendingBalanceText.setText(
                    new SpannableString("Rs. " + profileOverview.getPendingBalance()));

            List<RecentActivityModel> activities = profileOverview.recent_activities;
            recentActivityLayout.setVisibility(
                    activities != null && activities.size() > 0 ? View.VISIBLE : View.GONE);
            // Clears old rows so that repeated binds do not stack duplicates.
            recentActivityLayout.removeAllViews();
            if (activities != null) {
                for (RecentActivityModel model : activities) {
                    // Inflated without attaching and then added by hand. The cast requires the
                    // layout's root to be a RecentActivityWidget.
                    RecentActivityWidget activity = (RecentActivityWidget) LayoutInflater
                            .from(recentActivityLayout.getContext())
                            .inflate(R.layout.rowitem_recent_activity, recentActivityLayout, false);
                    // Hands the model to the row with position -1.
                    activity.onItemClick(model, -1);
                    recentActivityLayout.addView(activity);
                }
            }
            seeMoreRecentButton.setVisibility(activities != null
                    && activities.size() >= recentActivityThreshold ? View.VISIBLE : View.GONE);
            // The empty label shows when the list is null or empty, which is the opposite of the
            // layout's visibility.
            noRecentActivityLabel.setVisibility(
                    activities != null && activities.size() != 0 ? View.GONE : View.VISIBLE);

            List<ActivePromotionModel> promotions = profileOverview.active_promotions;
            promotionsCard.setVisibility(
                    promotions != null && promotions.size() > 0 ? View.VISIBLE : View.GONE);
            activePromotionsLayout.setVisibility(
                    promotions != null && promotions.size() > 0 ? View.VISIBLE : View.GONE);
            // Cleared for the same reason as the recent-activity rows.
            activePromotionsLayout.removeAllViews();
            if (promotions != null) {
                for (ActivePromotionModel model : promotions) {
                    ActivePromotionWidget widget = (ActivePromotionWidget) LayoutInflater
                            .from(activePromotionsLayout.getContext())
                            .inflate(R.layout.rowitem_active_promotion, activePromotionsLayout, false);
                    widget.onItemClick(model, -1);
                    activePromotionsLayout.addView(widget);
                }
                // Hidden whenever the list exists, even when it is empty.
                promotionsLearnMoreButton.setVisibility(View.GONE);
            }
            noActivePromotionsView.setVisibility(
                    promotions != null && promotions.size() != 0 ? View.GONE : View.VISIBLE);

            // With no referrer bonus, the whole refer card is hidden.
            if (profileOverview.referrer_bonus != null) {
                referCard.setVisibility(View.VISIBLE);
                // The remote-config URL picks the template. An empty URL shows the bonus as a
                // rupee amount, and any other value shows it as a percentage.
                if (TextUtils.isEmpty(referEarnUrl)) {
                    referTitleText.setText(TextUtils.expandTemplate(
                            getText(R.string.template_overview_refer_title),
                            String.valueOf(profileOverview.referrer_bonus.referrer_bonus)));
                    SpannableString bonusText = new SpannableString(
                            "\u20b9" + profileOverview.referrer_bonus.referrer_bonus);
                    // The span covers the whole bonus text, so the entire amount takes the colour.
                    bonusText.setSpan(new ForegroundColorSpan(
                                    androidx.core.content.ContextCompat.getColor(WelroTro.appContext, R.color.cashback_v3_red)),
                            0, bonusText.length(), 0);
                    referMessageText.setText(TextUtils.expandTemplate(
                            getText(R.string.template_overview_refer_message), bonusText));
                } else {
                    referTitleText.setText(TextUtils.expandTemplate(
                            getText(R.string.template_overview_refer_title_mweb_scheme_active),
                            String.valueOf(profileOverview.referrer_bonus.referrer_bonus)));
                    SpannableString bonusText = new SpannableString(
                            String.valueOf(profileOverview.referrer_bonus.referrer_bonus) + "%");
                    bonusText.setSpan(new ForegroundColorSpan(
                                    androidx.core.content.ContextCompat.getColor(WelroTro.appContext, R.color.cashback_v3_red)),
                            0, bonusText.length(), 0);
                    referMessageText.setText(TextUtils.expandTemplate(
                            getText(R.string.template_overview_refer_message_mweb_scheme_active),
                            bonusText));
                }
            } else {
                referCard.setVisibility(View.GONE);
            }

            // Runs only inside the guard, so loyalty data alone is bound through
            // refreshLoyaltyScheme instead.
            bindLoyaltyScheme();
        }
        // Runs even when the guard failed, so a missing overview still ends in the empty, loading
        // or error view.
        updateLoadingState();
    }

    /**
     * loadStatus -1 leaves the views as they are. 0 shows loading. 200 shows the content, or the
     * empty status if no overview is stored. Any other value is passed to AppHelper.showStatus as
     * an error code.
     */
    public final void updateLoadingState() {
        if (emptyView == null) {
            return;
        }
        int status = loadStatus;
        if (status == -1) {
            return;
        }
        if (status == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.showDefault();
            }
        } else if (status == 200) {
            // A successful response with no overview falls back to the empty status.
            if (profileOverview == null) {
                emptyView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                new WalletPrimaryClickListener(this);
                AppHelper.showStatus(emptyView, AppHelper.STATUS_EMPTY);
            } else {
                emptyView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        } else {
            // The numeric status itself, for example 500, is passed on for display.
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            new WalletSecondaryClickListener(this);
            AppHelper.showStatus(emptyView, status);
        }
    }

    @Override
    public void onClick(View v) {
        // btnPromotionsLearnMore is also routed here but falls through to the default case.
        switch (v.getId()) {
            case R.id.btnReferNow:
                // The refer and see-more buttons only post tracker events and do nothing else
                // here.
                Analytics.getTracker().post(new BareEvent(getScreenClass()));
                break;
            case R.id.btnSeeMoreRecentActivity:
                Analytics.getTracker().post(new LabelEvent(getScreenClass(), null));
                break;
            case R.id.lblBalanceLearnMore: {
                // Logs the tap both as a GA event and as know_more with page 1, then opens the
                // balance info dialog.
                AnalyticsLogger.sendGaEvent("Item Tap", "Profile More info clicked", "Profile Overview");
                AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                event.setEventName("know_more");
                event.addParam("page", String.valueOf(1));
                event.send();
                new SimpleContentDialog(getActivity(), R.layout.dialog_balance_more).show();
                break;
            }
            case R.id.lblLoyaltySchemeLearnMore:
                // The @Subscribe method below takes LoyaltySchemeEvent, and this fragment is
                // registered with the same tracker, so the event carries the response to the
                // screen that opens the scheme details.
                Analytics.getTracker().post(
                        new LoyaltySchemeEvent(getScreenClass(), loyaltySchemeResponse));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any of this fragment's posts; it is undone in onDestroy.
        Analytics.getTracker().register(this);
        referEarnUrl = RemoteConfig.getInstance().config.getString("mweb_refer_and_earn_url");
        // Runs before any view exists, so updateLoadingState returns early here and the status is
        // applied when onCreateView binds.
        refreshContent();

        retrofit2.Call<LoyaltySchemeResponseModel> loyaltySchemeCall
                = RestClient.REST_CLIENT.getUserLoyaltyScheme();
        // The loyalty data is requested on its own and bound separately from the overview.
        loyaltySchemeCall.enqueue(new WalletLoyaltyCallBack(this, loyaltySchemeCall));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile_overview, container, false);

        // Every field read by the bind methods is looked up here. The casts require the layout's
        // views to match these types.
        emptyView = (EmptyView) v.findViewById(R.id.emptyView);
        scrollView = v.findViewById(R.id.scroll);
        availableBalanceText = (TextView) v.findViewById(R.id.tvAvailableBalance);
        pendingBalanceText = (TextView) v.findViewById(R.id.tvPendingBalance);
        v.findViewById(R.id.lblBalanceLearnMore).setOnClickListener(this);
        promotionsCard = v.findViewById(R.id.cardActivePromotions);
        activePromotionsLayout = (LinearLayout) v.findViewById(R.id.layoutActivePromotions);
        promotionsLearnMoreButton = (TextView) v.findViewById(R.id.btnPromotionsLearnMore);
        noActivePromotionsView = v.findViewById(R.id.lblNoActivePromotions);
        promotionsLearnMoreButton.setOnClickListener(this);
        noRecentActivityLabel = (TextView) v.findViewById(R.id.lblNoRecentActivity);
        recentActivityLayout = (LinearLayout) v.findViewById(R.id.layoutRecentActivity);
        seeMoreRecentButton = (TextView) v.findViewById(R.id.btnSeeMoreRecentActivity);
        seeMoreRecentButton.setOnClickListener(this);
        referCard = v.findViewById(R.id.cardRefer);
        referTitleText = (TextView) v.findViewById(R.id.tvReferTitle);
        referMessageText = (TextView) v.findViewById(R.id.tvReferMessage);
        v.findViewById(R.id.btnReferNow).setOnClickListener(this);
        loyaltyCard = v.findViewById(R.id.cardLoyaltyScheme);
        loyaltySchemeNameText = (TextView) v.findViewById(R.id.tvLoyaltySchemeName);
        loyaltyCurrentBonusText = (TextView) v.findViewById(R.id.tvLoyaltySchemeCurrentBonus);
        bonusTypeText = (TextView) v.findViewById(R.id.tvBonusType);
        noTargetText = (TextView) v.findViewById(R.id.tvNoTarget);
        TextView nextSlabLabel = (TextView) v.findViewById(R.id.lblNextSlab);
        nextBonusLabel = (TextView) v.findViewById(R.id.lblNextBonus);
        getBonusLabel = (TextView) v.findViewById(R.id.lblGetBonus);
        loyaltyGetBonusText = (TextView) v.findViewById(R.id.tvLoyaltySchemeGetBonus);
        loyaltyNextSlabText = (TextView) v.findViewById(R.id.tvLoyaltySchemeNextSlab);
        loyaltyNextBonusText = (TextView) v.findViewById(R.id.tvLoyaltySchemeNextBonus);
        loyaltyTransactionCountText = (TextView) v.findViewById(R.id.tvLoyaltyTransactionCount);
        v.findViewById(R.id.lblLoyaltySchemeLearnMore).setOnClickListener(this);

        // SOURCE is the value stored by newInstance.
        Bundle arguments = getArguments();
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("SOURCE"))) {
            arguments.getString("SOURCE").equalsIgnoreCase("source_notification");
        }

        // Content stays hidden until updateLoadingState shows it for a loaded overview.
        scrollView.setVisibility(View.GONE);

        // Issued each time the view is created, unlike the overview and loyalty requests, which
        // start in onCreate.
        retrofit2.Call<EmptyModel> schemeDetailsCall = RestClient.REST_CLIENT.getSchemeDetails();
        schemeDetailsCall.enqueue(new WalletCallBack(this, schemeDetailsCall));

        // Binds data that arrived before the views existed and applies the current loadStatus.
        bindOverview();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        Analytics.getTracker().unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void onShowLoyaltySchemeDetailsEvent(LoyaltySchemeEvent event) {
        // Opens the scheme details using the response that the learn-more click placed in the
        // event.
        startActivity(UserLoyaltySchemeActivity.createIntent(event.loyaltyScheme));
    }

    /**
     * Each static setter returns the value it stores. Nothing is rebound until a refresh method is
     * called.
     */
    public static UserProfileOverview setProfileOverview(ProfileOverviewFragment fragment,
            UserProfileOverview profileOverview) {
        fragment.profileOverview = profileOverview;
        return profileOverview;
    }

    public static int setLoadStatus(ProfileOverviewFragment fragment, int status) {
        fragment.loadStatus = status;
        return status;
    }

    public static LoyaltySchemeResponseModel setLoyaltySchemeResponse(
            ProfileOverviewFragment fragment, LoyaltySchemeResponseModel response) {
        fragment.loyaltySchemeResponse = response;
        return response;
    }

    /**
     * The source is stored under SOURCE, which onCreateView reads back.
     */
    public static ProfileOverviewFragment newInstance(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", source);
        ProfileOverviewFragment fragment = new ProfileOverviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Keeps nothing; only hands the value back
    public static EmptyModel setSchemeDetails(ProfileOverviewFragment fragment,
            EmptyModel schemeDetails) {
        return schemeDetails;
    }

    // Keeps nothing; only hands the value back
    public static int setSchemeDetailsStatus(ProfileOverviewFragment fragment, int status) {
        return status;
    }

    /**
     * The instance methods below delegate to the static helpers of the same purpose.
     */
    public void setProfileOverview(UserProfileOverview overview) { setProfileOverview(this, overview); }

    public UserProfileOverview getProfileOverview() { return profileOverview; }

    public void setLoadStatus(int status) { setLoadStatus(this, status); }

    public void refreshOverview() { bindOverview(); }

    public void setLoyaltySchemeResponse(LoyaltySchemeResponseModel response) { setLoyaltySchemeResponse(this, response); }

    public void refreshLoyaltyScheme() { bindLoyaltyScheme(); }

    /**
     * Goes to setSchemeDetailsStatus, not setLoadStatus, so loadStatus is left unchanged.
     */
    public void passLoadStatus(int status) { setSchemeDetailsStatus(this, status); }

    public void returnSchemeDetails(EmptyModel schemeDetails) { setSchemeDetails(this, schemeDetails); }

    /**
     * Receives EventMarker events and takes no action.
     */
    @com.squareup.otto.Subscribe
    public void onUserDetailsChangedEvent(EventMarker event) {}
}
