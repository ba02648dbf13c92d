/*
 * Shows the user's saved bank accounts as a single-choice list for a withdrawal and hands the
 * choice to the host activity. onCreate reads a TransferAccountsResponseModel from the saved state
 * or the arguments. onCreateView builds the header and the limits note from the first BANK
 * withdrawal option and then calls populateAccounts, which inflates one row per account and
 * preselects the first. The nested listeners keep selectedAccount and the radio styling in step
 * and drive delete confirmation. The delete callback removes the account from the shared lists and
 * redraws the rows.
 */
package app.profile;

import android.content.Context;
import app.ui.profile.WithdrawalsFragment;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.Analytics;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events2.TransferAccountUpdateEvent;
import app.device.FontLoader;
import app.dialogs.MessageDialog;
import app.ui.base.BaseFragment;
import app.ui.widget.CustomTypefaceSpan;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;
import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class BankWithdrawalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * When this is non-null, populateAccounts points bankAccounts at its bank_accounts list, so
     * both fields then name one list.
     */
    public TransferAccountsResponseModel withdrawalAccounts;
    public ArrayList<BankAccountsDetailsModel> bankAccounts;
    public TextView selectTypeView, addAccountButton, noteView, cancelButton, proceedButton;
    public LinearLayout accountsContainer;
    /**
     * This is the first entry of withdrawal_types.BANK and stays null when there is none. In that
     * case the add button does nothing and proceed passes null limits to the host.
     */
    public TransferAccountsResponseModel.LimitsByWithdrawOptions limitsOption;
    /**
     * Set from the host activity in onAttach. Proceed reports the chosen account through it.
     */
    public WithdrawalsFragment.OptionActionListener selectionListener;

    /**
     * Holds one radio per drawn row, in row order. RadioCheckListener walks this list to uncheck
     * every other row.
     */
    public ArrayList<AppCompatRadioButton> radioButtons = new ArrayList<>();
    /**
     * The account that proceed hands to the host. populateAccounts sets it to the first row, and a
     * successful delete clears it before redrawing.
     */
    public BankAccountsDetailsModel selectedAccount = null;
    /**
     * Set from the host activity in onAttach. The add button passes the BANK limits through it.
     */
    public OnBankSelectedListener bankSelectedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts use the same context, so an activity that implements only one of the two
            // interfaces fails here. The ClassCastException that is rethrown names OnBankSelected.
            selectionListener = (WithdrawalsFragment.OptionActionListener) context;
            bankSelectedListener = (OnBankSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnBankSelected");
        }
    }

    /**
     * The model is stored under "ACCOUNT", the key onCreate reads back from either bundle.
     */
    public static BankWithdrawalFragment newInstance(TransferAccountsResponseModel bankAccounts) {
        Bundle args = new Bundle();
        args.putParcelable("ACCOUNT", bankAccounts);
        BankWithdrawalFragment fragment = new BankWithdrawalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state is read only when it holds "ACCOUNT"; otherwise the arguments are. If
        // neither bundle has it, withdrawalAccounts stays null and no rows or note are shown.
        Bundle bundle = savedInstanceState != null && savedInstanceState.containsKey("ACCOUNT")
                ? savedInstanceState : getArguments();
        if (bundle != null)
            withdrawalAccounts = bundle.getParcelable("ACCOUNT");
        // This is paired with unregister in onDestroy, so onAccountAdded stays subscribed for the
        // fragment's whole lifetime, not only while its view exists.
        Analytics.getTracker().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_withdrawal_recharge_details, container, false);
        selectTypeView = (TextView) v.findViewById(R.id.tvSelectAccountType);
        addAccountButton = (TextView) v.findViewById(R.id.tvAddAccountButton);
        // The add label is set in code, overriding whatever text the layout gives this view.
        addAccountButton.setText("+ ADD NEW BANK ACCOUNT");
        noteView = (TextView) v.findViewById(R.id.tvNote);
        accountsContainer = (LinearLayout) v.findViewById(R.id.layoutUserAccounts);
        cancelButton = (TextView) v.findViewById(R.id.btnCancel);
        proceedButton = (TextView) v.findViewById(R.id.btnProceed);
        // expandTemplate puts this styled title in place of the template's first placeholder and
        // keeps its spans.
        Spannable selectAccountType = new SpannableString("Select Bank Account");

        // Both spans run from 0 to the string's length, so the whole title gets the medium font
        // and black colour.
        selectAccountType.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0,
                selectAccountType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectAccountType.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getActivity(), R.color.black)), 0,
                selectAccountType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence selectType = TextUtils.expandTemplate(
                getActivity().getText(R.string.span_recharge_transfer), selectAccountType);

        selectTypeView.setText(selectType);

        Spannable noteLabel = new SpannableString("NOTE: ");

        noteLabel.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0,
                noteLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noteLabel.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getActivity(), R.color.black)), 0,
                noteLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The note is filled only when there is at least one BANK option. Otherwise noteView keeps
        // the text from the layout.
        if (withdrawalAccounts != null && withdrawalAccounts.withdrawal_types != null
                && withdrawalAccounts.withdrawal_types.BANK.size() > 0) {
            limitsOption = withdrawalAccounts.withdrawal_types.BANK.get(0);

            // The expandTemplate arguments fill ^1 to ^4 in order: the NOTE label, then min, max
            // and daily limits as plain strings. For example, a min_withdraw_amount of 100 fills
            // ^2 with "100".
            String maxAmount = String.valueOf(limitsOption.max_withdraw_amount);
            String dailyAmount = String.valueOf(limitsOption.daily_withdraw_amount);
            String minAmount = String.valueOf(limitsOption.min_withdraw_amount);
            CharSequence note = TextUtils.expandTemplate(
                    getActivity().getText(R.string.span_note_recharge_details), noteLabel, minAmount, maxAmount, dailyAmount);
            noteView.setText(note);
        }
        addAccountButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        // populateAccounts only appends rows, so it relies on accountsContainer being empty. That
        // holds here on a freshly inflated view.
        populateAccounts();
        getActivity().setTitle("Select Bank Account");

        return v;
    }

    /**
     * Inflates one row per account into accountsContainer and wires its listeners. Rows are
     * appended, never replaced, so every caller empties the container first. The first row is
     * checked, shown in red and becomes selectedAccount. After that count stays at 1, so no other
     * row gets this treatment. With a null or empty list nothing is drawn and selectedAccount
     * keeps its previous value.
     */
    public final void populateAccounts() {
        if (withdrawalAccounts != null)
            bankAccounts = withdrawalAccounts.bank_accounts;
        if (bankAccounts != null && bankAccounts.size() > 0) {
            // radioButtons is rebuilt to mirror exactly the rows drawn in this pass.
            radioButtons.clear();
            int count = 0;
            for (BankAccountsDetailsModel rechAccount : bankAccounts) {
                FragmentActivity context = getActivity();
                LayoutInflater inflater = LayoutInflater.from(context);

                // The row is inflated with a null parent, so its root layout_* attributes are
                // ignored, and addView later gives it default layout params.
                View vi = inflater.inflate(R.layout.layout_recharge_withdrawal_item, null, false);

                AppCompatRadioButton radioButton = (AppCompatRadioButton) vi.findViewById(R.id.rButtonNumber);
                TextView numberText = (TextView) vi.findViewById(R.id.tvPhoneNumber);
                TextView serviceProviderText = (TextView) vi.findViewById(R.id.tvServiceProvider);
                ImageView deleteButton = (ImageView) vi.findViewById(R.id.ivDeleteAccount);

                // The account object is the tag of both the radio and the row. RadioCheckListener
                // uses it to find a row with findViewWithTag and to tell radios apart.
                radioButton.setTag(rechAccount);
                vi.setTag(rechAccount);
                if (!TextUtils.isEmpty(rechAccount.account_number)) {
                    numberText.setText(rechAccount.account_number);
                }

                if (!TextUtils.isEmpty(rechAccount.bank_name))
                    serviceProviderText.setText(rechAccount.bank_name);
                // For example, with accounts A, B and C, only A is checked, shown in red and
                // selected. B and C keep the layout's default look.
                if (count == 0) {
                    selectedAccount = rechAccount;
                    radioButton.setChecked(true);
                    // The checked drawable and red text match what RadioCheckListener applies, so
                    // a preselected row looks the same as a tapped one.
                    radioButton.setButtonDrawable(ContextCompat.getDrawable(
                            getActivity(), R.drawable.ic_radio_button_checked_inset));
                    numberText.setTextColor(ContextCompat.getColor(getActivity(), R.color.cashback_v3_red));
                    count++;
                }

                radioButton.setOnCheckedChangeListener(new RadioCheckListener(this, rechAccount));
                numberText.setOnClickListener(new ButtonClickForwarder(this, radioButton));
                // Each row's delete icon starts confirmation for that row's own account.
                deleteButton.setOnClickListener(new AccountClickListener(this, rechAccount));
                // The size check keeps the list at no more than one radio per account.
                if (radioButtons.size() < bankAccounts.size())
                    radioButtons.add(radioButton);
                accountsContainer.addView(vi);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvAddAccountButton:
                // Without a BANK limits option, a tap on add is ignored.
                if (limitsOption != null)
                    bankSelectedListener.onLimitsSelected(limitsOption);
                break;
            case R.id.btnCancel:
                if (getActivity() != null) {
                    // The ripple background is set only on API 21 and above, where ripple
                    // drawables exist.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        cancelButton.setBackground(ContextCompat.getDrawable(
                                getContext(), R.drawable.ripple_effect_white_button));
                    }
                    AnalyticsLogger.sendGaEvent("Item Tap",
                            "Withdrawal Cancel", "Bank");
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setEventName("withdrawal_cancel_bank");
                    builder.setSource("bank_details");
                    builder.setDestination("withdrawal");
                    builder.send();
                    // Both analytics calls are made before leaving through onBackPressed.
                    getActivity().onBackPressed();
                }
                break;
            case R.id.btnProceed:
                if (getActivity() != null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        proceedButton.setBackground(ContextCompat.getDrawable(
                                getActivity(), R.drawable.ripple_effect));
                    }

                    AnalyticsLogger.sendGaEvent("CTA_Click",
                            "Withdrawal Proceed", "Bank");
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setEventName("withdrawal_proceed_bank");
                    builder.setSource("bank_details");
                    builder.setDestination("withdrawal_transfer_bank");
                    builder.send();

                    // Proceed needs a selected account, which populateAccounts sets whenever at
                    // least one row is drawn. With no accounts, a toast is shown instead of
                    // calling the host.
                    if (selectedAccount != null) {
                        selectionListener.onAccountSelected(limitsOption, selectedAccount, 0);
                    } else {
                        Toast.makeText(getActivity(), "Please add a Bank Account to proceed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    // The host puts a new account first in the list this fragment shares; the open list is drawn again
    @com.squareup.otto.Subscribe
    public void onAccountAdded(app.analytics.events2.TransferAccountEvent event) {
        // populateAccounts only appends, so without clearing first every existing row would be
        // drawn twice.
        accountsContainer.removeAllViews();
        populateAccounts();
    }

    /**
     * Only shows the dialog. The server request is sent from DeleteConfirmListener.onDone, and
     * cancelling just closes the dialog.
     */
    public final void confirmDelete(final BankAccountsDetailsModel rechAccount) {
        MessageDialog dialog = new MessageDialog(getActivity(), true, true, "Confirm Delete",
                "Are you sure you want to delete this account", "Yes", "No",
                new DeleteConfirmListener(this, rechAccount));
        dialog.show();
    }

    /**
     * Builds a "delete" action for addOrDelAnAccount, sending the id as a string and
     * withdraw_option_id as stored. AccountDeleteCallback receives the reply and updates the
     * lists.
     */
    public final void deleteAccountOnServer(final BankAccountsDetailsModel account, String accountType) {
        HashMap<String, Object> _hashMapRequest = new HashMap<String, Object>();
        _hashMapRequest.put("action", "delete");
        _hashMapRequest.put("account_type", accountType);
        _hashMapRequest.put("account_id", String.valueOf(account.id));
        _hashMapRequest.put("withdraw_option_id", account.withdraw_option_id);
        Call addAccountCall = RestClient.REST_CLIENT.addOrDelAnAccount(_hashMapRequest);
        addAccountCall.enqueue(new AccountDeleteCallback(this, addAccountCall, account));
    }

    public static class DeleteConfirmListener implements MessageDialog.MessageDialogListener {
        private final BankWithdrawalFragment fragment;
        private final BankAccountsDetailsModel account;
        public DeleteConfirmListener(BankWithdrawalFragment fragment,
                                     BankAccountsDetailsModel account) {
            this.fragment = fragment;
            this.account = account;
        }
        @Override
        public void onDone(MessageDialog dialog) {
            dialog.dismiss();
            String accountType = ConstantsV1.ACCOUNT_BANK;
            fragment.deleteAccountOnServer(account, accountType);
        }
        @Override
        public void onCancel(MessageDialog dialog) {
            dialog.dismiss();
        }
    }

    public static class AccountDeleteCallback extends RestCallBack<AccountAddDelModel> {
        private final BankWithdrawalFragment fragment;
        private final BankAccountsDetailsModel account;
        public AccountDeleteCallback(
                BankWithdrawalFragment fragment, Call restCall,
                BankAccountsDetailsModel account) {
            super(restCall, false);
            this.fragment = fragment;
            this.account = account;
        }
        /**
         * A failed delete changes no list or row. It only shows a toast while the fragment is
         * attached.
         */
        @Override
        public boolean onResponseFailure(int _statusCode, String _failureMessage) {
            // The reply can arrive after the fragment has detached, so the toast needs the
            // activity check.
            if (fragment.getActivity() != null)
                Toast.makeText(fragment.getActivity(), "Sorry, couldn't delete the account", Toast.LENGTH_SHORT).show();
            return false;
        }
        @Override
        public void onResponseSuccess(Response<AccountAddDelModel> _response) {
            if (_response.body() != null) {
                // When both fields refer to one list, this remove does the work. The next one then
                // finds nothing to remove, since the account appeared once.
                fragment.bankAccounts.remove(account);
                // Clearing the selection first lets populateAccounts choose the new first row, or
                // leaves it null when no accounts remain.
                fragment.selectedAccount = null;
                fragment.withdrawalAccounts.bank_accounts.remove(account);
                // Rows are redrawn only while attached, because inflating and colouring them needs
                // the activity.
                if (fragment.getActivity() != null) {
                    fragment.accountsContainer.removeAllViews();
                    fragment.populateAccounts();
                }
                // The update event is posted even after detach, so other holders of the account
                // list learn of the deletion.
                Analytics.getTracker().post(new TransferAccountUpdateEvent(account));
                // visual feedback
                if (fragment.getActivity() != null)
                    Toast.makeText(fragment.getActivity(), "Account deleted successfully",
                            Toast.LENGTH_SHORT).show();
            } else if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "Sorry, couldn't delete the account",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Bound to one account per row, so a tap on a delete icon always refers to the account it was
     * drawn for.
     */
    public static class AccountClickListener implements
            View.OnClickListener {
        private final BankWithdrawalFragment fragment;
        private final BankAccountsDetailsModel _rechAccount;
        public AccountClickListener(BankWithdrawalFragment fragment,
                                    BankAccountsDetailsModel _rechAccount) {
            this.fragment = fragment;
            this._rechAccount = _rechAccount;
        }
        @Override
        public void onClick(View _v) {
            fragment.confirmDelete(_rechAccount);
        }
    }

    public static class RadioCheckListener implements
            CompoundButton.OnCheckedChangeListener {
        private final BankWithdrawalFragment fragment;
        private final BankAccountsDetailsModel rechAccount;
        public RadioCheckListener(BankWithdrawalFragment fragment,
                                  BankAccountsDetailsModel rechAccount) {
            this.fragment = fragment;
            this.rechAccount = rechAccount;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the check event acts. The setChecked(false) calls in the loop below fire this
            // listener with false and return at once, so there is no recursion.
            if(isChecked) {
                // setChecked(true) on a radio that is already checked changes nothing and does not
                // fire the listener again.
                buttonView.setChecked(true);
                buttonView.setButtonDrawable(ContextCompat.getDrawable(fragment.getActivity(),
                        R.drawable.ic_radio_button_checked_inset));
                // The row is found by the radio's tag, which populateAccounts sets to the same
                // account object as the row.
                TextView numberView = (TextView) fragment.accountsContainer.findViewWithTag(
                        buttonView.getTag()).findViewById(R.id.tvPhoneNumber);
                numberView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.cashback_v3_red));
                fragment.selectedAccount = rechAccount;
                // For example, with rows A, B and C and B tapped, B turns red and becomes
                // selectedAccount, while A and C get the grey drawable and black_54_two text.
                for (AppCompatRadioButton radioButtons : fragment.radioButtons) {
                    if (!radioButtons.getTag().equals(buttonView.getTag())) {
                        radioButtons.setChecked(false);
                        radioButtons.setButtonDrawable(ContextCompat.getDrawable(fragment.getActivity(),
                                R.drawable.ic_radio_button_unchecked_grey_inset));
                        TextView numberViews = (TextView) fragment.accountsContainer.findViewWithTag(radioButtons.getTag()).
                                findViewById(R.id.tvPhoneNumber);
                        numberViews.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.black_54_two));
                    }
                }

            }
        }
    }

    /**
     * Implemented by the host activity, which onAttach casts the context to. The add button passes
     * the BANK limits through it.
     */
    public interface OnBankSelectedListener {
        void onLimitsSelected(TransferAccountsResponseModel.LimitsByWithdrawOptions limitsOption);
    }
}
