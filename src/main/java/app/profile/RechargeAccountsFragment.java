/*
 * Lists the user's saved recharge accounts as radio rows for a withdrawal and lets the user pick,
 * add or delete one. The response model comes from arguments or saved state. onCreateView takes
 * its recharge_accounts list, fills the heading and a limits note from the first RECHARGE option,
 * and draws the rows. The host activity must implement both
 * WithdrawalsFragment.OptionActionListener and AddAccountListener: proceed hands the limits and
 * selected account to the first, and the add button calls the second. Row listeners and the delete
 * helpers reach the fragment through the static accessors, and an Otto event redraws the list
 * after an account is added.
 */
package app.profile;

import android.content.Context;
import app.view.ViewInflater;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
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
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;
import in.welrotro.androidapp.retrofit.transferaccounts.BaseTransferAccountModel;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.Analytics;
import app.dialogs.MessageDialog;
import app.device.FontLoader;
import app.ui.base.BaseFragment;
import app.ui.profile.WithdrawalsFragment;
import app.ui.widget.CustomTypefaceSpan;

public class RechargeAccountsFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * Assigned in onCreateView from accountsResponse.recharge_accounts, so it is the same list
     * object held by the response.
     */
    public ArrayList<RechargeAccountDetailsModel> rechargeAccounts;
    public TextView accountTypeText, addAccountButton, noteText;
    public LinearLayout accountsLayout;
    public TextView proceedButton, cancelButton;
    /**
     * Refilled by populateAccounts with one button per account, and exposed to the row helpers
     * through getRadioButtons.
     */
    public ArrayList<AppCompatRadioButton> radioButtons = new ArrayList<>();
    public WithdrawalsFragment.OptionActionListener accountSelectListener;

    public TransferAccountsResponseModel accountsResponse;

    /**
     * Set to the first account on every populate and changed through setSelectedAccount; it stays
     * null when the list is empty, and proceed then shows a toast instead.
     */
    public BaseTransferAccountModel selectedAccount = null;
    public AddAccountListener addAccountListener;

    /**
     * The first RECHARGE withdraw option, or null when the response has none; on proceed it is
     * passed along as it stands.
     */
    public TransferAccountsResponseModel.LimitsByWithdrawOptions selectedLimits;

    public static LinearLayout getAccountsLayout(RechargeAccountsFragment fragment)
    {
        return fragment.accountsLayout;
    }

    public static ArrayList<AppCompatRadioButton> getRadioButtons(RechargeAccountsFragment fragment)
    {
        return fragment.radioButtons;
    }

    public static ArrayList getRechargeAccounts(RechargeAccountsFragment fragment)
    {
        return fragment.rechargeAccounts;
    }

    public static TransferAccountsResponseModel getAccountsResponse(RechargeAccountsFragment fragment)
    {
        return fragment.accountsResponse;
    }

    public static void reloadAccounts(RechargeAccountsFragment fragment)
    {
        fragment.populateAccounts();
    }

    /**
     * Returns the stored account so the caller can use it in the same expression.
     */
    public static BaseTransferAccountModel setSelectedAccount(RechargeAccountsFragment fragment, BaseTransferAccountModel account)
    {
        fragment.selectedAccount = account;
        return account;
    }

    public static void promptDelete(RechargeAccountsFragment fragment, RechargeAccountDetailsModel rechargeAccount)
    {
        fragment.showDeleteDialog(rechargeAccount);
    }

    /**
     * accountType is sent as the request's account_type value.
     */
    public static void deleteAccount(RechargeAccountsFragment fragment, RechargeAccountDetailsModel rechargeAccount, String accountType)
    {
        fragment.removeAccount(rechargeAccount, accountType);
    }

    public static RechargeAccountsFragment newInstance(TransferAccountsResponseModel accountsResponse)
    {
        Bundle args = new Bundle();
        args.putParcelable("ACCOUNT", accountsResponse);

        RechargeAccountsFragment fragment = new RechargeAccountsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Both casts must succeed, so the host must implement both interfaces; if either cast fails,
     * it is rethrown with the host's description.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            accountSelectListener = (WithdrawalsFragment.OptionActionListener) context;
            addAccountListener = (AddAccountListener) context;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement OnBankSelected");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_withdrawal_recharge_details,container,false);

        accountTypeText = (TextView) view.findViewById(R.id.tvSelectAccountType);
        addAccountButton = (TextView) view.findViewById(R.id.tvAddAccountButton);
        noteText = (TextView) view.findViewById(R.id.tvNote);
        accountsLayout = (LinearLayout) view.findViewById(R.id.layoutUserAccounts);
        cancelButton = (TextView) view.findViewById(R.id.btnCancel);
        proceedButton = (TextView) view.findViewById(R.id.btnProceed);

        // Assumes onCreate has already set accountsResponse from the arguments or the saved
        // bundle.
        rechargeAccounts = accountsResponse.recharge_accounts;

        // Only the emphasized part is styled, with NotoSans-Medium and black, and it is then
        // expanded into the surrounding string template.
        SpannableString typedString = new SpannableString("Select Account");
        Typeface typedFont = FontLoader.load("NotoSans-Medium.ttf");//loading the typeface

        //setting text color and font
        typedString.setSpan(new CustomTypefaceSpan("", typedFont), 0, typedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typedString.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.black)), 0 , typedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountTypeText.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_recharge_transfer),typedString));

        SpannableString notespan = new SpannableString("NOTE: ");
        //setting text color and font
        notespan.setSpan(new CustomTypefaceSpan("", FontLoader.load("NotoSans-Medium.ttf")), 0, notespan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notespan.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.black)), 0 , notespan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the first RECHARGE option feeds the note and proceed; without one, the note keeps
        // its layout text. The template receives the prefix span, then the minimum, maximum and
        // daily amounts.
        if(accountsResponse != null && accountsResponse.withdrawal_types != null && accountsResponse.withdrawal_types.RECHARGE != null && accountsResponse.withdrawal_types.RECHARGE.size() > 0)
        {
            selectedLimits = accountsResponse.withdrawal_types.RECHARGE.get(0);
            String maxAmount = String.valueOf(selectedLimits.max_withdraw_amount);
            String dailyLimit = String.valueOf(selectedLimits.daily_withdraw_amount);
            String minAmount = String.valueOf(selectedLimits.min_withdraw_amount);

            noteText.setText(TextUtils.expandTemplate(getActivity().getText(R.string.span_note_recharge_details),notespan,minAmount,maxAmount,dailyLimit));
        }


        addAccountButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        proceedButton.setOnClickListener(this);

        // populateAccounts only appends rows; here the layout has just been inflated, so it starts
        // empty.
        populateAccounts();

        getActivity().setTitle("Select Account");

        return  view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering with the tracker lets Otto deliver onAccountAdded; onDestroy unregisters so
        // no event reaches a destroyed fragment.
        Analytics.getTracker().register(this);

        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();

        if (args != null)
        {
            accountsResponse = args.getParcelable("ACCOUNT");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("ACCOUNT", accountsResponse);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    // The host puts a new account first in the list this fragment shares; the open list is drawn again
    @com.squareup.otto.Subscribe
    public void onAccountAdded(app.analytics.events2.TransferAccountEvent event)
    {
        // Old rows must be removed first because populateAccounts only appends; the redraw also
        // moves the selection back to the first account.
        accountsLayout.removeAllViews();
        populateAccounts();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvAddAccountButton:
                addAccountListener.onAddAccountClick();
                break;

            case R.id.btnProceed:
                // Ripple drawables need API 21, so older devices keep the default background.
                if (Build.VERSION.SDK_INT >= 21) {
                    if(getActivity() !=null) {
                        proceedButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect));
                    }
                }
                // Analytics and navigation run only while the fragment is attached to an activity.
                if(getActivity() != null) {
                    AnalyticsLogger.sendGaEvent("CTA_Click", "Withdrawal Proceed", "Recharge");

                    AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                    eventBuilder.setEventName("withdrawal_proceed_recharge");
                    eventBuilder.setSource("recharge_details");
                    eventBuilder.setDestination("withdrawal_transfer_recharge");

                    eventBuilder.send();

                    // With no account selected, the user is asked to add one instead of going on
                    // to the listener.
                    if(selectedAccount != null) {
                        accountSelectListener.onAccountSelected(selectedLimits,selectedAccount, 2);
                    }else{
                        ViewInflater.showToast(this, "Please add a Recharge Account to proceed.", 0);
                    }
                }
                break;

            case R.id.btnCancel:
                if (Build.VERSION.SDK_INT >= 21) {
                    if(getActivity() !=null) {
                        cancelButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ripple_effect_white_button));
                    }
                }

                if(getActivity() != null) {
                    AnalyticsLogger.sendGaEvent("Item Tap", "Withdrawal Cancel", "Recharge");

                    AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                    eventBuilder.setEventName("withdrawal_cancel_recharge");
                    eventBuilder.setSource("recharge_details");
                    eventBuilder.setDestination("withdrawal");

                    eventBuilder.send();
                    // Cancel goes through the activity's back handling rather than popping this
                    // fragment directly.
                    getActivity().onBackPressed();
                }
                break;

        }
    }

    public final void populateAccounts()
    {
        // With a null or empty list nothing is drawn, and selectedAccount keeps its earlier value.
        if(rechargeAccounts != null && rechargeAccounts.size()>0) {

            // Only the button list is reset here, not the layout, so anyone redrawing must remove
            // the old rows first.
            radioButtons.clear();
            // Works as a flag: 0 before the first row and 1 after it, so with three accounts the
            // top row alone is checked.
            int selectedAcPosition = 0;

            for(RechargeAccountDetailsModel rechargeAccount:rechargeAccounts)
            {
                // Inflated with no parent, so the row root's layout parameters from XML are not
                // applied when it is added.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recharge_withdrawal_item, null,false);

                AppCompatRadioButton radioButton = (AppCompatRadioButton) view.findViewById(R.id.rButtonNumber);
                TextView phoneNumberText = (TextView) view.findViewById(R.id.tvPhoneNumber);
                TextView serviceProvider = (TextView) view.findViewById(R.id.tvServiceProvider);
                ImageView deleteIcon = (ImageView) view.findViewById(R.id.ivDeleteAccount);

                // A row with an empty mobile number gets no tag on the row or its radio button,
                // but it is still added to the list.
                if (!TextUtils.isEmpty(rechargeAccount.mobile_number))
                {
                    phoneNumberText.setText(rechargeAccount.mobile_number);
                    radioButton.setTag(rechargeAccount);
                    view.setTag(rechargeAccount);
                }

                // The provider line is the operator, a space, then the appended circle name;
                // operator "A" with circle "B" reads "A B".
                if(!TextUtils.isEmpty(rechargeAccount.operator))
                {
                    serviceProvider.setText(rechargeAccount.operator + " ");
                }

                if(!TextUtils.isEmpty(rechargeAccount.recharge_circle_name))
                {
                    serviceProvider.setText(serviceProvider.getText().toString().concat(rechargeAccount.recharge_circle_name));
                }

                if(selectedAcPosition == 0){
                    selectedAccount = rechargeAccount;
                    radioButton.setChecked(true);
                    radioButton.setButtonDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_button_checked_inset));
                    phoneNumberText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.cashback_v3_red));
                    selectedAcPosition = 1;//only the first account is preselected
                }

                // Each row's listeners capture that row's own account and radio button.
                radioButton.setOnCheckedChangeListener(new RechargeAccountCheckedListener(this, rechargeAccount));
                deleteIcon.setOnClickListener(new RechargeAccountClickListener(this, rechargeAccount));
                // A tap on the number is routed through the row's radio button.
                phoneNumberText.setOnClickListener(new RadioButtonClickListener(this, radioButton));

                if(radioButtons.size() < rechargeAccounts.size())
                    radioButtons.add(radioButton);
                accountsLayout.addView(view);
            }

        }
    }

    /**
     * The dialog's listener carries the account so that confirming can go on to the delete
     * request.
     */
    public final void showDeleteDialog(RechargeAccountDetailsModel rechargeAccount)
    {
            MessageDialog messageDialog = new MessageDialog(getActivity(),true,true,"Confirm Delete",
                    "Are you sure you want to delete this account","Yes","No",
                    new RechargeDeleteDialogListener(this, rechargeAccount));
            messageDialog.show();
    }

    /**
     * checkedId is sent as account_type, the account id as a string, and the account's withdraw
     * option id unchanged; RechargeAccountDeleteCallback receives the account to act on the reply.
     */
    public final void removeAccount(RechargeAccountDetailsModel rechargeAccount, final String checkedId)
    {
        HashMap<String, Object> parameters = new HashMap<>();

        parameters.put("action", "delete");
        parameters.put("account_type", checkedId);
        parameters.put("account_id", String.valueOf(rechargeAccount.id));
        parameters.put("withdraw_option_id",rechargeAccount.withdraw_option_id);

        final retrofit2.Call<AccountAddDelModel> addOrDel = RestClient.REST_CLIENT.addOrDelAnAccount(parameters);

        addOrDel.enqueue(new RechargeAccountDeleteCallback(this, addOrDel, rechargeAccount));
    }

    /**
     * onAttach requires the host activity to implement this.
     */
    public interface AddAccountListener
    {
        void onAddAccountClick();
    }

}
