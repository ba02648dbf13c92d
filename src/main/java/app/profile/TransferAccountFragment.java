/*
 * Shows one withdrawal destination and lets the user enter an amount and send a transfer request.
 * The destination is a bank account, e-wallet, mobile recharge account or gift card partner,
 * chosen by the integer accountType 0 to 3. newInstance packs the account, limits and the wallet
 * and voucher lists into arguments; onCreate restores them from saved state or arguments, and
 * onCreateView fills the matching section and reads the min, max and daily limits. onClick runs a
 * two-mode flow keyed on the Proceed button's text: PROCEED validates the amount and calls
 * submitTransfer, while SAVE reuses the amount field to add a wallet by phone number. Wallet rows
 * built by setupWalletSection share selectedWallet and walletRadioButtons with the add and delete
 * flows, which rebuild the rows after the server replies.
 */
package app.profile;

import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RechargeCircleInfoModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel.LimitsByWithdrawOptions;
import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.BaseTransferAccountModel;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.VoucherAccountDetailsModel;
import in.welrotro.androidapp.retrofit.transferaccounts.WalletAccountDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.Analytics;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events2.TransferAccountUpdateEvent;
import app.tracking.annotations.AnalyticsTag;
import app.ui.adapter.BaseListAdapter;
import app.ui.base.BaseFragment;
import app.ui.widget.CustomTypefaceSpan;
import app.dialogs.MessageDialog;
import app.dialogs.MessageDialog2;
import app.dialogs.SimpleListDialog;
import app.device.FontLoader;
import app.prefs.SessionManager;
import app.view.ViewInflater;
import in.welrotro.androidapp.retrofit.RestCallBack;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@AnalyticsTag(name = "start_transfer")

