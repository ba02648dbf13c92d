/*
 * Shows the user's cashback balances and four withdrawal routes as collapsible sections, coded 0
 * bank, 1 wallet, 2 recharge and 3 voucher or gift card; each section's action button opens
 * WithdrawalDetailsActivity with that code. onCreate registers with the analytics bus and starts
 * an asynchronous Retrofit request through refreshContent. The static setters are the only code in
 * this class that fill the response fields. updateViews, reached from onCreateView or
 * refreshViews, renders those fields only when responseCode is 200 and the activity and views
 * exist. While rendering, it derives each route's balance and minimum through getBalance and
 * getMinWithdrawAmount and stores the result in the enabled flags that onClick reads. Bus
 * subscribers edit the account lists inside accountsResponse between requests, and that same
 * object is handed to the details screen.
 */
package app.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.profile.WithdrawalDetailsActivity;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;
import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.BaseTransferAccountModel;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.VoucherAccountDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.WalletAccountDetailsModel;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.customfonts.CustomFontTextView;

import java.util.ArrayList;
import java.util.Locale;

import app.analytics.Analytics;
import app.analytics.events2.CodedEvent;
import app.analytics.events2.IndexedEvent;
import app.analytics.events2.TransferAccountEvent;
import app.analytics.events2.TransferAccountUpdateEvent;
import app.tracking.annotations.AnalyticsTag;
import app.device.FontLoader;
import app.dialogs.CashbackLearnMoreDialog;
import app.dialogs.MessageDialog;
import app.dialogs.WithdrawalLearnMoreFragment;
import app.analytics.events.tracking.AnalyticsLogger;
import app.ui.base.BaseFragment;
import app.device.AppHelper;
import app.profile.ScrollToBottomTask;
import app.profile.TransferAccountsCallBack;
import com.bumptech.glide.Glide;
import in.welrotro.androidapp.retrofit.transferaccounts.VoucherBalanceDetailsModel;
import app.ui.widget.CustomTypefaceSpan;

/**
 * This fragment takes care of all the withdrawal types
 */
