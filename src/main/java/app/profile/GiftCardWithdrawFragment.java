/*
 * Lists the gift card (voucher) withdrawal options of a transfer account as radio rows and hands
 * the chosen one to the host activity. The account is stored as the "ACCOUNT" parcelable by
 * newInstance and read back in onCreate. onCreateView then builds one row per VOUCHER limit, fills
 * in the matching balance by withdraw_option_id and preselects the first row. Per-row listeners
 * get this fragment and their option, and change radioButtons and selectedOption. Proceed sends
 * selectedOption and the account's vouchers to the activity, which must implement
 * WithdrawalsFragment.OptionActionListener.
 */
package app.profile;

import android.content.Context;
import app.ui.profile.WithdrawalsFragment;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;

import java.util.ArrayList;

import app.analytics.events.tracking.AnalyticsLogger;
import app.device.FontLoader;
import app.ui.base.BaseFragment;
import app.ui.widget.CustomTypefaceSpan;
import androidx.core.content.ContextCompat;

public class GiftCardWithdrawFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays null until onCreate finds an "ACCOUNT" bundle. While it is null, onCreateView builds
     * no rows.
     */
    public TransferAccountsResponseModel account = null;
    public LinearLayout container;
    public TextView cancelButton, selectLabel, proceedButton;
    public WithdrawalsFragment.OptionActionListener mListener;
    public ArrayList<TransferAccountsResponseModel.LimitsByWithdrawOptions> limits;
    /**
     * Set to the first row's limit in onCreateView and replaced through setSelectedOption. It
     * stays null when there are no limits.
     */
    public TransferAccountsResponseModel.LimitsByWithdrawOptions selectedOption;
    /**
     * Holds one button per built row, in list order. Each button's tag is its option's
     * withdraw_option_id.
     */
    public ArrayList<AppCompatRadioButton> radioButtons = new ArrayList<>();
    public ArrayList<TransferAccountsResponseModel.BalanceByWithdrawOptions> balances;

    public GiftCardWithdrawFragment() {
    }

    // Accessors used by the option listeners.
    public static LinearLayout getContainer(GiftCardWithdrawFragment fragment) {
        return fragment.container;
    }

    public static ArrayList<AppCompatRadioButton> getRadioButtons(GiftCardWithdrawFragment fragment) {
        return fragment.radioButtons;
    }

    /**
     * Stores the option on the given fragment and returns that same option, so a caller can chain
     * the value.
     */
    public static TransferAccountsResponseModel.LimitsByWithdrawOptions setSelectedOption(GiftCardWithdrawFragment fragment,
            TransferAccountsResponseModel.LimitsByWithdrawOptions option) {
        fragment.selectedOption = option;
        return option;
    }

    public LinearLayout getContainer() { return container; }

    public ArrayList<AppCompatRadioButton> getRadioButtons() { return radioButtons; }

    public void setSelectedOption(TransferAccountsResponseModel.LimitsByWithdrawOptions option) { setSelectedOption(this, option); }

    /**
     * The account goes under the same "ACCOUNT" key that onCreate reads back.
     */
    public static GiftCardWithdrawFragment newInstance(TransferAccountsResponseModel account) {
        Bundle args = new Bundle();
        args.putParcelable("ACCOUNT", account);
        GiftCardWithdrawFragment transferFragment = new GiftCardWithdrawFragment();
        transferFragment.setArguments(args);
        return transferFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OptionActionListener. Otherwise attaching fails
            // with a ClassCastException that names the context.
            mListener = (WithdrawalsFragment.OptionActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnBankSelected");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Cancel only acts while attached. It swaps in the ripple background, logs both
            // analytics events and then triggers back navigation.
            case R.id.btnCancel:
                if (getActivity() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cancelButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect_white_button));
                    }
                    AnalyticsLogger.sendGaEvent("Item Tap", "Withdrawal Cancel", "Gift Card");
                    new AnalyticsLogger.EventBuilder().setEventName("withdrawal_cancel_voucher").setSource("voucher_details").setDestination("withdrawal").send();
                    getActivity().onBackPressed();
                }
                break;
            case R.id.btnProceed:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    proceedButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect));
                }
                AnalyticsLogger.sendGaEvent("CTA_Click", "Withdrawal Proceed", "Gift Card");
                new AnalyticsLogger.EventBuilder().setEventName("withdrawal_proceed_voucher").setSource("voucher_details").setDestination("withdrawal_transfer_voucher").send();
                // Passes the current selection, the account's vouchers and the fixed code 3 to the
                // activity.
                mListener.onVoucherAccountsSelected(selectedOption, account.vouchers, 3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore the fragment's state here
        Bundle bundle = savedInstanceState != null && savedInstanceState.containsKey("ACCOUNT") ? savedInstanceState : getArguments();
        if (bundle != null) {
            account = bundle.getParcelable("ACCOUNT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_withdrawal_giftcard_details, container, false);

        selectLabel = (TextView) view.findViewById(R.id.tvSelectVoucher);
        cancelButton = (TextView) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        proceedButton = (TextView) view.findViewById(R.id.btnProceed);
        proceedButton.setOnClickListener(this);

        // The prompt text is set in medium weight and black, then put into the template's
        // placeholder by expandTemplate.
        SpannableString selectVoucher = new SpannableString("Select Partner");
        selectVoucher.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, selectVoucher.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectVoucher.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.black)), 0, selectVoucher.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectLabel.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_giftcard_transfer), selectVoucher));

        this.container = (LinearLayout) view.findViewById(R.id.parentVoucher);

        getActivity().setTitle("Select Gift Card Partner");

        // Limits and balances come only from non-null parts of the account. A missing part leaves
        // its list null.
        if (account != null) {
            if (account.withdrawal_types != null) {
                limits = account.withdrawal_types.VOUCHER;
            }
            if (account.balance_by_withdraw_options != null) {
                balances = account.balance_by_withdraw_options.VOUCHER;
            }
        }

        // Runs only when there is at least one VOUCHER limit. Otherwise the container stays empty
        // and selectedOption stays null.
        if (limits != null && limits.size() > 0) {
            int count = 0;
            for (TransferAccountsResponseModel.LimitsByWithdrawOptions limit : limits) {

                View child = LayoutInflater.from(getActivity()).inflate(R.layout.layout_voucher_withdrawal_item, null, false);
                AppCompatRadioButton radioButtonVoucher = (AppCompatRadioButton) child.findViewById(R.id.rButtonVoucher);
                TextView voucharName = (TextView) child.findViewById(R.id.tvVoucherName);
                TextView tvBalanceVoucher = (TextView) child.findViewById(R.id.tvBalanceVoucher);
                TextView maxWithdraw = (TextView) child.findViewById(R.id.tvMaximumWithdrawAmountVoucher);
                TextView dailyWithDraw = (TextView) child.findViewById(R.id.tvDailyMaximumWithdrawLimitVoucher);

                // The row and its button share the same tag, so a listener can find a row from its
                // button's tag through findViewWithTag.
                child.setTag(limit.withdraw_option_id);
                radioButtonVoucher.setTag(limit.withdraw_option_id);

                if (!TextUtils.isEmpty(limit.name)) {
                    voucharName.setText(limit.name);
                }

                // Every balance whose id matches writes the text, so the last match wins. A row
                // with no match keeps the layout's default balance text.
                if (balances != null) {
                    for (TransferAccountsResponseModel.BalanceByWithdrawOptions balance : balances) {
                        if (limit.withdraw_option_id == balance.withdraw_option_id) {
                            SpannableString voucherBalance = new SpannableString(String.valueOf(balance.balance));
                            voucherBalance.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, voucherBalance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            voucherBalance.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.grass)), 0, voucherBalance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvBalanceVoucher.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_voucher_balance), voucherBalance));
                        }
                    }
                }

                maxWithdraw.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_max_withdraw_wallet), String.valueOf(limit.max_withdraw_amount)));
                dailyWithDraw.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_daily_withdraw_limit_wallet), String.valueOf(limit.daily_withdraw_amount)));

                // count rises on every pass, so only the first row is preselected, with the
                // checked drawable and red name.
                if (count == 0) {

                    selectedOption = limit;
                    radioButtonVoucher.setChecked(true);
                    radioButtonVoucher.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_button_checked_inset));
                    voucharName.setTextColor(ContextCompat.getColor(getActivity(), R.color.cashback_v3_red));
                }
                count++;

                // Listeners are attached after the initial setChecked, so preselecting the first
                // row does not fire them.
                radioButtonVoucher.setOnCheckedChangeListener(new VoucherCheckedChangeListener(this, limit));
                voucharName.setOnClickListener(new RadioButtonClickListener2(this, radioButtonVoucher));
                // The button joins radioButtons before its row is added to the container, keeping
                // both in the same order.
                radioButtons.add(radioButtonVoucher);
                this.container.addView(child);
            }
        }

        return view;
    }
}