public class TransferAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Account handed in under the TRANSFER_ACCOUNT key. onCreateView and onClick cast it to the
     * bank model when accountType is 0 and to the recharge model when it is 2, so the caller must
     * pass the subtype that matches accountType.
     */
    public BaseTransferAccountModel selectedAccount;
    public BankAccountsDetailsModel bankAccount;
    public RechargeAccountDetailsModel rechargeAccount;
    /**
     * Wallets from WALLET_LIST; only those whose withdraw_option_id equals withdrawOption's get a
     * row. The add and delete callbacks grow and shrink this list, and onSaveInstanceState writes
     * it back so those changes survive recreation.
     */
    public ArrayList<WalletAccountDetailsModel> walletAccounts;
    public ArrayList<VoucherAccountDetailsModel> voucherAccounts;
    /**
     * Limits of the chosen withdraw option. It supplies the min, max and daily amounts, the id
     * that filters wallet and voucher rows, and the wallet_id for a new wallet. When it is null,
     * the limits become "---".
     */
    public LimitsByWithdrawOptions withdrawOption;
    /**
     * Gift card matched in onCreateView by withdraw option id. It stays null when nothing matches,
     * which makes Proceed show the no gift card toast.
     */
    public VoucherAccountDetailsModel voucherAccount;
    /**
     * Wallet a transfer goes to. setupWalletSection sets it to the first shown row, the radio
     * listeners change it, and a successful delete clears it.
     */
    public WalletAccountDetailsModel selectedWallet = null;
    public List<RechargeCircleInfoModel> rechargeCircles;
    public RechargeCircleInfoModel rechargeCircle;
    /**
     * Destination kind: 0 bank, 1 wallet, 2 recharge, 3 gift card. It picks the section shown, the
     * analytics event names and the Proceed branch. It is read with getInt, so a bundle without
     * the key yields 0.
     */
    public int accountType;
    /**
     * Radio buttons of the shown wallet rows, used to uncheck every row except the selected one.
     * setupWalletSection clears and refills it each time it runs.
     */
    public ArrayList<AppCompatRadioButton> walletRadioButtons = new ArrayList<>();
    /**
     * Holds the recharge_circle_id picked in the circle dialog, not a list position. -1 means no
     * circle has been chosen, which blocks a recharge whose account has no circle name.
     */
    public int selectedCircleIndex = -1;
    /**
     * Limits are kept as text for the note and parsed back with Integer.parseInt on Proceed. The
     * entered amount is checked against minAmount and dailyAmount; maxAmount is only displayed.
     */
    public String maxAmount, dailyAmount, minAmount;

    public TextView accountNumberText,
            bankNameText,
            branchNameText,
            ifscText,
            mobileText,
            providerText,
            noteText,
            addWalletButton,
            selectLabel,
            cancelButton,
            proceedButton,
            emailText,
            phoneText,
            rechargeCircleText;
    /**
     * Section containers. onCreateView hides all but the one for accountType, and
     * userAccountsLayout holds the generated wallet rows.
     */
    public LinearLayout rechargeLayout, walletLayout, bankLayout, voucherLayout, userAccountsLayout;
    /**
     * amountInput doubles as the phone field in SAVE mode, with its length filter switching
     * between 5 and 10. phoneInput appears only for a bank account without a stored phone number.
     */
    public AppCompatEditText amountInput, phoneInput;
    public ImageView partnerLogo;
    public ScrollView scrollView;

    /**
     * Must be ticked before submitTransfer sends anything. Its label names the logged-in user, and
     * it is hidden in SAVE mode.
     */
    public AppCompatCheckBox confirmCheckBox;

    @Override
    public void onClick(View v) {
        // Handles the three views registered in onCreateView: Cancel, Proceed and the add wallet
        // link.
        switch (v.getId()) {
            case R.id.btnCancel: {
                if (getActivity() != null) {

                    if (Build.VERSION.SDK_INT >= 21) {
                        cancelButton.setBackground(ContextCompat.getDrawable
                                (getActivity(), R.drawable.ripple_effect_white_button));
                    }
                    // The Proceed button's text is the mode flag. PROCEED means amount entry;
                    // anything else (SAVE) means a new wallet's phone number is being typed into
                    // amountInput. In amount mode, Cancel logs a cancel event for the current type
                    // and closes the activity; in SAVE mode it only returns the form to amount
                    // entry.
                    if (proceedButton.getText().equals("PROCEED")) {
                        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                            // Event names differ per type. An accountType outside 0 to 3 logs
                            // nothing but still finishes the activity.
                            if (accountType == 2) {
                                //Recharge
                                AnalyticsLogger.sendGaEvent("Item Tap", "Amount Added Cancel", "Recharge");
                                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                                builder.setEventName("transfer_cancel_recharge");
                                builder.setSourceClass(TransferAccountFragment.class);
                                builder.setDestination("withdrawal");
                                builder.send();
                            } else if (accountType == 1) {
                                AnalyticsLogger.sendGaEvent("Item Tap", "Amount Added Cancel", "Wallet");
                                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                                builder.setEventName("transfer_cancel_wallet");
                                builder.setSourceClass(TransferAccountFragment.class);
                                builder.setDestination("withdrawal");
                                builder.send();
                            } else if (accountType == 0) {
                                AnalyticsLogger.sendGaEvent("Item Tap", "Amount Added Cancel", "Bank");
                                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                                builder.setEventName("transfer_cancel_bank");
                                builder.setSourceClass(TransferAccountFragment.class);
                                builder.setDestination("withdrawal");
                                builder.send();
                            } else if(accountType == 3){
                                AnalyticsLogger.sendGaEvent("Item Tap", "Amount Added Cancel", "Gift Card");
                                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                                builder.setEventName("transfer_cancel_voucher");
                                builder.setSourceClass(TransferAccountFragment.class);
                                builder.setDestination("withdrawal");
                                builder.send();

                            }
                            // Finishes the host activity rather than popping a back stack entry,
                            // so the whole transfer screen closes.
                            getActivity().finish();
                        }
                    } else {
                        // Undoes the SAVE mode set by the add wallet link or by an empty wallet
                        // list: hint, button text, checkbox and the 5 character amount limit. The
                        // typed text is left in the field.
                        amountInput.setHint("Enter Amount");
                        proceedButton.setText("PROCEED");
                        confirmCheckBox.setVisibility(View.VISIBLE);
                        setAmountMaxLength(5);
                    }
                }

                break;

            }

            case R.id.btnProceed: {

                if (getActivity() != null) {
                    if (proceedButton.getText().equals("PROCEED")) {
                        if (accountType == 2) {
                            // Recharge
                            AnalyticsLogger.sendGaEvent("CTA_Click", "Amount Added Proceed", "Recharge");
                        } else if (accountType == 1) {
                            AnalyticsLogger.sendGaEvent("CTA_Click", "Amount Added Proceed", "Wallet");
                        } else if (accountType == 0) {
                            //Bank
                            AnalyticsLogger.sendGaEvent("CTA_Click", "Amount Added Proceed", "Bank");
                        } else if(accountType == 3){
                            // Gift Card
                            AnalyticsLogger.sendGaEvent("CTA_Click", "Amount Added Proceed", "Gift Card");
                        }
                        if (Build.VERSION.SDK_INT >= 21) {
                            proceedButton.setBackground(ContextCompat.getDrawable
                                    (getActivity(), R.drawable.ripple_effect));
                        }
                        // A wallet transfer with no wallets cannot go on, so the form switches to
                        // SAVE mode and returns before any amount checks. The scroll is posted so
                        // it runs after the layout change and lands on the input.
                        if (accountType == 1 && (walletAccounts == null || walletAccounts.size() <= 0)) {

                            Toast.makeText(getActivity(), "Please add a new Wallet Account..", Toast.LENGTH_SHORT).show();
                            amountInput.setHint("Enter Mobile Number");
                            proceedButton.setText("SAVE");
                            confirmCheckBox.setVisibility(View.GONE);
                            setAmountMaxLength(10);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });

                            return;
                        }
                        // valid starts false and only the in-range branch sets it true, so empty,
                        // zero, non-numeric or out-of-range input stops here after a toast.
                        boolean valid = false;
                        if (TextUtils.isEmpty(amountInput.getText())) {
                            Toast.makeText(getActivity(), "Please enter the Amount..", Toast.LENGTH_SHORT).show();
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.smoothScrollTo(0, scrollView.getBottom());
                                }
                            });

                        } else {
                            Editable text = amountInput.getText();
                            // A plain "0" is rejected outright; other strings go to parseInt.
                            // Example with min 10 and daily 5000: "5" fails as below the minimum,
                            // "6000" fails as above the maximum, and "250" passes. The upper bound
                            // is dailyAmount, not maxAmount.
                            if (text.length() != 0 && !text.toString().equals("0")) {
                                try {
                                    int enteredAmount = Integer.parseInt(text.toString());
                                    // When withdrawOption was null the limits are "---". Parsing
                                    // them then throws NumberFormatException, so every amount gets
                                    // the valid number toast.
                                    if (enteredAmount < Integer.parseInt(minAmount)) {
                                        valid = false;
                                        Toast.makeText(WelroTro.appContext, "Amount is less than minimum transfer amount", Toast.LENGTH_SHORT).show();
                                    } else if (enteredAmount > Integer.parseInt(dailyAmount)) {
                                        valid = false;
                                        Toast.makeText(WelroTro.appContext, "Amount is greater than the maximum transfer amount", Toast.LENGTH_SHORT).show();
                                    } else {
                                        valid = true;
                                    }
                                } catch (NumberFormatException e) {
                                    valid = false;
                                    Toast.makeText(WelroTro.appContext, "Please enter a valid number", Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    Crashlytics.logException(ex);
                                }
                            } else {
                                valid = false;
                                Toast.makeText(WelroTro.appContext, "Invalid Amount", Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (valid) {
                            // This is the same text already parsed in the range check, so it
                            // yields the same number.
                            int amount = Integer.parseInt(amountInput.getText().toString());
                            // Only the bank branch reads phone. It is the trimmed text of
                            // phoneInput even when that field is hidden.
                            String phone = phoneInput.getText().toString().trim();

                            // Each branch logs a proceed event named after the type before sending
                            // anything.
                            if (accountType == 2) {
                                //Recharge
                                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                                builder.setEventName("transfer_proceed_recharge");
                                builder.setSourceClass(TransferAccountFragment.class);
                                builder.setDestination("transfer_proceed_recharge");
                                builder.send();

                                final RechargeAccountDetailsModel model = (RechargeAccountDetailsModel) selectedAccount;
                                // A recharge account without a circle name shows the circle
                                // picker. Such a transfer first saves the picked circle to the
                                // account and submits only after that update succeeds.
                                if (TextUtils.isEmpty(model.recharge_circle_name) && rechargeCircleText.getVisibility() == View.VISIBLE) {
                                    if (selectedCircleIndex > -1) {
                                        final String circleName = rechargeCircleText.getText().toString();
                                        final int circleId = selectedCircleIndex;
                                        final int amounts = amount;

                                        // Update request for this recharge account (TXNMDA)
                                        // carrying the picked circle id. The values are copied
                                        // into finals so the callback can use them.
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("action", "update");
                                        params.put("account_type", "TXNMDA");
                                        params.put("account_id", String.valueOf(model.id));
                                        params.put("circle_id", circleId);
                                        params.put("withdraw_option_id", model.withdraw_option_id);

                                        Call<AccountAddDelModel> rCall = RestClient.REST_CLIENT.addOrDelAnAccount(params);
                                        rCall.enqueue(new Callback<AccountAddDelModel>() {
                                            @Override
                                            public void onResponse(Call<AccountAddDelModel> call, Response<AccountAddDelModel> response) {
                                                AccountAddDelModel addDelModel = response.body();
                                                // Status "1" or "2" counts as success. The circle is
                                                // copied onto the model, so a later Proceed fails
                                                // the empty-name check and submits directly. The
                                                // transfer uses the amount captured before the call.
                                                if (addDelModel != null && ("1".equals(addDelModel.status) || "2".equals(addDelModel.status))) {
                                                    model.recharge_circle_id = circleId;
                                                    model.recharge_circle_name = circleName;
                                                    submitTransfer(model, model.id, amounts, getAccountTypeLabel(model), getAccountName(model), null);
                                                } else {
                                                    Toast.makeText(getActivity(), "Failed to update recharge circle", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<AccountAddDelModel> call, Throwable t) {
                                                Toast.makeText(getActivity(), "Failed to update recharge circle", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        Toast.makeText(getActivity(), "Please select a recharge circle", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // The account already has a circle name or the picker is
                                    // hidden, so the transfer goes out without an update.
                                    submitTransfer(model, model.id, amount, getAccountTypeLabel(model), getAccountName(model), null);
                                }

                            } else if (accountType == 1) {
                                // Wallet
                                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                                builder.setEventName("transfer_proceed_wallet");
                                builder.setSourceClass(TransferAccountFragment.class);
                                builder.setDestination("transfer_proceed_wallet");
                                builder.send();
                                // selectedWallet is null when no row matched the withdraw option,
                                // or when the selected row was unchecked or deleted.
                                if (selectedWallet != null) {
                                    submitTransfer(selectedWallet, selectedWallet.id, amount, getAccountTypeLabel(selectedWallet), getAccountName(selectedWallet), null);
                                } else {
                                    Toast.makeText(getActivity(), "Please add a new Wallet Account", Toast.LENGTH_SHORT).show();
                                }

                            } else if (accountType == 0) {
                                // Bank
                                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                                builder.setEventName("transfer_proceed_bank");
                                builder.setSourceClass(TransferAccountFragment.class);
                                builder.setDestination("transfer_proceed_bank");
                                builder.send();
                                final BankAccountsDetailsModel model = (BankAccountsDetailsModel) selectedAccount;

                                // A visible phoneInput means the bank account had no stored phone,
                                // so a 10 digit number is required and passed to submitTransfer.
                                // Example: "98765 4321" is 10 characters after trim, but
                                // isDigitsOnly rejects it because of the space.
                                if (phoneInput.getVisibility() == View.VISIBLE) {
                                    if (TextUtils.isEmpty(phone)) {
                                        Toast.makeText(getActivity(), "Please enter your registered phone number", Toast.LENGTH_SHORT).show();
                                    } else if (phone.length() != 10 || !TextUtils.isDigitsOnly(phone)) {
                                        Toast.makeText(getActivity(), "Please enter a valid 10 digit phone number", Toast.LENGTH_SHORT).show();
                                    } else {
                                        submitTransfer(model, model.id, amount, getAccountTypeLabel(model), getAccountName(model), phone);
                                    }
                                } else {
                                    submitTransfer(model, model.id, amount, getAccountTypeLabel(model), getAccountName(model), phone);
                                }

                            } else if (accountType == 3) {
                                // Gift Card
                                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                                builder.setEventName("transfer_proceed_voucher");
                                builder.setSourceClass(TransferAccountFragment.class);
                                builder.setDestination("transfer_proceed_voucher");
                                builder.send();
                                // voucherAccount is set in onCreateView only when a voucher's
                                // option id matches withdrawOption.
                                VoucherAccountDetailsModel model = voucherAccount;
                                if (model != null) {
                                    submitTransfer(model, model.id, amount, getAccountTypeLabel(model), getAccountName(voucherAccount), null);
                                } else {
                                    Toast.makeText(getActivity(), "No gift card available", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // SAVE mode: amountInput holds the new wallet's phone number, which is
                        // accepted when it is exactly 10 characters after trimming. The field's
                        // filter caps it at 10.
                        boolean valid = false;
                        String phone = amountInput.getText().toString().trim();

                        if (TextUtils.isEmpty(phone)) {
                            Toast.makeText(getActivity(), "Please enter a Phone Number", Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(phone) && phone.length() == 10) {
                            valid = true;
                        } else {
                            Toast.makeText(getActivity(), "Please enter a valid Phone Number", Toast.LENGTH_SHORT).show();
                        }
                        if (valid) {
                            // Proceed stays disabled while the add request runs and both callbacks
                            // enable it again, so a second tap cannot send another add meanwhile.
                            proceedButton.setEnabled(false);
                            final MessageDialog2 dialog = new MessageDialog2(getActivity(), false, false, R.drawable.animated_cashback_mascot_red_vector,
                                    "Adding Account", "Adding your account details", null, null, null);

                            dialog.show();
                            // Add Wallet
                            final WalletAccountDetailsModel model = new WalletAccountDetailsModel();
                            model.email_address = "";
                            model.mobile_number = amountInput.getText().toString().trim();
                            model.type = "TXNWDA";
                            if (withdrawOption != null) {
                                model.withdraw_option_id = withdrawOption.withdraw_option_id;
                            }

                            // Add request with account type TXNWDA and the phone number. wallet_id
                            // repeats the withdraw option id and is left out without a withdraw
                            // option.
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("withdraw_option_id", model.withdraw_option_id);
                            params.put("account_type", "TXNWDA");
                            params.put("username", "");
                            params.put("email", "");
                            params.put("phone_number", model.mobile_number);
                            if (withdrawOption != null) {
                                params.put("wallet_id", withdrawOption.withdraw_option_id);
                            }
                            params.put("action", "add");
                            Call<AccountAddDelModel> call = RestClient.REST_CLIENT.addOrDelAnAccount(params);
                            call.enqueue(new Callback<AccountAddDelModel>() {
                                @Override
                                public void onResponse(Call<AccountAddDelModel> call, Response<AccountAddDelModel> response) {
                                    dialog.dismiss();
                                    proceedButton.setEnabled(true);
                                    AccountAddDelModel result = response.body();
                                    // Only status "1" counts as added. On success the model gets
                                    // the server id and joins walletAccounts, the form returns to
                                    // amount mode, and the rows are rebuilt, which preselects the
                                    // first matching wallet.
                                    if (result != null && "1".equals(result.status)) {
                                        if (walletAccounts == null) {
                                            walletAccounts = new ArrayList<>();
                                        }
                                        // The server's id, which a transfer to this wallet sends.
                                        model.id = result.id;
                                        walletAccounts.add(model);
                                        amountInput.setText("");
                                        amountInput.setHint("Enter Amount");
                                        proceedButton.setText("PROCEED");
                                        confirmCheckBox.setVisibility(View.VISIBLE);
                                        setAmountMaxLength(5);
                                        // The rows are cleared first because setupWalletSection
                                        // only appends views.
                                        userAccountsLayout.removeAllViews();
                                        setupWalletSection();
                                    } else if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "Failed to Add Account", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<AccountAddDelModel> call, Throwable t) {
                                    dialog.dismiss();
                                    proceedButton.setEnabled(true);
                                }
                            });
                        } else {
                            proceedButton.setEnabled(true);
                        }
                    }
                }

                break;
            }

            // The add wallet link only switches to SAVE mode; the next Proceed tap sends the
            // request.
            case R.id.tvAddWalletAccountButton: {
                amountInput.setHint("Enter Mobile Number");
                confirmCheckBox.setVisibility(View.GONE);
                proceedButton.setText("SAVE");
                setAmountMaxLength(10);
            }
            break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments. Both use the same keys, written by
        // onSaveInstanceState and newInstance. Each parcelable is read only when present, so a
        // missing key leaves its field null.
        Bundle bundle = null;
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getArguments();
        }

        if (bundle != null) {
            if (bundle.getParcelable("TRANSFER_ACCOUNT") != null) {
                selectedAccount = (BaseTransferAccountModel) bundle.getParcelable("TRANSFER_ACCOUNT");
            }
            if (bundle.getParcelableArrayList("WALLET_LIST") != null) {
                walletAccounts = bundle.getParcelableArrayList("WALLET_LIST");
            }
            if(bundle.getParcelableArrayList("VOUCHER_LIST") != null) {
                voucherAccounts = bundle.getParcelableArrayList("VOUCHER_LIST");
            }
            if (bundle.getParcelable("SELECTED_WALLET_TYPE") != null) {
                withdrawOption = bundle.getParcelable("SELECTED_WALLET_TYPE");
            }
            // getInt returns 0 for a missing key, so the bank section is the default.
            accountType = bundle.getInt("ACCOUNT_TYPE");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the keys read in onCreate. The wallet list saved here includes wallets added or
        // removed on this screen.
        outState.putParcelable("TRANSFER_ACCOUNT", selectedAccount);
        outState.putParcelableArrayList("WALLET_LIST", walletAccounts);
        outState.putParcelableArrayList("VOUCHER_LIST", voucherAccounts);
        outState.putParcelable("SELECTED_WALLET_TYPE", withdrawOption);
        outState.putInt("ACCOUNT_TYPE", accountType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Bank, recharge, voucher and wallet-row sections start hidden, and only the one matching
        // accountType is shown below. The wallet layout keeps its inflated visibility.
        View v = inflater.inflate(R.layout.fragment_withdrawal_start_transfer, container, false);
        selectLabel = v.findViewById(R.id.tvSelect);
        scrollView = v.findViewById(R.id.layoutScroll);
        bankLayout = v.findViewById(R.id.layoutBank);
        bankLayout.setVisibility(View.GONE);
        rechargeLayout = v.findViewById(R.id.layoutRecharge);
        rechargeLayout.setVisibility(View.GONE);
        walletLayout = v.findViewById(R.id.layoutWallet);
        confirmCheckBox = v.findViewById(R.id.cBoxAccountConfirmation);
        confirmCheckBox.setVisibility(View.VISIBLE);
        voucherLayout = v.findViewById(R.id.layoutVoucher);
        voucherLayout.setVisibility(View.GONE);
        userAccountsLayout = v.findViewById(R.id.layoutUserAccounts);
        userAccountsLayout.setVisibility(View.GONE);

        accountNumberText = v.findViewById(R.id.tvAccountNumber);
        bankNameText = v.findViewById(R.id.tvBankName);
        branchNameText = v.findViewById(R.id.tvBranchName);
        ifscText = v.findViewById(R.id.tvIfscCode);
        phoneText = v.findViewById(R.id.tvphoneNumber);
        rechargeCircleText = v.findViewById(R.id.txtRechargeCircle);
        mobileText = v.findViewById(R.id.tvMobileNumber);
        providerText = v.findViewById(R.id.tvServiceProvider);
        partnerLogo = v.findViewById(R.id.ivPartnerLogo);
        emailText = v.findViewById(R.id.tvUserEmail);
        addWalletButton = v.findViewById(R.id.tvAddWalletAccountButton);
        // This fragment is the click listener for the add wallet link, Cancel and Proceed; onClick
        // tells them apart by view id.
        addWalletButton.setOnClickListener(this);
        noteText = v.findViewById(R.id.tvNote);
        phoneInput = v.findViewById(R.id.edtEnterPhoneNumber);
        amountInput = v.findViewById(R.id.edtEnterAmount);
        cancelButton = v.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        proceedButton = v.findViewById(R.id.btnProceed);
        proceedButton.setOnClickListener(this);
        // The form starts in amount mode. setupWalletSection may switch it to SAVE mode when there
        // are no wallets.
        proceedButton.setText("PROCEED");
        confirmCheckBox.setVisibility(View.VISIBLE);
        setAmountMaxLength(5);
        // The confirmation label puts the user's full name, or the email when the name is empty,
        // into the account_confirmation template in a medium font. With neither, or when logged
        // out, the checkbox is hidden.
        if (SessionManager.getInstance().isLoggedIn()) {
            String fullName = SessionManager.getInstance().userDetails.getUserFullName();
            String email = SessionManager.getInstance().userDetails.email;
            if (!TextUtils.isEmpty(fullName)) {
                SpannableString css = new SpannableString(fullName);
                css.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, css.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirmCheckBox.setText(TextUtils.expandTemplate(getString(R.string.account_confirmation), css));
            } else if (!TextUtils.isEmpty(email)) {
                SpannableString css = new SpannableString(email);
                css.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, css.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirmCheckBox.setText(TextUtils.expandTemplate(getString(R.string.account_confirmation), css));
            } else {
                confirmCheckBox.setVisibility(View.GONE);
            }
        } else {
            confirmCheckBox.setVisibility(View.GONE);
        }

        // Bank: the passed account is cast to the bank model. Its account number, bank, branch and
        // IFSC fill template strings in a regular font.
        if (accountType == 0) {
            bankAccount = (BankAccountsDetailsModel) selectedAccount;
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setEventName("withdrawal_transfer_bank");
            builder.setSource("bank_details");
            builder.send();
            getActivity().setTitle("Transfer to Bank Account");
            addWalletButton.setVisibility(View.GONE);
            final SpannableString span1 = new SpannableString("Select Bank Account");
            span1.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getActivity(), R.color.black)), 0, span1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            selectLabel.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_bank_transfer), span1));

            if (bankAccount != null) {
                bankLayout.setVisibility(View.VISIBLE);
                SpannableString span2 = new SpannableString(bankAccount.account_number);
                span2.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString span3 = new SpannableString(bankAccount.bank_name);
                span3.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString span4 = new SpannableString(bankAccount.branch_name);
                span4.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString span5 = new SpannableString(bankAccount.ifsc_code);
                span5.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A stored phone number is shown as text. Otherwise the phoneInput field appears,
                // and Proceed will then demand a 10 digit number.
                if (!TextUtils.isEmpty(bankAccount.phone_number)) {
                    SpannableString span6 = new SpannableString(bankAccount.phone_number);
                    span6.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    phoneText.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_registered_phone_number), span6));
                } else {
                    phoneText.setVisibility(View.GONE);
                    phoneInput.setVisibility(View.VISIBLE);
                }
                accountNumberText.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_bank_account_no), span2));
                bankNameText.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_bank_name), span3));
                branchNameText.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_branch_name), span4));
                ifscText.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_bank_ifsc), span5));

            }
        } else if (accountType == 1) {
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setEventName("withdrawal_transfer_wallet");
            builder.setSource("wallet_details");
            builder.send();
            getActivity().setTitle("Transfer Money");
            // Wallet rows, and the switch to SAVE mode when there are no wallets, come from
            // setupWalletSection, which the add and delete flows also call.
            setupWalletSection();

        } else if (accountType == 2) {
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setEventName("withdrawal_transfer_recharge");
            builder.setSource("recharge_details");
            builder.send();
            rechargeAccount = (RechargeAccountDetailsModel) selectedAccount;
            getActivity().setTitle("Recharge");
            addWalletButton.setVisibility(View.GONE);
            final SpannableString span1 = new SpannableString("Select Account");
            span1.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getActivity(), R.color.black)), 0, span1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            selectLabel.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_bank_transfer), span1));

            if (rechargeAccount != null) {
                rechargeLayout.setVisibility(View.VISIBLE);
                SpannableString span2 = new SpannableString(rechargeAccount.mobile_number);
                span2.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString span3 = new SpannableString(rechargeAccount.operator);
                span3.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A recharge account without a circle name needs one. The circle list is fetched
                // in the background and the circle text becomes a button that opens the picker.
                // The response only stores the list; a failure leaves rechargeCircles unchanged.
                if (TextUtils.isEmpty(rechargeAccount.recharge_circle_name)) {
                    Call<ArrayList<RechargeCircleInfoModel>> call = RestClient.REST_CLIENT.rechargeCircleInfo();
                    call.enqueue(new Callback<ArrayList<RechargeCircleInfoModel>>() {
                        @Override
                        public void onResponse(Call<ArrayList<RechargeCircleInfoModel>> call, Response<ArrayList<RechargeCircleInfoModel>> response) {
                            rechargeCircles = response.body();
                        }

                        @Override
                        public void onFailure(Call<ArrayList<RechargeCircleInfoModel>> call, Throwable t) {
                        }
                    });
                    rechargeCircleText.setVisibility(View.VISIBLE);
                    rechargeCircleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCircleDialog();
                        }
                    });
                }
                mobileText.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_mobile_no), span2));

                providerText.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_mobile_operator_name), span3));

            }
        } else if (accountType == 3) {
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setEventName("withdrawal_transfer_voucher");
            builder.setSource("voucher_details");
            builder.send();
            final SpannableString span3 = new SpannableString("Select Partner");
            span3.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")), 0, span3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span3.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getActivity(), R.color.black)), 0, span3.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            selectLabel.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_giftcard_transfer), span3));
            getActivity().setTitle("Get Gift Cards");
            addWalletButton.setVisibility(View.GONE);
            // Gift cards are shown only when logged in. The layout is made visible for any
            // voucher, and voucherAccount ends up as the last voucher whose option id matches
            // withdrawOption.
            if (voucherAccounts != null && voucherAccounts.size() > 0 && SessionManager.getInstance().isLoggedIn()) {
                for (VoucherAccountDetailsModel item : voucherAccounts) {
                    voucherLayout.setVisibility(View.VISIBLE);
                    if (withdrawOption != null && item.withdraw_option_id == withdrawOption.withdraw_option_id) {
                        voucherAccount = item;
                        String email = SessionManager.getInstance().getUserEmail();
                        // The partner image is loaded with Glide into the logo, and the session
                        // email is shown. submitTransfer later sends that text as the email.
                        com.bumptech.glide.Glide.with(this).load(item.image).into(partnerLogo);
                        emailText.setText(email);
                    }
                }
            }

        }

        // Medium-font black NOTE prefix, used as the first argument of the limits note template.
        SpannableString span6 = new SpannableString("NOTE: ");
        span6.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")),
                0, span6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span6.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getActivity(), R.color.black)), 0, span6.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Limits are read once here. With no withdraw option they become "---" and the note asks
        // for a refresh instead of listing them.
        if (withdrawOption != null) {
            maxAmount = String.valueOf(withdrawOption.max_withdraw_amount);
            dailyAmount = String.valueOf(withdrawOption.daily_withdraw_amount);
            minAmount = String.valueOf(withdrawOption.min_withdraw_amount);

            noteText.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_note_recharge_details),
                    span6,
                    minAmount,
                    maxAmount,
                    dailyAmount));
        } else {
            maxAmount = "---";
            dailyAmount = "---";
            minAmount = "---";
            noteText.setText("Please refresh the page");
        }

        return v;
    }

    /**
     * Builds one row for each wallet that belongs to withdrawOption and wires its radio button,
     * name and delete views. Callers must clear userAccountsLayout first, since rows are only
     * appended. A null or empty wallet list switches the form to SAVE mode instead. A non-empty
     * list with no matching wallet adds no rows and leaves the mode unchanged.
     */
    public final void setupWalletSection() {
        addWalletButton.setVisibility(View.VISIBLE);
        SpannableString spanWalletSelect = new SpannableString("Select E-Wallet");
        spanWalletSelect.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Regular.ttf")),
                0, spanWalletSelect.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanWalletSelect.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getActivity(), R.color.black)), 0, spanWalletSelect.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        selectLabel.setText(TextUtils.expandTemplate(getResources().getText(R.string.span_wallet_transfer), spanWalletSelect));

        if (walletAccounts != null && walletAccounts.size() > 0) {
            userAccountsLayout.setVisibility(View.VISIBLE);
            // selectedFlag records that the first matching wallet has been preselected, so later
            // rows start unchecked.
            int selectedFlag = 0;
            walletRadioButtons.clear();
            for (WalletAccountDetailsModel item : walletAccounts) {
                if (withdrawOption != null && item.withdraw_option_id == withdrawOption.withdraw_option_id) {
                    View userAccountView = LayoutInflater
                            .from(getActivity()).inflate(R.layout.layout_account_for_transfer, null, false);
                    final AppCompatRadioButton rButton = (AppCompatRadioButton) userAccountView.findViewById(R.id.rButton);
                    final TextView accountName = (TextView) userAccountView.findViewById(R.id.tvName);
                    final ImageView deleteAccount = (ImageView) userAccountView.findViewById(R.id.ivDeleteAccount);
                    // Tags are set only for wallets with a mobile number. The sync loop in the
                    // listener leaves untagged buttons unchecked.
                    if (!TextUtils.isEmpty(item.mobile_number)) {
                        accountName.setText(item.mobile_number);
                        rButton.setTag(item);
                        userAccountView.setTag(item);
                    }

                    // The first matching wallet starts out selected
                    if (selectedFlag == 0) {

                            selectedWallet = item;
                            rButton.setChecked(true);
                            rButton.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_button_checked_inset));
                            accountName.setTextColor(ContextCompat.getColor(getActivity(), R.color.cashback_v3_red));
                            selectedFlag = 1;

                    }

                    // Checking a row makes its wallet the selection; unchecking clears the
                    // selection only if it was that wallet. The loop then sets every registered
                    // button from selectedWallet by id, so checking one row unchecks the others,
                    // and swaps the checked and unchecked drawables to match.
                    rButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectedWallet = item;
                            } else {
                                if (selectedWallet != null && selectedWallet.id == item.id) {
                                    selectedWallet = null;

                                }
                            }
                            for (AppCompatRadioButton button : walletRadioButtons) {

                                WalletAccountDetailsModel tagItem = (WalletAccountDetailsModel) (button).getTag();
                                if (tagItem != null && selectedWallet != null && tagItem.id == selectedWallet.id) {
                                    button.setChecked(true);
                                    button.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_button_checked_inset));
                                } else {
                                    button.setChecked(false);
                                    button.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_button_unchecked_inset));
                                }
                            }
                        }
                    });

                    accountName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the wallet name acts as a tap on its radio button.
                            rButton.performClick();
                        }
                    });
                    // Delete goes through a confirmation dialog before any request is sent.
                    deleteAccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDeleteAccount(item);
                        }
                    });

                    if (walletRadioButtons.size() < walletAccounts.size()) {
                        walletRadioButtons.add(rButton);
                    }

                    userAccountsLayout.addView(userAccountView);
                }
            }
        } else {
            amountInput.setHint("Enter Mobile Number");
            confirmCheckBox.setVisibility(View.GONE);
            proceedButton.setText("SAVE");
            setAmountMaxLength(10);
        }
    }

    /**
     * Fills a fresh adapter with the fetched circles. Picking a row stores the circle, puts its
     * recharge_circle_id in selectedCircleIndex and shows its name in the circle text; the
     * recharge Proceed branch then reads these.
     */
    public final void showCircleDialog() {
        final TransferCircleAdapter circleAdapter = new TransferCircleAdapter();
        circleAdapter.addAllItems(rechargeCircles);
        new SimpleListDialog(getActivity(), "Select Recharge Circle", circleAdapter, new SimpleListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                rechargeCircle = rechargeCircles.get(position);
                selectedCircleIndex = rechargeCircle.recharge_circle_id;
                rechargeCircleText.setText(rechargeCircle.recharge_circle_name);
            }
        }).show();
    }

    /**
     * Name passed along with a transfer: bank name, wallet type, operator or voucher name. Any
     * other object, null included, gives an empty string.
     */
    public final String getAccountName(Object selectedAccount) {
        if (selectedAccount instanceof BankAccountsDetailsModel)
            return ((BankAccountsDetailsModel) selectedAccount).bank_name;
        else if (selectedAccount instanceof WalletAccountDetailsModel)
            return ((WalletAccountDetailsModel) selectedAccount).type;
        else if (selectedAccount instanceof RechargeAccountDetailsModel)
            return ((RechargeAccountDetailsModel) selectedAccount).operator;
        else if (selectedAccount instanceof VoucherAccountDetailsModel)
            return ((VoucherAccountDetailsModel) selectedAccount).name;
        return "";
    }

    /**
     * Null arguments are left out of the bundle; onCreate checks each key, so the matching fields
     * stay null. accType is always stored.
     */
    public static TransferAccountFragment newInstance(BaseTransferAccountModel selectedAccount
            , LimitsByWithdrawOptions withdrawOption, ArrayList<WalletAccountDetailsModel> walletList,
                                                      ArrayList<VoucherAccountDetailsModel> voucherList,
                                                      int accType) {
        Bundle args = new Bundle();
        if (selectedAccount != null) {
            args.putParcelable("TRANSFER_ACCOUNT", selectedAccount);
        }
        if (walletList != null) {
            args.putParcelableArrayList("WALLET_LIST", walletList);
        }
        if(voucherList != null) {
            args.putParcelableArrayList("VOUCHER_LIST", voucherList);
        }
        if (withdrawOption != null) {
            args.putParcelable("SELECTED_WALLET_TYPE", withdrawOption);
        }
        args.putInt("ACCOUNT_TYPE", accType);
        TransferAccountFragment fragment = new TransferAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces every filter on amountInput with a single LengthFilter. A limit of 5 characters
     * caps an amount at 99999; 10 fits a phone number.
     */
    public final void setAmountMaxLength(int length) {
        int maxLength = length;
        InputFilter[] FilterArray = new InputFilter[1];

        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        amountInput.setFilters(FilterArray);
    }

    /**
     * Only the Yes button sends the delete, with TXNWDA as the account type; No just closes the
     * dialog.
     */
    public final void confirmDeleteAccount(final WalletAccountDetailsModel item) {
        final MessageDialog dialog = new MessageDialog(getActivity(), true, true,
                "Confirm Delete", "Are you sure you want to delete this account",
                "Yes", "No", new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onDone(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                        deleteAccount(item, "TXNWDA");
                    }

                    @Override
                    public void onCancel(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * The wallet is removed locally and the rows are rebuilt only when the server answers with a
     * body; AccountDeleteCallBack shows the result either way.
     */
    public final void deleteAccount(final WalletAccountDetailsModel item, String accountType) {
        HashMap<String, Object> params = new HashMap<>();

        // The account id is sent as text, as in the recharge circle update request.
        params.put("action", "delete");
        params.put("account_type", accountType);
        params.put("account_id", String.valueOf(item.id));
        params.put("withdraw_option_id", item.withdraw_option_id);

        Call<AccountAddDelModel> call = RestClient.REST_CLIENT.addOrDelAnAccount(params);
        // The callback keeps the fragment and the wallet so it can update the list and rows on
        // success.
        call.enqueue(new AccountDeleteCallBack(this, call, item));
    }

    /**
     * Label for a transfer. Gift cards and any other object get an empty string.
     */
    public final String getAccountTypeLabel(Object selectedAccount) {
        if (selectedAccount instanceof BankAccountsDetailsModel)
            return "Bank";
        else if (selectedAccount instanceof WalletAccountDetailsModel)
            return "Wallet";
        else if (selectedAccount instanceof RechargeAccountDetailsModel)
            return "Recharge";
        return "";
    }

    /**
     * If {@code phone} is not null, it is sent as the bank account's phone number along with the transfer.
     */
    public final void submitTransfer(BaseTransferAccountModel account, int id, int amountValue, final String label, final String name, final String phone) {
        // Every transfer path goes through this check, so nothing is sent until the confirmation
        // box is ticked.
        if (!confirmCheckBox.isChecked()) {
            Toast.makeText(getActivity(), "Please confirm to proceed", Toast.LENGTH_SHORT).show();
            return;
        }
        // The code comes from the model's own accountType, not the fragment's: 0 TXNBDA, 1 TXNWDA,
        // 2 TXNMDA, 3 TXNVDA, anything else empty. For example, a recharge model with accountType
        // 2 sends TXNMDA. This local String hides the int field of the same name, hence
        // this.accountType below.
        String accountType = account.accountType == 0 ? "TXNBDA"
                : account.accountType == 1 ? "TXNWDA"
                : account.accountType == 2 ? "TXNMDA" : account.accountType == 3 ? "TXNVDA" : "";
        String walletTypeToSend = "";
        // A wallet also sends its type as wallet_name. The cast relies on a model with accountType
        // 1 being a wallet model.
        if (account.accountType == 1) {
            walletTypeToSend = ((WalletAccountDetailsModel) account).type;
        }
        int options = account.withdraw_option_id;
        HashMap<String, Object> params = new HashMap<>();
        params.put("account_type", accountType);
        params.put("account_id", String.valueOf(id));
        params.put("amount", amountValue);
        params.put("withdraw_option_id", options);

        if (!TextUtils.isEmpty(walletTypeToSend)) {

            params.put("wallet_name", walletTypeToSend);
        }

        // Gift card transfers send the displayed email, trimmed, when it is not empty.
        if (this.accountType == 3) {
            if (emailText != null && !TextUtils.isEmpty(emailText.getText().toString())) {
                params.put("email", emailText.getText().toString().trim());
            }
        }

        if (phone != null) {
            params.put("update_bank_phone", "1");
            params.put("bank_phone_number", phone);
        }

        // Progress dialog shown while the transfer runs; both callbacks dismiss it, and its left
        // action re-enables Proceed.
        final MessageDialog2 dialog2 = new MessageDialog2(getActivity(), false, false, R.drawable.animated_cashback_mascot_red_vector, "Processing", "Processing your request", null, null, new MessageDialog2.ActionListener() {
            @Override
            public void onLeftClick(MessageDialog2 dialog) {
                proceedButton.setEnabled(true);
            }

            @Override
            public void onRightClick(MessageDialog2 dialog) {
            }
        });
        // Retrofit on Android delivers callbacks on the main thread, so dismiss runs after show
        // even though show is called after enqueue.
        Call<AccountAddDelModel> callP = RestClient.REST_CLIENT.makeTransfer(params);
        callP.enqueue(new Callback<AccountAddDelModel>() {
            @Override
            public void onResponse(Call<AccountAddDelModel> call, Response<AccountAddDelModel> response) {
                dialog2.dismiss();
                AccountAddDelModel model = response.body();
                // The server's message is toasted only while the fragment is attached. A failure
                // or an empty body just closes the dialog.
                if (getActivity() != null && model != null && !TextUtils.isEmpty(model.message)) {
                    Toast.makeText(getActivity(), model.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AccountAddDelModel> call, Throwable t) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    /**
     * Static accessors used by the listener and callback classes of this screen.
     */
    public static LinearLayout getWalletLayout(TransferAccountFragment fragment) { return fragment.walletLayout; }

    /**
     * Assigns and returns the wallet; the delete callback uses it to clear the selection.
     */
    public static WalletAccountDetailsModel setSelectedWallet(TransferAccountFragment fragment, WalletAccountDetailsModel wallet) { return fragment.selectedWallet = wallet; }

    public static AppCompatEditText getAmountInput(TransferAccountFragment fragment) { return fragment.amountInput; }

    public static TextView getProceedButton(TransferAccountFragment fragment) { return fragment.proceedButton; }

    public static AppCompatCheckBox getConfirmCheckBox(TransferAccountFragment fragment) { return fragment.confirmCheckBox; }

    public static void applyAmountLimit(TransferAccountFragment fragment, int length) { fragment.setAmountMaxLength(length); }

    public static ArrayList<AppCompatRadioButton> getWalletRadioButtons(TransferAccountFragment fragment) { return fragment.walletRadioButtons; }

    public static void submitTransferOf(TransferAccountFragment fragment, BaseTransferAccountModel account, int id, int amountValue, String label, String name, String phone) { fragment.submitTransfer(account, id, amountValue, label, name, phone); }

    public static String labelOf(TransferAccountFragment fragment, Object account) { return fragment.getAccountTypeLabel(account); }

    public static String accountNameOf(TransferAccountFragment fragment, Object account) { return fragment.getAccountName(account); }

    public static List<RechargeCircleInfoModel> setRechargeCircles(TransferAccountFragment fragment, List<RechargeCircleInfoModel> circles) { return fragment.rechargeCircles = circles; }

    public static List<RechargeCircleInfoModel> getRechargeCircles(TransferAccountFragment fragment) { return fragment.rechargeCircles; }

    public static RechargeCircleInfoModel setRechargeCircle(TransferAccountFragment fragment, RechargeCircleInfoModel circle) { return fragment.rechargeCircle = circle; }

    public static RechargeCircleInfoModel getRechargeCircle(TransferAccountFragment fragment) { return fragment.rechargeCircle; }

    public static TextView getRechargeCircleText(TransferAccountFragment fragment) { return fragment.rechargeCircleText; }

    /**
     * Stores a recharge_circle_id, as showCircleDialog does, not a list position.
     */
    public static int setSelectedCircleIndex(TransferAccountFragment fragment, int index) { return fragment.selectedCircleIndex = index; }

    public static void openCircleDialog(TransferAccountFragment fragment) { fragment.showCircleDialog(); }

    /**
     * Returns the ScrollView that holds the form.
     */
    public ScrollView getAmountInputScroll() { return scrollView; }

    // The transfer result code is not kept by this fragment; only hands the value back
    public static int echoIndex(TransferAccountFragment fragment, int code) { return code; }

    public static void refreshFromBase(TransferAccountFragment fragment) { fragment.refreshContent(); }

    public ArrayList<WalletAccountDetailsModel> getWalletAccounts() { return walletAccounts; }

    public LinearLayout getUserAccountsLayout() { return userAccountsLayout; }

    /**
     * Rebuilds the wallet rows. Clear userAccountsLayout first, as the delete callback does.
     */
    public void setupWalletSectionOf() { setupWalletSection(); }

    public AppCompatEditText getAmountInput() { return amountInput; }

    public AppCompatCheckBox getConfirmCheckBox() { return confirmCheckBox; }

    public TextView getWalletAccountsTitle() { return selectLabel; }

    public TextView getProceedButton() { return proceedButton; }

    public void applyAmountLimit(int length) { setAmountMaxLength(length); }

    /**
     * Adapter for the circle dialog. Each row is the rowitem_spinner view, cast to TextView and
     * showing the circle name; recycled views are reused.
     */
    class TransferCircleAdapter extends BaseListAdapter<RechargeCircleInfoModel> {

        public TransferCircleAdapter() {
            super();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_spinner, parent, false);
            }
            rechargeCircle = items.get(position);
            ((TextView) convertView).setText(rechargeCircle.recharge_circle_name);
            return convertView;
        }
    }

    /**
     * Reply handler for a wallet delete. It is a static class, so it reaches the fragment only
     * through its field.
     */
    public static class AccountDeleteCallBack extends RestCallBack<AccountAddDelModel> {

        private final TransferAccountFragment transferFragment;
        private final WalletAccountDetailsModel account;

        public AccountDeleteCallBack(TransferAccountFragment fragment, Call<AccountAddDelModel> rpcCall, WalletAccountDetailsModel account) {
            super(rpcCall, false);
            this.transferFragment = fragment;
            this.account = account;
        }

        @Override
        public boolean onResponseFailure(int errorCode, String errorMessage) {
            ViewInflater.showToast(transferFragment, "Sorry, couldn't delete the account", Toast.LENGTH_SHORT);
            return false;
        }

        @Override
        public void onResponseSuccess(Response<AccountAddDelModel> response) {
            // A non-null body counts as deleted. The wallet is removed from the list by equals,
            // the rows are cleared and rebuilt with no selection, and a TransferAccountUpdateEvent
            // is posted. If the list becomes empty, the rebuild switches the form to SAVE mode.
            if (response.body() != null) {
                ViewInflater.showToast(transferFragment, "Account deleted successfully", Toast.LENGTH_SHORT);

                transferFragment.getWalletAccounts().remove(account);
                transferFragment.getUserAccountsLayout().removeAllViews();
                setSelectedWallet(transferFragment, null);
                transferFragment.setupWalletSectionOf();

                Analytics.getTracker().post(new TransferAccountUpdateEvent(account));
            } else {
                ViewInflater.showToast(transferFragment, "Sorry, couldn't delete the account", Toast.LENGTH_SHORT);
            }
        }
    }
}
