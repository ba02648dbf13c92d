/*
 * Form fragment for adding a bank account for withdrawals. The withdraw option comes from the
 * arguments or saved state, and the form is built in onCreateView with an IfscTextWatcher on the
 * IFSC field. fetchBankDetails looks up bank details for the entered IFSC behind a progress dialog
 * and hands the reply to BankDetailsCallback; the static accessors expose the handler, the retry
 * runnable, the bank fields and the proceed button. Proceed validates the fields one by one, then
 * sends an "add" request built from the trimmed inputs, with BankAccountAddCallback handling the
 * reply. Cancel pops the back stack.
 */
package app.profile;

import android.graphics.Typeface;
import app.view.ViewInflater;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;
import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;

import java.util.HashMap;

import app.dialogs.MessageDialog2;
import app.device.FontLoader;
import app.prefs.SessionManager;
import app.tracking.AppUtils;
import app.ui.base.BaseFragment;
import app.ui.widget.CustomTypefaceSpan;

public class IfscLookupFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * Every view field is assigned in onCreateView and is null until then, so nothing that reads
     * them may run earlier.
     */
    public EditText accountHolderInput, ifscInput, accountNumberInput,
                        bankNameInput, branchNameInput, phoneInput;

    public AppCompatCheckBox confirmCheckBox;
    public TextView proceedButton, cancelButton;
    public RelativeLayout bankBranchLayout;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. The
     * retry runnable holds this fragment and is reached through getRetryRunnable.
     */
    public Handler handler = new Handler();
    public Runnable retryRunnable = new IfscLookupRunnable(this);

    /**
     * Kept across recreation by onCreate and onSaveInstanceState under the same key; it stays null
     * if neither bundle carries it.
     */
    public TransferAccountsResponseModel.LimitsByWithdrawOptions withdrawOption;

    /**
     * Static forwarders to this instance's lookup method and fields, so helper classes can reach
     * them through a fragment reference.
     */
    public static void requestBankDetails(IfscLookupFragment fragment)
    {
        fragment.fetchBankDetails();
    }

    public static Handler getHandler(IfscLookupFragment fragment)
    {
        return fragment.handler;
    }

    public static Runnable getRetryRunnable(IfscLookupFragment fragment)
    {
        return fragment.retryRunnable;
    }

    public static EditText getBankNameInput(IfscLookupFragment fragment)
    {
        return fragment.bankNameInput;
    }

    public static EditText getBranchNameInput(IfscLookupFragment fragment)
    {
        return fragment.branchNameInput;
    }

    public static RelativeLayout getBankBranchLayout(IfscLookupFragment fragment)
    {
        return fragment.bankBranchLayout;
    }

    public static TextView getProceedButton(IfscLookupFragment fragment)
    {
        return fragment.proceedButton;
    }

    /**
     * Must run after onCreateView because it reads ifscInput. The dialog is shown before the call
     * is queued and is passed to BankDetailsCallback together with the call.
     */
    public final void fetchBankDetails()
    {
        final MessageDialog2 progressDialog = new MessageDialog2(getActivity(), false, false, R.drawable.animated_cashback_mascot_red_vector, "Getting Bank Details", "Please wait while we retrieve your bank details",
                null, null, null);
        progressDialog.show();

        // The IFSC is trimmed, so surrounding spaces in the field never reach the lookup.
        final retrofit2.Call getDetails = RestClient.REST_CLIENT.getBankDetails(ifscInput.getText().toString().trim());

        getDetails.enqueue(new BankDetailsCallback(this, getDetails, progressDialog));
    }

    /**
     * Packs the option into the arguments under the key that onCreate reads back.
     */
    public static IfscLookupFragment newInstance(TransferAccountsResponseModel.LimitsByWithdrawOptions withdrawOption)
    {
        Bundle args = new Bundle();

        args.putParcelable("WITHDRAWAL_TYPE_BANK", withdrawOption);
        IfscLookupFragment fragment = new IfscLookupFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the original arguments; when both are null,
        // withdrawOption stays null.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null)
        {
            withdrawOption = args.getParcelable("WITHDRAWAL_TYPE_BANK");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("WITHDRAWAL_TYPE_BANK", withdrawOption);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.add_account_bank_2, container, false);

        accountHolderInput = (EditText) v.findViewById(R.id.edtAccountHolder);
        ifscInput = (EditText) v.findViewById(R.id.edtIfscCode);
        accountNumberInput = (EditText) v.findViewById(R.id.edtAccountNumber);
        bankNameInput = (EditText) v.findViewById(R.id.edtBankName);
        branchNameInput = (EditText) v.findViewById(R.id.edtBranchName);
        phoneInput = (EditText) v.findViewById(R.id.edtAccountPhoneNumber);
        bankBranchLayout = (RelativeLayout) v.findViewById(R.id.layoutBankBranch);
        confirmCheckBox     = (AppCompatCheckBox) v.findViewById(R.id.cBoxAccountConfirmation);
        proceedButton = (TextView) v.findViewById(R.id.btnProceed);
        proceedButton.setOnClickListener(this);
        cancelButton = (TextView) v.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        ifscInput.addTextChangedListener(new IfscTextWatcher(this));

        // The confirmation checkbox is shown only to a logged-in user who has a name or an email
        // to put into its text; in every other case it is hidden.
        if(SessionManager.getInstance().isLoggedIn())
        {
            String name = SessionManager.getInstance().userDetails.getUserFullName();
            String email = SessionManager.getInstance().userDetails.email;

            boolean shown = false;

            // The full name wins over the email, and only one is used. That value is styled with
            // NotoSans-Medium and expanded into the account_confirmation template's placeholder.
            if(!TextUtils.isEmpty(name))
            {
                SpannableString nameSpan = new SpannableString(name);
                Typeface confirmFont = FontLoader.load("NotoSans-Medium.ttf");//loading the typeface

                //setting the font
                nameSpan.setSpan(new CustomTypefaceSpan("", confirmFont), 0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirmCheckBox.setText(TextUtils.expandTemplate(getString(R.string.account_confirmation),nameSpan));
                shown = true;
            }
            else if(!TextUtils.isEmpty(email))
            {
                SpannableString emailSpan = new SpannableString(email);
                Typeface confirmFont = FontLoader.load("NotoSans-Medium.ttf");//loading the typeface

                //setting the font
                emailSpan.setSpan(new CustomTypefaceSpan("", confirmFont), 0, emailSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirmCheckBox.setText(TextUtils.expandTemplate(getString(R.string.account_confirmation),emailSpan));
                shown = true;
            }

            if(!shown)
                confirmCheckBox.setVisibility(View.GONE);
        }else{
            confirmCheckBox.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnProceed:
                // The checks run in order and stop at the first failure, so only one toast
                // appears. For example, a blank holder name together with a bad phone number
                // reports only the name.
                boolean ok = true;

                if (TextUtils.isEmpty(accountHolderInput.getText().toString().trim()))
                {
                    ViewInflater.showToast(this, "Please enter the Account Holder Name", 0);
                    ok = false;
                }else if(TextUtils.isEmpty(ifscInput.getText().toString().trim())){
                    ViewInflater.showToast(this, "Please enter the IFSC code", 0);
                    ok = false;
                }else if (!AppUtils.isValidReferralCode(ifscInput.getText().toString().trim())){
                    ViewInflater.showToast(this, "Please enter valid IFSC code", 0);
                    ok = false;
                }else if(TextUtils.isEmpty(accountNumberInput.getText().toString().trim())){
                    ViewInflater.showToast(this, "Please enter the Account Number", 0);
                    ok = false;
                }else if(TextUtils.isEmpty(bankNameInput.getText().toString().trim())){
                    ViewInflater.showToast(this, "Please enter the Bank Name", 0);
                    ok = false;
                }else if(TextUtils.isEmpty(branchNameInput.getText().toString().trim())){
                    ViewInflater.showToast(this, "Please enter the Branch Name", 0);
                    ok = false;
                }else if(TextUtils.isEmpty(phoneInput.getText().toString().trim()) || phoneInput.getText().toString().trim().length() != 10 || !TextUtils.isDigitsOnly(phoneInput.getText().toString().trim())){
                    ViewInflater.showToast(this, "Please enter a valid 10 digit phone number", 0);
                    ok = false;
                }else if(!confirmCheckBox.isChecked()){
                    ViewInflater.showToast(this, "Please confirm to proceed", 0);
                    ok = false;
                }

                if (ok)
                {
                    //disable the button
                    proceedButton.setEnabled(false);
                    final MessageDialog2 progressDialog = new MessageDialog2(getActivity(), false, false, R.drawable.animated_cashback_mascot_red_vector, "Adding Account", "Adding your account details",
                            null, null, null);
                    progressDialog.show();

                    // The model keeps the trimmed inputs and travels with the call to
                    // BankAccountAddCallback, while the parameter map sends the same values to the
                    // server.
                    final BankAccountsDetailsModel result = new BankAccountsDetailsModel();

                    result.account_number = accountNumberInput.getText().toString().trim();
                    result.bank_name = bankNameInput.getText().toString().trim();
                    result.branch_name = branchNameInput.getText().toString().trim();
                    result.customer_name = accountHolderInput.getText().toString().trim();
                    result.ifsc_code = ifscInput.getText().toString().trim();
                    result.phone_number = phoneInput.getText().toString().trim();


                    // Without a withdraw option, withdraw_option_id keeps whatever value a new
                    // model starts with, and that value is what gets sent.
                    if (withdrawOption != null)
                    {
                        result.withdraw_option_id = withdrawOption.withdraw_option_id;
                    }

                    HashMap<String, Object> parameters = new HashMap<>();

                    parameters.put("action", "add");
                    parameters.put("withdraw_option_id", result.withdraw_option_id);
                    // The account type is a fixed code for this bank form, not taken from any
                    // input.
                    parameters.put("account_type", "TXNBDA");
                    parameters.put("bank_account_number", result.account_number);
                    parameters.put("bank_account_ifsc_code", result.ifsc_code);
                    parameters.put("bank_name", result.bank_name);
                    parameters.put("branch_name", result.branch_name);
                    parameters.put("bank_account_name", result.customer_name);
                    parameters.put("bank_phone_number", result.phone_number);

                    final retrofit2.Call<AccountAddDelModel> addOrDel = RestClient.REST_CLIENT.addOrDelAnAccount(parameters);

                    addOrDel.enqueue(new BankAccountAddCallback(this, addOrDel, result, progressDialog));

                }
                else
                {
                    // After a validation failure the button stays enabled so the user can correct
                    // the field and tap again.
                    proceedButton.setEnabled(true);
                }
                break;

            case R.id.btnCancel:
                // Guards against a detached fragment before popping the back stack.
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null)
                    getActivity().getSupportFragmentManager().popBackStack();
                break;

        }
    }
}
