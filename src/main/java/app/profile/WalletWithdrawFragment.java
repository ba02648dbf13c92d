/*
 * Lists the e-wallet withdrawal options of a transfer account as radio rows and hands the chosen
 * one to the host activity. newInstance stores the account as the "ACCOUNT" parcelable, and
 * onCreate reads it back. onCreateView builds one row per WALLET limit and preselects the first.
 * Each button gets a WalletRadioListener, which keeps one row checked and updates selectedOption
 * through the static accessors. Each name label gets a RadioButtonClickListener3. Proceed passes
 * the selection and the account's wallet accounts to the activity, which must implement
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

public class WalletWithdrawFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until onCreate finds an "ACCOUNT" bundle. While it is null, no rows are built.
     */
    public TransferAccountsResponseModel account = null;
    public LinearLayout container;
    public TextView cancelButton, proceedButton, selectLabel;
    public WithdrawalsFragment.OptionActionListener mListener;
    public ArrayList<TransferAccountsResponseModel.LimitsByWithdrawOptions> limits;
    /**
     * Set to the first row's limit in onCreateView, then replaced by WalletRadioListener. It stays
     * null when there are no wallet limits.
     */
    public TransferAccountsResponseModel.LimitsByWithdrawOptions selectedOption;
    /**
     * Holds one button per row, in list order. WalletRadioListener walks this list to uncheck all
     * but the chosen button.
     */
    public ArrayList<AppCompatRadioButton> radioButtons = new ArrayList<>();

    public WalletWithdrawFragment() {
    }

    // Accessors used by the option listeners.
    public static LinearLayout getContainer(WalletWithdrawFragment fragment) {
        return fragment.container;
    }

    public static ArrayList<AppCompatRadioButton> getRadioButtons(WalletWithdrawFragment fragment) {
        return fragment.radioButtons;
    }

    /**
     * Stores the option on the given fragment and returns it, so WalletRadioListener can set the
     * selection without touching the field directly.
     */
    public static TransferAccountsResponseModel.LimitsByWithdrawOptions setSelectedOption(WalletWithdrawFragment fragment,
            TransferAccountsResponseModel.LimitsByWithdrawOptions option) {
        fragment.selectedOption = option;
        return option;
    }

    /**
     * The key here must match the "ACCOUNT" key that onCreate reads.
     */
    public static WalletWithdrawFragment newInstance(TransferAccountsResponseModel account) {
        Bundle args = new Bundle();
        args.putParcelable("ACCOUNT", account);
        WalletWithdrawFragment transferFragment = new WalletWithdrawFragment();
        transferFragment.setArguments(args);
        return transferFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Attaching fails with a ClassCastException naming the context unless the host
            // implements OptionActionListener.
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
            // Back navigation happens before the analytics events are sent. Nothing happens while
            // the fragment is detached.
            case R.id.btnCancel:
                if (getActivity() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cancelButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect_white_button));
                    }
                    getActivity().onBackPressed();
                    AnalyticsLogger.sendGaEvent("Item Tap", "Withdrawal Cancel", "Wallet");
                    new AnalyticsLogger.EventBuilder().setEventName("withdrawal_cancel_wallet").setSource("wallet_details").setDestination("withdrawal").send();
                }
                break;

            // Only acts while attached. It sends the current selection, the account's wallet
            // accounts and the fixed code 1 to the activity.
            case R.id.btnProceed:
                if (getActivity() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        proceedButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect));
                    }
                    AnalyticsLogger.sendGaEvent("CTA_Click", "Withdrawal Proceed", "Wallet");
                    new AnalyticsLogger.EventBuilder().setEventName("withdrawal_proceed_wallet").setSource("wallet_details").setDestination("withdrawal_transfer_wallet").send();
                    mListener.onWalletAccountsSelected(selectedOption, account.wallet_accounts, 1);
                }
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
        View view = inflater.inflate(R.layout.fragment_withdrawal_wallet_details, container, false);

        selectLabel = (TextView) view.findViewById(R.id.tvSelectWallet);
        cancelButton = (TextView) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        proceedButton = (TextView) view.findViewById(R.id.btnProceed);
        proceedButton.setOnClickListener(this);

        // The prompt is set in medium weight and black, then put into the template's placeholder
        // by expandTemplate.
        SpannableString selectWallet = new SpannableString("Select E-Wallet");
        selectWallet.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, selectWallet.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectWallet.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.black)), 0, selectWallet.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectLabel.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_recharge_transfer), selectWallet));
        this.container = (LinearLayout) view.findViewById(R.id.parentWallets);

        // Limits come only from the account's withdrawal types. If either is null, limits stays
        // null and no rows are built.
        if (account != null) {
            if (account.withdrawal_types != null) {
                limits = account.withdrawal_types.WALLET;
            }
        }

        if (limits != null && limits.size() > 0) {
            int count = 0;
            for (TransferAccountsResponseModel.LimitsByWithdrawOptions limit : limits) {

                View child = LayoutInflater.from(getActivity()).inflate(R.layout.layout_wallet_withdrawal_item, null, false);
                AppCompatRadioButton radioButtonWallet = (AppCompatRadioButton) child.findViewById(R.id.rButtonWallet);
                TextView walletName = (TextView) child.findViewById(R.id.tvWalletName);
                TextView maxWithdraw = (TextView) child.findViewById(R.id.tvMaximumWithdrawAmountWallet);
                TextView dailyWithDraw = (TextView) child.findViewById(R.id.tvDailyMaximumWithdrawLimitWallet);

                // The row and its button share the withdraw_option_id tag, which lets
                // WalletRadioListener find the name label from a button.
                child.setTag(limit.withdraw_option_id);
                radioButtonWallet.setTag(limit.withdraw_option_id);

                if (!TextUtils.isEmpty(limit.name)) {
                    walletName.setText(limit.name);
                }

                maxWithdraw.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_max_withdraw_wallet), String.valueOf(limit.max_withdraw_amount)));
                dailyWithDraw.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_daily_withdraw_limit_wallet), String.valueOf(limit.daily_withdraw_amount)));

                // count becomes 1 after the first row, so only that row starts checked, with the
                // red name and checked drawable.
                if (count == 0) {
                    selectedOption = limit;
                    radioButtonWallet.setChecked(true);
                    radioButtonWallet.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_button_checked_inset));
                    walletName.setTextColor(ContextCompat.getColor(getActivity(), R.color.cashback_v3_red));
                    count++;
                }

                // Set after the initial setChecked, so preselecting the first row does not fire
                // the listener.
                radioButtonWallet.setOnCheckedChangeListener(new WalletRadioListener(this, limit));
                walletName.setOnClickListener(new RadioButtonClickListener3(this, radioButtonWallet));
                // The button is added to the group before its row joins the container, keeping
                // both lists in the same order.
                radioButtons.add(radioButtonWallet);
                this.container.addView(child);
            }
        }
        // The title is set after the rows are built, so the activity shows the wallet prompt while
        // this fragment's view is created.
        getActivity().setTitle("Select E-Wallet");
        return view;
    }
}