@AnalyticsTag(name = "withdrawal")
public class WithdrawalsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach only when the context is an Activity and cleared in onDetach.
     * onClick and updateViews check it for null before reading colors or resources, or showing a
     * dialog.
     */
    public Activity activity;
    /**
     * Root view looked up by R.id.mainView; it is null before onCreateView. updateViews requires
     * it, and the gift card toggle posts a ScrollToBottomTask on it.
     */
    public View mainView;
    /**
     * Swapped with emptyView in updateViews: contentView is shown only for responseCode 200;
     * otherwise the empty view shows the status for that code.
     */
    public View contentView;
    public EmptyView emptyView;

    /**
     * Top-level totals taken from withdrawalBalance; a negative amount is shown as ??? instead of
     * a rupee figure.
     */
    public TextView availableBalance;
    public TextView pendingBalance;
    public TextView balanceLearnMoreButton;

    public TextView rechargeLabel;
    public TextView rechargeAvailableBalance;
    public TextView rechargeMinRequired;
    public TextView rechargeLearnMoreButton;
    public TextView rechargeNowButton;

    public TextView walletLabel;
    public TextView walletAvailableBalance;
    public TextView walletMinRequired;
    public TextView walletLearnMoreButton;
    public TextView walletTransferButton;

    public TextView bankLabel;
    public TextView bankAvailableBalance;
    public TextView bankMinRequired;
    public TextView bankLearnMoreButton;
    public TextView bankCreateButton;
    public TextView bankDetailNotes;
    public TextView giftcardAvailableLabel;

    /**
     * Expandable detail sections, one per route. onCreateView collapses all four, and onClick
     * hides the other three whenever one is toggled, so at most one is open.
     */
    public View rechargeDetailsLayout;
    public View walletDetailsLayout;
    public View bankDetailsLayout;
    public View giftcardDetailsLayout;

    public TextView giftcardLabel;
    public TextView giftcardAvailableBalance;
    public TextView giftcardMinRequired;
    public TextView giftcardLearnMoreButton;
    public TextView giftcardGetButton;

    /**
     * Receives the image of the second WALLET option; the first option's image goes to
     * freechargeImage.
     */
    public ImageView paytmImage;
    public ImageView rechargeDropDown;
    public ImageView walletDropDown;
    public ImageView bankDropDown;
    public ImageView giftcardDropDown;

    /**
     * Dividers between the two logo slots. Each update sets them INVISIBLE, which keeps their
     * space in the layout, and makes them VISIBLE only when a second option image is loaded.
     */
    public View walletDivider;
    public View giftcardDivider;

    /**
     * freechargeImage takes the first WALLET option image; amazonImage and flipkartImage take the
     * first and second VOUCHER option images. Only the list order decides which image lands where,
     * not the field names.
     */
    public ImageView freechargeImage;
    public ImageView amazonImage;
    public ImageView flipkartImage;

    /**
     * Holds one inflated row per balanceByCurrency entry; each updateViews that has entries
     * rebuilds the rows from scratch.
     */
    public LinearLayout currencyTypesLayout;

    /**
     * Full server response. The action buttons hand it to WithdrawalDetailsActivity, and the bus
     * subscribers edit its account lists in place, so later detail screens see added or removed
     * accounts without a new request.
     */
    public TransferAccountsResponseModel accountsResponse;
    /**
     * Per-route balance lists read by getBalance; each route list holds one entry per option.
     */
    public TransferAccountsResponseModel.BalanceByWithdrawOptionsForTypes balanceByOptions;
    public TransferAccountsResponseModel.WithdrawalBalance withdrawalBalance;
    /**
     * Per-route option lists with their minimums, read by getMinWithdrawAmount, the logo loading
     * in updateViews and the learn-more dialogs.
     */
    public TransferAccountsResponseModel.WithdrawalTypes withdrawalTypes;
    /**
     * Per-currency confirmed balances, rendered as rows in currencyTypesLayout.
     */
    public ArrayList<TransferAccountsResponseModel.BalanceByCurrencyType> balanceByCurrency;

    /**
     * Status code of the last request, 0 until setResponseCode runs. Only 200 makes updateViews
     * render content; any other value is passed to AppHelper.showStatus.
     */
    public int responseCode = 0;
    /**
     * Whether each route's balance meets its minimum; true until updateViews first recomputes
     * them. onClick reads them to choose between opening the details screen and showing the
     * insufficient-balance dialog.
     */
    public boolean rechargeEnabled = true;
    public boolean walletEnabled = true;
    public boolean bankEnabled = true;
    public boolean giftcardEnabled = true;

    /**
     * Single click handler for every registered widget. Label and arrow taps toggle a section,
     * action buttons open the details screen or a dialog, and learn-more buttons open a help
     * dialog for their route.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dropDownRecharge:
            case R.id.tvRecharge:
                if (activity != null) {
                    // Accordion toggle: an open section closes and its label dims to black_72. A
                    // closed section opens with its label in black, and the other three labels
                    // dim.
                    if (rechargeDetailsLayout.getVisibility() == View.VISIBLE) {
                        rechargeDetailsLayout.setVisibility(View.GONE);
                        rechargeLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                    } else {
                        rechargeDetailsLayout.setVisibility(View.VISIBLE);
                        rechargeLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black));
                        bankLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                        walletLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                        giftcardLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                    }
                }
                // These run outside the null check, so the other three sections collapse even when
                // no activity is attached to recolor the labels.
                walletDetailsLayout.setVisibility(View.GONE);
                bankDetailsLayout.setVisibility(View.GONE);
                giftcardDetailsLayout.setVisibility(View.GONE);
                break;

            case R.id.dropDownWallet:
            case R.id.tvWallet:
                if (activity != null) {
                    if (walletDetailsLayout.getVisibility() == View.VISIBLE) {
                        walletDetailsLayout.setVisibility(View.GONE);
                        walletLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                    } else {
                        walletDetailsLayout.setVisibility(View.VISIBLE);
                        walletLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black));
                        bankLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                        rechargeLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                        giftcardLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                    }
                }
                rechargeDetailsLayout.setVisibility(View.GONE);
                bankDetailsLayout.setVisibility(View.GONE);
                giftcardDetailsLayout.setVisibility(View.GONE);
                break;

            case R.id.dropDownBank:
            case R.id.tvBank:
                if (activity != null) {
                    if (bankDetailsLayout.getVisibility() == View.VISIBLE) {
                        bankDetailsLayout.setVisibility(View.GONE);
                        bankLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                    } else {
                        bankDetailsLayout.setVisibility(View.VISIBLE);
                        bankLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black));
                        rechargeLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                        walletLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                        giftcardLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                    }
                }
                walletDetailsLayout.setVisibility(View.GONE);
                rechargeDetailsLayout.setVisibility(View.GONE);
                giftcardDetailsLayout.setVisibility(View.GONE);
                break;

            case R.id.dropDownGiftcard:
            case R.id.tvGiftcard:
                if (activity != null) {
                    if (giftcardDetailsLayout.getVisibility() == View.VISIBLE) {
                        giftcardDetailsLayout.setVisibility(View.GONE);
                        giftcardLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                    } else {
                        giftcardDetailsLayout.setVisibility(View.VISIBLE);
                        giftcardLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black));
                        bankLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                        rechargeLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                        walletLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, in.welrotro.androidapp.R.color.black_72));
                    }
                }
                walletDetailsLayout.setVisibility(View.GONE);
                rechargeDetailsLayout.setVisibility(View.GONE);
                bankDetailsLayout.setVisibility(View.GONE);
                // Only the gift card section posts a ScrollToBottomTask. Posting defers it to a
                // later turn of the UI thread's queue instead of running it in the middle of this
                // click.
                mainView.post(new ScrollToBottomTask(this));
                break;
            case R.id.btnRechargeNow:
                // The GA event fires on every tap, whether or not the route is enabled.
                AnalyticsLogger.sendGaEvent("CTA_Click", "Withdrawal option selected", "Recharge");
                // rechargeEnabled reflects the last updateViews and defaults to true before one
                // has run.
                if (rechargeEnabled) {
                    new AnalyticsLogger.EventBuilder().setEventName("recharge_recharge_now")
                            .setSource("withdrawal_recharge")
                            .setDestination("recharge_details")
                            .send();
                    // Passes code 2, the same code this class uses for recharge in getBalance,
                    // getMinWithdrawAmount and the bus handlers.
                    startActivity(WithdrawalDetailsActivity.newIntent(accountsResponse, 2));
                } else {
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setEventName("insufficient_balance");
                    builder.setSource("withdrawal_recharge");
                    builder.referral = true;
                    if (activity != null) {
                        // The message inserts the route's minimum through %d with Locale.US, so
                        // the digits stay ASCII; a minimum of 50 reads "(₹50 required atleast)".
                        new MessageDialog(activity, true, true, "Insufficient Cashback Balance", String.format(Locale.US, "You have insufficient cashback balance for this transaction (₹%d required atleast)", getMinWithdrawAmount(2)),
                                "OK", null, null)
                                .show();
                    }
                }
                break;
            case R.id.btnWalletTransferNow:
                AnalyticsLogger.sendGaEvent("CTA_Click", "Withdrawal option selected", "Wallet");
                if (walletEnabled) {
                    new AnalyticsLogger.EventBuilder().setEventName("wallet_recharge_now")
                            .setSource("withdrawal_wallet")
                            .setDestination("wallet_details")
                            .send();
                    // Wallet passes code 1. Its enabled state compares the largest WALLET balance
                    // with the smallest WALLET minimum, and the dialog in the else branch shows
                    // that smallest minimum.
                    startActivity(WithdrawalDetailsActivity.newIntent(accountsResponse, 1));
                } else {
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setEventName("insufficient_balance");
                    builder.setSource("withdrawal_wallet");
                    builder.referral = true;
                    if (activity != null) {
                        new MessageDialog(activity, true, true, "Insufficient Cashback Balance", String.format(Locale.US, "You have insufficient cashback balance for this transaction (₹%d required atleast)", getMinWithdrawAmount(1)),
                                "OK", null, null)
                                .show();
                    }
                }
                break;
            case R.id.btnCreateRequestBank:
                AnalyticsLogger.sendGaEvent("CTA_Click", "Withdrawal option selected", "Bank");
                if (bankEnabled) {
                    new AnalyticsLogger.EventBuilder().setEventName("bank_recharge_now")
                            .setSource("withdrawal_bank")
                            .setDestination("bank_details")
                            .send();
                    // Bank passes code 0; both its enabled state and its dialog use only the first
                    // BANK option's minimum.
                    startActivity(WithdrawalDetailsActivity.newIntent(accountsResponse, 0));
                } else {
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setEventName("insufficient_balance");
                    builder.setSource("withdrawal_bank");
                    builder.referral = true;
                    if (activity != null) {
                        new MessageDialog(activity, true, true, "Insufficient Cashback Balance", String.format(Locale.US, "You have insufficient cashback balance for this transaction (₹%d required atleast)", getMinWithdrawAmount(0)),
                                "OK", null, null)
                                .show();
                    }
                }
                break;
            case R.id.btnGetGiftcards:
                AnalyticsLogger.sendGaEvent("CTA_Click", "Withdrawal option selected", "Gift Card");
                if (giftcardEnabled) {
                    new AnalyticsLogger.EventBuilder().setEventName("voucher_recharge_now")
                            .setSource("withdrawal_voucher")
                            .setDestination("voucher_details")
                            .send();
                    // Voucher passes code 3 and, like wallet, compares the largest VOUCHER balance
                    // against the smallest VOUCHER minimum.
                    startActivity(WithdrawalDetailsActivity.newIntent(accountsResponse, 3));
                } else {
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setEventName("insufficient_balance");
                    builder.setSource("withdrawal_voucher");
                    builder.referral = true;
                    if (activity != null) {
                        new MessageDialog(activity, true, true, "Insufficient Cashback Balance", String.format(Locale.US, "You have insufficient cashback balance for this transaction (₹%d required atleast)", getMinWithdrawAmount(3)),
                                "OK", null, null)
                                .show();
                    }
                }
                break;
            case R.id.btnBankLearnMore:
                AnalyticsLogger.sendGaEvent("Item Tap", "Profile More info clicked", "Profile Withdrawals");
                new AnalyticsLogger.EventBuilder().setEventName("know_more")
                        .addParam("page", String.valueOf(3))
                        .send();
                // The first argument is the route code and the second is that route's option list
                // from withdrawalTypes, so withdrawalTypes must be set before any learn-more tap.
                WithdrawalLearnMoreFragment.newInstance(0, withdrawalTypes.BANK).show(getChildFragmentManager(), WithdrawalLearnMoreFragment.class.getSimpleName());
                break;
            case R.id.btnGiftcardLearnMore:
                AnalyticsLogger.sendGaEvent("Item Tap", "Profile More info clicked", "Profile Withdrawals");
                new AnalyticsLogger.EventBuilder().setEventName("know_more")
                        .addParam("page", String.valueOf(3))
                        .send();
                // Voucher help uses code 3 with the VOUCHER list, following the same code-to-list
                // pairing as the action buttons.
                WithdrawalLearnMoreFragment.newInstance(3, withdrawalTypes.VOUCHER).show(getChildFragmentManager(), WithdrawalLearnMoreFragment.class.getSimpleName());
                break;
            case R.id.btnWalletLearnMore:
                AnalyticsLogger.sendGaEvent("Item Tap", "Profile More info clicked", "Profile Withdrawals");
                new AnalyticsLogger.EventBuilder().setEventName("know_more")
                        .addParam("page", String.valueOf(3))
                        .send();
                WithdrawalLearnMoreFragment.newInstance(1, withdrawalTypes.WALLET).show(getChildFragmentManager(), WithdrawalLearnMoreFragment.class.getSimpleName());
                break;
            case R.id.btnRechargeLearnMore:
                AnalyticsLogger.sendGaEvent("Item Tap", "Profile More info clicked", "Profile Withdrawals");
                new AnalyticsLogger.EventBuilder().setEventName("know_more")
                        .addParam("page", String.valueOf(3))
                        .send();
                WithdrawalLearnMoreFragment.newInstance(2, withdrawalTypes.RECHARGE).show(getChildFragmentManager(), WithdrawalLearnMoreFragment.class.getSimpleName());
                break;

            case R.id.btnBalanceLearnMore:
                AnalyticsLogger.sendGaEvent("Item Tap", "Profile More info clicked", "Profile Withdrawals");
                new AnalyticsLogger.EventBuilder().setEventName("know_more")
                        .addParam("page", String.valueOf(3))
                        .send();
                // The balance help is a separate dialog that takes no route code or option list.
                new CashbackLearnMoreDialog().show(getChildFragmentManager(), CashbackLearnMoreDialog.class.getSimpleName());
                break;
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof Activity) {
            this.activity = (Activity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getTracker().register(this);
        refreshContent();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container, binds every widget and
        // registers this fragment as the one click listener, then draws the current state. If
        // responseCode is still 0 at that point, the empty view is shown with status 0.
        View convertView = inflater.inflate(R.layout.fragment_profile_withdrawals_overview_new, container, false);
        emptyView = (EmptyView) convertView.findViewById(R.id.emptyView);
        mainView = convertView.findViewById(R.id.mainView);
        contentView = convertView.findViewById(R.id.contentView);
        currencyTypesLayout = (LinearLayout) convertView.findViewById(R.id.layoutCurrencyTypes);

        availableBalance = (CustomFontTextView) convertView.findViewById(R.id.tvAvailableBalance);
        pendingBalance = (CustomFontTextView) convertView.findViewById(R.id.tvPendingBalance);
        balanceLearnMoreButton = (CustomFontTextView) convertView.findViewById(R.id.btnBalanceLearnMore);
        balanceLearnMoreButton.setOnClickListener(this);

        rechargeLabel = (CustomFontTextView) convertView.findViewById(R.id.tvRecharge);
        rechargeLabel.setOnClickListener(this);
        rechargeDetailsLayout = convertView.findViewById(R.id.layoutRechargeDetails);
        // Each details section starts collapsed, which is the state the toggles in onClick expect.
        rechargeDetailsLayout.setVisibility(View.GONE);
        rechargeAvailableBalance = (CustomFontTextView) convertView.findViewById(R.id.tvAvailableBalanceRecharge);
        rechargeMinRequired = (CustomFontTextView) convertView.findViewById(R.id.tvMininumRequiredRecharge);
        rechargeNowButton = (CustomFontTextView) convertView.findViewById(R.id.btnRechargeNow);
        rechargeNowButton.setOnClickListener(this);
        rechargeLearnMoreButton = (CustomFontTextView) convertView.findViewById(R.id.btnRechargeLearnMore);
        rechargeLearnMoreButton.setOnClickListener(this);
        rechargeDropDown = (ImageView) convertView.findViewById(R.id.dropDownRecharge);
        rechargeDropDown.setOnClickListener(this);

        walletLabel = (CustomFontTextView) convertView.findViewById(R.id.tvWallet);
        walletLabel.setOnClickListener(this);
        walletDetailsLayout = convertView.findViewById(R.id.layoutWalletDetails);
        walletDetailsLayout.setVisibility(View.GONE);
        freechargeImage = (ImageView) convertView.findViewById(R.id.ivFreecharge);
        paytmImage = (ImageView) convertView.findViewById(R.id.ivPaytm);
        walletAvailableBalance = (CustomFontTextView) convertView.findViewById(R.id.tvAvailableBalanceWallet);
        walletMinRequired = (CustomFontTextView) convertView.findViewById(R.id.tvMininumRequiredWallet);
        walletTransferButton = (CustomFontTextView) convertView.findViewById(R.id.btnWalletTransferNow);
        walletDivider = convertView.findViewById(R.id.dividerWalletImages);
        walletTransferButton.setOnClickListener(this);
        walletLearnMoreButton = (CustomFontTextView) convertView.findViewById(R.id.btnWalletLearnMore);
        walletLearnMoreButton.setOnClickListener(this);
        walletDropDown = (ImageView) convertView.findViewById(R.id.dropDownWallet);
        walletDropDown.setOnClickListener(this);

        bankLabel = (CustomFontTextView) convertView.findViewById(R.id.tvBank);
        bankLabel.setOnClickListener(this);
        bankDetailsLayout = convertView.findViewById(R.id.layoutBankDetails);
        bankDetailsLayout.setVisibility(View.GONE);
        bankDetailNotes = (CustomFontTextView) convertView.findViewById(R.id.tvBankDetailNotes);
        bankAvailableBalance = (CustomFontTextView) convertView.findViewById(R.id.tvAvailableBalanceBank);
        bankMinRequired = (CustomFontTextView) convertView.findViewById(R.id.tvMininumRequiredBank);
        bankCreateButton = (CustomFontTextView) convertView.findViewById(R.id.btnCreateRequestBank);
        bankCreateButton.setOnClickListener(this);
        bankLearnMoreButton = (CustomFontTextView) convertView.findViewById(R.id.btnBankLearnMore);
        bankLearnMoreButton.setOnClickListener(this);
        bankDropDown = (ImageView) convertView.findViewById(R.id.dropDownBank);
        bankDropDown.setOnClickListener(this);

        giftcardLabel = (CustomFontTextView) convertView.findViewById(R.id.tvGiftcard);
        giftcardLabel.setOnClickListener(this);
        giftcardDetailsLayout = convertView.findViewById(R.id.layoutGiftcardDetails);
        giftcardDetailsLayout.setVisibility(View.GONE);
        amazonImage = (ImageView) convertView.findViewById(R.id.ivAmazon);
        flipkartImage = (ImageView) convertView.findViewById(R.id.ivFlipkart);
        giftcardDivider = convertView.findViewById(R.id.dividerGiftCardImages);
        giftcardAvailableBalance = (CustomFontTextView) convertView.findViewById(R.id.tvAvailableBalanceGiftcard);
        giftcardAvailableLabel = (CustomFontTextView) convertView.findViewById(R.id.labelAvailableBalance);
        giftcardMinRequired = (CustomFontTextView) convertView.findViewById(R.id.tvMininumRequiredGiftcard);
        giftcardGetButton = (CustomFontTextView) convertView.findViewById(R.id.btnGetGiftcards);
        giftcardGetButton.setOnClickListener(this);
        giftcardLearnMoreButton = (CustomFontTextView) convertView.findViewById(R.id.btnGiftcardLearnMore);
        giftcardLearnMoreButton.setOnClickListener(this);
        giftcardDropDown = (ImageView) convertView.findViewById(R.id.dropDownGiftcard);
        giftcardDropDown.setOnClickListener(this);

        // Runs after all widgets are bound because, for a 200 response, updateViews writes to
        // every one of them.
        updateViews();
        // Logs a point event tagged with this screen's deep link each time the view is created.
        new AnalyticsLogger.EventBuilder()
                .setPoints(String.valueOf(1), 0L)
                .addParam("url", "dealsapp://profile/payments")
                .sendImmediately();
        return convertView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @com.squareup.otto.Subscribe
    public void onWithdrawalAccountDeleted(TransferAccountUpdateEvent evt) {
        if (evt.transferAccount.accountType == 2) {
            if (evt.transferAccount instanceof RechargeAccountDetailsModel) {
                accountsResponse.recharge_accounts.remove(evt.transferAccount);
            }
        } else if (evt.transferAccount.accountType == 1) {
            if (evt.transferAccount instanceof WalletAccountDetailsModel) {
                accountsResponse.wallet_accounts.remove(evt.transferAccount);
            }
        } else if (evt.transferAccount.accountType == 0) {
            if (evt.transferAccount instanceof BankAccountsDetailsModel) {
                accountsResponse.bank_accounts.remove(evt.transferAccount);
            }
        } else if (evt.transferAccount.accountType == 3) {
            if (evt.transferAccount instanceof VoucherAccountDetailsModel) {
                accountsResponse.vouchers.remove(evt.transferAccount);
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onBankOrRechargeAccountAdded(TransferAccountEvent evt) {
        try {
            if (evt.transferAccount.accountType == 0) {
                if (evt.transferAccount instanceof BankAccountsDetailsModel) {
                    accountsResponse.bank_accounts.add((BankAccountsDetailsModel) evt.transferAccount);
                }
            } else if (evt.transferAccount.accountType == 2) {
                if (evt.transferAccount instanceof RechargeAccountDetailsModel) {
                    accountsResponse.recharge_accounts.add((RechargeAccountDetailsModel) evt.transferAccount);
                }
            } else if (evt.transferAccount.accountType == 1) {
                if (evt.transferAccount instanceof WalletAccountDetailsModel) {
                    accountsResponse.wallet_accounts.add((WalletAccountDetailsModel) evt.transferAccount);
                }
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @com.squareup.otto.Subscribe
    public void onPhoneCircleUpdateEvent(IndexedEvent evt) {
        if (accountsResponse != null && accountsResponse.recharge_accounts != null && accountsResponse.recharge_accounts.size() > 0) {
            for (RechargeAccountDetailsModel item : accountsResponse.recharge_accounts) {
                if (item.id == evt.index) {
                    item.recharge_circle_name = evt.text;
                    // The break right after this remove and insert ends the for-each before its
                    // iterator advances again, so the list change does not trip the iterator's
                    // modification check.
                    accountsResponse.recharge_accounts.remove(item);
                    accountsResponse.recharge_accounts.add(0, item);
                    break;
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onBankPhoneUpdatedEvent(CodedEvent evt) {
        if (accountsResponse != null && accountsResponse.bank_accounts != null && accountsResponse.bank_accounts.size() > 0) {
            for (BankAccountsDetailsModel item : accountsResponse.bank_accounts) {
                if (item.id == evt.code) {
                    item.phone_number = evt.text;
                    accountsResponse.bank_accounts.remove(item);
                    accountsResponse.bank_accounts.add(0, item);
                    break;
                }
            }
        }
    }

    @Override
    public void refreshContent() {
        retrofit2.Call<TransferAccountsResponseModel> demoRes = RestClient.REST_CLIENT.getAccountsDetails();
        demoRes.enqueue(new TransferAccountsCallBack(this, demoRes));
    }


    /**
     * Renders the stored response, and only when activity, emptyView and mainView are all present.
     * For responseCode 200 it also recomputes the four enabled flags, which requires
     * withdrawalBalance, balanceByOptions and withdrawalTypes to be set beforehand.
     */
    public final void updateViews() {
        if (activity != null && emptyView != null && mainView != null) {
            if (responseCode == 200) {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);

                int currentBalance = withdrawalBalance.available_balance;

                // Pending Balance
                int pendingBalanceAmt = withdrawalBalance.pending_balance;

                // A negative amount shows as ??? rather than a figure, while 0 shows as "Rs. 0".
                if (currentBalance >= 0) {
                    availableBalance.setText("Rs. " + currentBalance);
                } else {
                    availableBalance.setText("???");
                }

                if (pendingBalanceAmt >= 0) {
                    pendingBalance.setText("Rs. " + pendingBalanceAmt);
                } else {
                    pendingBalance.setText("???");
                }

                // Rows are rebuilt only when the list has entries; a null or empty list leaves the
                // rows from the previous update in place.
                if (balanceByCurrency != null && balanceByCurrency.size() > 0) {
                    currencyTypesLayout.removeAllViews();
                    for (TransferAccountsResponseModel.BalanceByCurrencyType currencyType : balanceByCurrency) {
                        // With no parent given, the row's own root layout attributes are ignored,
                        // and addView applies the LinearLayout's default params.
                        View convertView = LayoutInflater.from(activity).inflate(R.layout.withdrawal_currency_type_item, null, false);
                        TextView itemName = (CustomFontTextView) convertView.findViewById(R.id.tvCurrencyName);
                        TextView itemValue = (CustomFontTextView) convertView.findViewById(R.id.tvCurrencyValue);

                        // An empty name keeps whatever text the row layout defines.
                        if (!TextUtils.isEmpty(currencyType.name)) {
                            itemName.setText(currencyType.name);
                        }

                        // Negative confirmed balances show ???, matching the top totals.
                        int value = currencyType.confirmed_balance;
                        if (value < 0) {
                            value = -1;
                            itemValue.setText("???");
                        } else {
                            itemValue.setText("Rs. " + value);
                        }
                        currencyTypesLayout.addView(convertView);
                    }
                }

                // Recharge Withdrawal Types
                int rechargeBalance = getBalance(2);
                // Recharge uses only the first RECHARGE entry for both balance and minimum. An
                // empty list yields 0 for each, and 0 < 0 is false, so the button stays enabled.
                int rechargeMinAmt = getMinWithdrawAmount(2);

                rechargeAvailableBalance.setText("Rs. " + String.valueOf(rechargeBalance));
                // The minimum is wrapped in a span with the medium typeface over its whole length,
                // then substituted into the minimum_required template by expandTemplate, which
                // keeps the span in the result.
                SpannableString recharge = new SpannableString("Rs. " + String.valueOf(rechargeMinAmt));
                recharge.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, recharge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rechargeMinRequired.setText(TextUtils.expandTemplate(activity.getResources().getText(R.string.minimum_required), recharge));
                // A balance below the minimum dims the button to half opacity and clears the flag.
                // The button still receives taps, so onClick can show the insufficient-balance
                // dialog.
                if (rechargeBalance < rechargeMinAmt) {
                    rechargeNowButton.setAlpha(.5f);
                    rechargeEnabled = false;
                } else {
                    rechargeNowButton.setAlpha(1.0f);
                    rechargeEnabled = true;
                }

                // Wallet Types
                int walletBalance = getBalance(1);
                // Wallet compares the largest balance among WALLET options with the smallest
                // minimum among them. Balances [30, 80] and minimums [100, 50] give 80 against 50,
                // so the button is enabled.
                int walletMinAmt = getMinWithdrawAmount(1);

                SpannableString spannable = new SpannableString("Rs. " + String.valueOf(walletMinAmt));
                spannable.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                walletAvailableBalance.setText("Rs. " + String.valueOf(walletBalance));
                walletMinRequired.setText(TextUtils.expandTemplate(activity.getResources().getText(R.string.minimum_required), spannable));

                // The divider is reset first, so an update with fewer than two images hides it
                // again.
                walletDivider.setVisibility(View.INVISIBLE);
                if (withdrawalTypes.WALLET != null && withdrawalTypes.WALLET.size() > 0) {
                    if (withdrawalTypes.WALLET.get(0) != null && !TextUtils.isEmpty(withdrawalTypes.WALLET.get(0).image)) {
                        // Glide.with(this) ties the load to this fragment's lifecycle; an entry
                        // with an empty image URL skips the load and leaves the view's current
                        // drawable.
                        Glide.with(this).load(withdrawalTypes.WALLET.get(0).image).into(freechargeImage);
                    }
                    if (withdrawalTypes.WALLET.size() > 1 && withdrawalTypes.WALLET.get(1) != null && !TextUtils.isEmpty(withdrawalTypes.WALLET.get(1).image)) {
                        Glide.with(this).load(withdrawalTypes.WALLET.get(1).image).into(paytmImage);
                        walletDivider.setVisibility(View.VISIBLE);
                    }
                }

                if (walletBalance < walletMinAmt) {
                    walletTransferButton.setAlpha(.5f);
                    walletEnabled = false;
                } else {
                    walletTransferButton.setAlpha(1.0f);
                    walletEnabled = true;
                }

                // Styles the "Note:" prefix with the medium typeface and black color, then places
                // it into the bank_detail_note template.
                SpannableString spannableNotes = new SpannableString("Note:");
                spannableNotes.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, spannableNotes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableNotes.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(activity, R.color.black)), 0, spannableNotes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bankDetailNotes.setText(TextUtils.expandTemplate(activity.getResources().getText(R.string.bank_detail_note), spannableNotes));

                // Bank, like recharge, uses the first BANK entry only; an empty list gives balance
                // 0 and minimum 0, which leaves the button enabled.
                int bankBalance = getBalance(0);
                int bankMinAmt = getMinWithdrawAmount(0);
                spannable = new SpannableString("Rs. " + String.valueOf(bankMinAmt));
                spannable.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bankAvailableBalance.setText("Rs. " + String.valueOf(bankBalance));
                bankMinRequired.setText(TextUtils.expandTemplate(activity.getResources().getText(R.string.minimum_required), spannable));
                if (bankBalance < bankMinAmt) {
                    bankCreateButton.setAlpha(.5f);
                    bankEnabled = false;
                } else {
                    bankCreateButton.setAlpha(1.0f);
                    bankEnabled = true;
                }

                // The gift card balance is used only to decide the button state; its text and
                // label are hidden right after the text is set.
                int giftcardBalance = getBalance(3);
                int giftcardMinAmt = getMinWithdrawAmount(3);
                spannable = new SpannableString("Rs. " + String.valueOf(giftcardMinAmt));
                spannable.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                giftcardAvailableBalance.setText("Rs. " + String.valueOf(giftcardBalance));
                giftcardMinRequired.setText(TextUtils.expandTemplate(activity.getResources().getText(R.string.minimum_required), spannable));

                giftcardAvailableBalance.setVisibility(View.GONE);
                giftcardAvailableLabel.setVisibility(View.GONE);

                giftcardDivider.setVisibility(View.INVISIBLE);
                // The first and second VOUCHER images fill the two logo slots in list order, and
                // the divider is shown only when the second one loads.
                if (withdrawalTypes.VOUCHER != null && withdrawalTypes.VOUCHER.size() > 0) {
                    if (withdrawalTypes.VOUCHER.get(0) != null && !TextUtils.isEmpty(withdrawalTypes.VOUCHER.get(0).image)) {
                        Glide.with(this).load(withdrawalTypes.VOUCHER.get(0).image).into(amazonImage);
                    }
                    if (withdrawalTypes.VOUCHER.size() > 1 && withdrawalTypes.VOUCHER.get(1) != null && !TextUtils.isEmpty(withdrawalTypes.VOUCHER.get(1).image)) {
                        Glide.with(this).load(withdrawalTypes.VOUCHER.get(1).image).into(flipkartImage);
                        giftcardDivider.setVisibility(View.VISIBLE);
                    }
                }

                // With no VOUCHER options, the balance is Integer.MIN_VALUE and the minimum
                // Integer.MAX_VALUE, so the button is dimmed and the flag cleared.
                if (giftcardBalance < giftcardMinAmt) {
                    giftcardGetButton.setAlpha(.5f);
                    giftcardEnabled = false;
                } else {
                    giftcardGetButton.setAlpha(1.0f);
                    giftcardEnabled = true;
                }
            } else {
                // Any code other than 200, including the initial 0, swaps in the empty view and
                // lets AppHelper.showStatus present that code.
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                AppHelper.showStatus(emptyView, responseCode);
            }
        }
    }

    /**
     * Returns the minimum withdrawal for a route code. Recharge (2) and bank (0) take the first
     * option's value, or 0 when the list is empty. Wallet (1) and voucher (3) take the smallest
     * across all options, or Integer.MAX_VALUE when there are none. Any other code returns 0, and
     * codes 2 and 0 need withdrawalTypes non-null.
     */
    public final int getMinWithdrawAmount(int withdrawalType) {
        int minAmt = 0;
        if (withdrawalType == 2) {
            if (withdrawalTypes.RECHARGE != null && withdrawalTypes.RECHARGE.size() > 0) {
                minAmt = withdrawalTypes.RECHARGE.get(0).min_withdraw_amount;
            }
        } else if (withdrawalType == 1) {
            if (withdrawalTypes != null && withdrawalTypes.WALLET != null && withdrawalTypes.WALLET.size() > 0) {
                // Starts at Integer.MAX_VALUE so any smaller option minimum replaces it; minimums
                // [100, 50, 75] end at 50.
                minAmt = Integer.MAX_VALUE;
                for (TransferAccountsResponseModel.LimitsByWithdrawOptions limitsByWithdrawOptions : withdrawalTypes.WALLET) {
                    if (minAmt > limitsByWithdrawOptions.min_withdraw_amount) {
                        minAmt = limitsByWithdrawOptions.min_withdraw_amount;
                    }
                }
            } else {
                // With no wallet options the minimum is Integer.MAX_VALUE, which only a balance of
                // Integer.MAX_VALUE could meet, so updateViews marks wallet disabled.
                minAmt = Integer.MAX_VALUE;
            }
        } else if (withdrawalType == 0) {
            if (withdrawalTypes.BANK != null && withdrawalTypes.BANK.size() > 0) {
                minAmt = withdrawalTypes.BANK.get(0).min_withdraw_amount;
            }
        } else if (withdrawalType == 3) {
            if (withdrawalTypes != null && withdrawalTypes.VOUCHER != null && withdrawalTypes.VOUCHER.size() > 0) {
                minAmt = Integer.MAX_VALUE;
                for (TransferAccountsResponseModel.LimitsByWithdrawOptions limitsByWithdrawOptions : withdrawalTypes.VOUCHER) {
                    if (minAmt > limitsByWithdrawOptions.min_withdraw_amount) {
                        minAmt = limitsByWithdrawOptions.min_withdraw_amount;
                    }
                }
            } else {
                // Voucher follows the same rule: no options gives Integer.MAX_VALUE, and the route
                // is disabled in updateViews.
                minAmt = Integer.MAX_VALUE;
            }
        }
        return minAmt;
    }

    /**
     * Mirrors getMinWithdrawAmount for balances. Codes 2 and 0 read the first option or default to
     * 0. Codes 1 and 3 take the largest balance across options, or Integer.MIN_VALUE when there
     * are none. Any other code returns 0, and codes 2 and 0 need balanceByOptions non-null.
     */
    public final int getBalance(int withdrawalType) {
        int bal = 0;
        if (withdrawalType == 2) {
            if (balanceByOptions.RECHARGE != null && balanceByOptions.RECHARGE.size() > 0) {
                bal = balanceByOptions.RECHARGE.get(0).balance;
            }
        } else if (withdrawalType == 1) {
            if (balanceByOptions != null && balanceByOptions.WALLET != null && balanceByOptions.WALLET.size() > 0) {
                // Starts at Integer.MIN_VALUE so any option's balance replaces it; balances [30,
                // 80, 10] end at 80.
                bal = Integer.MIN_VALUE;
                for (TransferAccountsResponseModel.BalanceByWithdrawOptions balanceByWithdrawOptions : balanceByOptions.WALLET) {
                    if (bal < balanceByWithdrawOptions.balance) {
                        bal = balanceByWithdrawOptions.balance;
                    }
                }
            } else {
                // With no wallet options the balance is Integer.MIN_VALUE, below any minimum, so
                // the route is disabled.
                bal = Integer.MIN_VALUE;
            }
        } else if (withdrawalType == 0) {
            if (balanceByOptions.BANK != null && balanceByOptions.BANK.size() > 0) {
                bal = balanceByOptions.BANK.get(0).balance;
            }
        } else if (withdrawalType == 3) {
            if (balanceByOptions != null && balanceByOptions.VOUCHER != null && balanceByOptions.VOUCHER.size() > 0) {
                bal = Integer.MIN_VALUE;
                for (TransferAccountsResponseModel.BalanceByWithdrawOptions balanceByWithdrawOptions : balanceByOptions.VOUCHER) {
                    if (bal < balanceByWithdrawOptions.balance) {
                        bal = balanceByWithdrawOptions.balance;
                    }
                }
            } else {
                bal = Integer.MIN_VALUE;
            }
        }
        return bal;
    }

    /**
     * Stores the status code and returns it; updateViews uses it only on its next call.
     */
    public static int setResponseCode(WithdrawalsFragment fragment, int code) { return fragment.responseCode = code; }

    /**
     * Redraws through updateViews, which draws nothing until the activity and views exist.
     */
    public static void refreshViews(WithdrawalsFragment fragment) { fragment.updateViews(); }

    public static TransferAccountsResponseModel setAccountsResponse(WithdrawalsFragment fragment, TransferAccountsResponseModel response) { return fragment.accountsResponse = response; }

    public static TransferAccountsResponseModel getAccountsResponse(WithdrawalsFragment fragment) { return fragment.accountsResponse; }

    /**
     * This and the next three setters write into accountsResponse, so setAccountsResponse must run
     * first or they throw NullPointerException.
     */
    public static ArrayList<BankAccountsDetailsModel> setBankAccounts(WithdrawalsFragment fragment, ArrayList<BankAccountsDetailsModel> accounts) { return fragment.accountsResponse.bank_accounts = accounts; }

    public static ArrayList<RechargeAccountDetailsModel> setRechargeAccounts(WithdrawalsFragment fragment, ArrayList<RechargeAccountDetailsModel> accounts) { return fragment.accountsResponse.recharge_accounts = accounts; }

    public static ArrayList<WalletAccountDetailsModel> setWalletAccounts(WithdrawalsFragment fragment, ArrayList<WalletAccountDetailsModel> accounts) { return fragment.accountsResponse.wallet_accounts = accounts; }

    public static ArrayList<VoucherAccountDetailsModel> setVouchers(WithdrawalsFragment fragment, ArrayList<VoucherAccountDetailsModel> vouchers) { return fragment.accountsResponse.vouchers = vouchers; }

    /**
     * Also writes into accountsResponse and has the same precondition as the list setters.
     */
    public static TransferAccountsResponseModel.Limits setLimits(WithdrawalsFragment fragment, TransferAccountsResponseModel.Limits limits) { return fragment.accountsResponse.limit = limits; }

    public static TransferAccountsResponseModel.WithdrawalBalance setWithdrawalBalance(WithdrawalsFragment fragment, TransferAccountsResponseModel.WithdrawalBalance balance) { return fragment.withdrawalBalance = balance; }

    /**
     * Overload that sets the voucher list on the current withdrawalBalance; the other overload
     * must have set the balance object first.
     */
    public static ArrayList<VoucherBalanceDetailsModel> setWithdrawalBalance(WithdrawalsFragment fragment, ArrayList<VoucherBalanceDetailsModel> voucher) { return fragment.withdrawalBalance.voucher = voucher; }

    public static TransferAccountsResponseModel.WithdrawalBalance getWithdrawalBalance(WithdrawalsFragment fragment) { return fragment.withdrawalBalance; }

    public static ArrayList<TransferAccountsResponseModel.BalanceByCurrencyType> setBalanceByCurrency(WithdrawalsFragment fragment, ArrayList<TransferAccountsResponseModel.BalanceByCurrencyType> balances) { return fragment.balanceByCurrency = balances; }

    /**
     * balanceByOptions and withdrawalTypes feed getBalance and getMinWithdrawAmount, and both must
     * be set before updateViews renders a 200 response.
     */
    public static TransferAccountsResponseModel.BalanceByWithdrawOptionsForTypes setBalanceByOptions(WithdrawalsFragment fragment, TransferAccountsResponseModel.BalanceByWithdrawOptionsForTypes options) { return fragment.balanceByOptions = options; }

    public static TransferAccountsResponseModel.WithdrawalTypes setWithdrawalTypes(WithdrawalsFragment fragment, TransferAccountsResponseModel.WithdrawalTypes types) { return fragment.withdrawalTypes = types; }

    /**
     * Returns the root view, which is null before onCreateView has run.
     */
    public static View getMainView(WithdrawalsFragment fragment) { return fragment.mainView; }

    /**
     * Callback contract for choosing a withdrawal option. One method reports a single account and
     * the other two report a list of wallet or voucher accounts; each one carries the option's
     * limits and a route code.
     */
    public interface OptionActionListener {
        void onAccountSelected(TransferAccountsResponseModel.LimitsByWithdrawOptions option, BaseTransferAccountModel account, int withdrawalType);

        void onWalletAccountsSelected(TransferAccountsResponseModel.LimitsByWithdrawOptions option, ArrayList<WalletAccountDetailsModel> walletAccounts, int withdrawalType);

        void onVoucherAccountsSelected(TransferAccountsResponseModel.LimitsByWithdrawOptions option, ArrayList<VoucherAccountDetailsModel> voucherAccounts, int withdrawalType);

    }
}
