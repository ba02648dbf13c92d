/*
 * Form for adding a mobile or DTH recharge account. Creating the view makes the picker fields
 * read-only, fills the confirmation checkbox text from the logged-in user and starts loading
 * account types. Once an account type is set, updateFormForAccountType adapts the form and loads
 * providers and circles only when they are still missing; ProviderInfoCallback and
 * CircleInfoCallback store the results back on the fragment. The picker dialogs write each choice
 * back through the static setters, which the select listeners and callbacks use. Proceed validates
 * the choices, builds a RechargeAccountDetailsModel and an add request, and AddAccountCallback2
 * handles the reply.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RechargeCircleInfoModel;
import in.welrotro.androidapp.retrofit.RechargeProviderInfoModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.AccountTypesModel;
import in.welrotro.androidapp.retrofit.responsemodels.BaseAccountTypeModel;
import in.welrotro.androidapp.retrofit.responsemodels.RechargeAccountModel;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;
import in.welrotro.androidapp.widget.EmptyView;

import app.ui.base.BaseFragment;
import app.ui.adapter.BaseListAdapter;
import app.dialogs.SimpleListDialog;
import app.dialogs.MessageDialog2;
import app.prefs.SessionManager;
import app.device.FontLoader;
import app.ui.widget.CustomTypefaceSpan;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddRechargeAccountFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public TextInputEditText providerInput;
    public TextInputEditText circleInput;
    public EmptyView emptyView;
    public TextInputEditText accountTypeInput;
    public RadioGroup simTypeGroup;
    public TextView proceedButton;
    public TextView cancelButton;
    public TextInputLayout mobileNumberLayout;
    public TextInputLayout circleLayout;
    public EditText mobileNumberEdit;
    public AppCompatCheckBox confirmCheckBox;
    /**
     * 1 means prepaid and 2 means postpaid, as set by onCheckedChanged. It defaults to prepaid and
     * is sent as recharge_type for mobile accounts only.
     */
    public int simType = 1;
    /**
     * -1 means no circle has been chosen. CircleSelectListener sets it to the chosen circle's
     * code, and proceed rejects a negative value for mobile accounts.
     */
    public int circleId = -1;
    /**
     * Null until CircleInfoCallback receives a non-empty list; updateFormForAccountType treats
     * null as not yet fetched and requests it.
     */
    public List<RechargeCircleInfoModel> circles;
    /**
     * Created once and reused by every account-type dialog, unlike the provider and circle
     * adapters, which are rebuilt on each click.
     */
    public final AccountTypeAdapter accountTypeAdapter = new AccountTypeAdapter();

    public RechargeProviderInfoModel provider;

    /**
     * Set by CircleSelectListener and also assigned by CircleAdapter.getView for each row it
     * draws; proceed reads circleId and the circle field's text, not this field.
     */
    public RechargeCircleInfoModel circle;
    public AccountTypesModel accountTypes;
    public BaseAccountTypeModel accountType;
    /**
     * This list and dthProviders are both null until partitionProviders runs, and one provider
     * fetch fills both.
     */
    public List<RechargeProviderInfoModel> mobileProviders;
    public List<RechargeProviderInfoModel> dthProviders;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity has to implement the bank selection callback
        try {
            // The cast only checks the host's type and its result is not kept; a host that does
            // not implement the listener fails at attach time.
            BankWithdrawalFragment.OnBankSelectedListener bankSelectedListener = (BankWithdrawalFragment.OnBankSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnBankSelected");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the SIM-type group is handled. Any checked id other than the two radio buttons
        // leaves simType unchanged.
        if (group.getId() == R.id.rgrpSimType) {
            switch (checkedId) {
                case R.id.radioPrepaid:
                    this.simType = 1;
                    break;
                case R.id.radioPostpaid:
                    this.simType = 2;
            }
        }
    }

    public final void loadProviders(){
        // The reply goes to ProviderInfoCallback, which splits it into mobile and DTH lists
        // through setProviders.
        Call call = RestClient.REST_CLIENT.rechargeProviderInfo();
        call.enqueue(new ProviderInfoCallback(AddRechargeAccountFragment.this, call));
    }

    public final void loadAccountTypes(){
        this.emptyView.setVisibility(View.GONE);
        if(this.emptyView != null) {
            this.emptyView.showDefault();
        }

        // Account types are fetched again on every call, and reloadAccountTypes calls this method
        // as well; AccountTypesCallback handles the reply.
        Call<AccountTypesModel> accountTypesModelCall = RestClient.REST_CLIENT.accountTypesList();
        accountTypesModelCall.enqueue(new AccountTypesCallback(this, accountTypesModelCall));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The provider list depends on the account type: a mobile-recharge
            // RechargeAccountModel gets mobileProviders, and any other type, including no type
            // chosen yet, gets dthProviders.
            case R.id.txtServiceProvider:
                // A new adapter is built on each click, so the dialog shows whatever providers
                // have loaded since it was last opened.
                ProviderAdapter adapter1 = new ProviderAdapter();
                if (this.accountType instanceof RechargeAccountModel && ((RechargeAccountModel) this.accountType).is_mobile_recharge) {
                    adapter1.addAllItems(this.mobileProviders);
                } else {
                    adapter1.addAllItems(dthProviders);
                }
                new SimpleListDialog(this.getActivity(), "Select Service Provider", adapter1, new ProviderSelectListener(this, adapter1)).show();
                break;
            case R.id.txtRechargeCircle:
                CircleAdapter adapter2 = new CircleAdapter();
                adapter2.addAllItems(circles);
                new SimpleListDialog(this.getActivity(), "Select Recharge Circle", adapter2, new CircleSelectListener(this, adapter2)).show();
                break;
            case R.id.txtAccountType:
                // The account-type dialog reuses the shared adapter, and AccountTypeSelectListener
                // receives the pick.
                new SimpleListDialog(this.getActivity(), "Select Account Type", this.accountTypeAdapter, new AccountTypeSelectListener(this)).show();
                break;
            case R.id.btnProceed:
                String mobileNumber;
                // The button is disabled at once so a second tap cannot start a second request. It
                // is enabled again below if validation fails, and by AddAccountCallback2 once the
                // reply arrives.
                proceedButton.setEnabled(false);
                mobileNumber = this.mobileNumberEdit.getText().toString().trim();
                boolean valid = true;

                // The checks run in order and stop at the first failure, so only one toast
                // appears: provider, then circle (mobile only), then number, then length (mobile
                // only), then confirmation.
                if (provider == null || TextUtils.isEmpty(provider.recharge_provider_name)) {
                    Toast.makeText(getActivity(), "Please select the provider", Toast.LENGTH_SHORT).show();
                    valid = false;
                }else if (this.circleId < 0 && ((RechargeAccountModel) this.accountType).is_mobile_recharge){
                    Toast.makeText(getActivity(), "Please select the recharge circle", Toast.LENGTH_SHORT).show();
                    valid = false;
                } else if (TextUtils.isEmpty(mobileNumber)) {
                    Toast.makeText(getActivity(), "Please enter the phone/subscriber number", Toast.LENGTH_SHORT).show();
                    valid = false;
                } else if (((RechargeAccountModel)this.accountType).is_mobile_recharge && !(!TextUtils.isEmpty(mobileNumber) && mobileNumber.length() == 10)) {
                    Toast.makeText(getActivity(), "Please enter a valid phone number", Toast.LENGTH_SHORT).show();
                    valid = false;
                }else if (!confirmCheckBox.isChecked()){
                    Toast.makeText(getActivity(), "Please confirm to proceed", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if(valid){
                    proceedButton.setEnabled(false);
                    boolean isMobile = ((RechargeAccountModel) this.accountType).is_mobile_recharge;
                    // The number is read and trimmed again, giving the same value that was
                    // validated above.
                    mobileNumber = this.mobileNumberEdit.getText().toString().trim();
                    // The dialog is built with a mascot animation and no buttons, and it is handed
                    // to the callback, which either dismisses it or turns it into the failure
                    // message.
                    MessageDialog2 progress = new MessageDialog2(getActivity(),false, false, R.drawable.animated_cashback_mascot_red_vector,
                            "Adding Account", "Adding your account details", null, null, null );
                    progress.show();
                    RechargeAccountDetailsModel rechargeAccountDetailsModel = new RechargeAccountDetailsModel();
                    rechargeAccountDetailsModel.mobile_number = mobileNumber;
                    rechargeAccountDetailsModel.operator = provider.recharge_provider_name;
                    // A mobile account with simType 2 gives "Postpaid" and one with simType 1
                    // gives "Prepaid"; a DTH account gives "" whatever simType is.
                    rechargeAccountDetailsModel.subscription_type = isMobile ? simType == 1 ? "Prepaid" : "Postpaid" : "";
                    rechargeAccountDetailsModel.recharge_type = isMobile ? "Mobile" : "DTH";
                    // The circle name comes from the visible circle field's text, not from the
                    // circle field object.
                    rechargeAccountDetailsModel.recharge_circle_name = this.circleInput.getText().toString();
                    if(this.accountType != null) {
                        rechargeAccountDetailsModel.withdraw_option_id = this.accountType.withdraw_option_id;
                    }


                    // The request parameters are as follows. recharge_type is simType as an
                    // Integer for mobile and "" for DTH. number_type is 0 for mobile and 1 for
                    // DTH. circle_id is sent unchanged, so a DTH account with no circle sends -1.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("action","add");
                    params.put("withdraw_option_id", rechargeAccountDetailsModel.withdraw_option_id);
                    params.put("account_type","TXNMDA");
                    params.put("entity_number",rechargeAccountDetailsModel.mobile_number);
                    params.put("recharge_type", isMobile ? Integer.valueOf(simType) : "");
                    params.put("provider_id",this.provider.id );
                    params.put("number_type", isMobile ? 0 : 1);
                    params.put("circle_id", this.circleId);
                    Call<AccountAddDelModel> call = RestClient.REST_CLIENT.addOrDelAnAccount(params);
                    // The model built above travels with the callback, which fills in the
                    // server-assigned id on success.
                    call.enqueue(new AddAccountCallback2(AddRechargeAccountFragment.this, call, rechargeAccountDetailsModel, progress));

                }else{
                    proceedButton.setEnabled(true);
                }
                break;
            case R.id.btnCancel:
                // Cancel pops this fragment off the back stack only while it is attached to an
                // activity.
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
        }
        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_recharge_account_2, container, false);
        this.providerInput = view.findViewById(R.id.txtServiceProvider);
        // The pickers are made read-only, so a tap only fires onClick and opens the selection
        // dialog instead of starting text entry.
        disableTextInput(this.providerInput);
        this.providerInput.setOnClickListener(this);
        this.circleInput = view.findViewById(R.id.txtRechargeCircle);
        disableTextInput(this.circleInput);
        this.circleInput.setOnClickListener(this);
        this.accountTypeInput = view.findViewById(R.id.txtAccountType);
        disableTextInput(accountTypeInput);
        this.accountTypeInput.setOnClickListener(this);
        this.simTypeGroup = view.findViewById(R.id.rgrpSimType);
        RadioButton prepaidButton = view.findViewById(R.id.radioPrepaid);
        RadioButton postpaidButton = view.findViewById(R.id.radioPostpaid);
        this.simTypeGroup.setOnCheckedChangeListener(this);
        this.proceedButton = view.findViewById(R.id.btnProceed);
        this.proceedButton.setOnClickListener(this);
        this.cancelButton = view.findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(this);
        TextInputLayout accountTypeLayout = view.findViewById(R.id.tilAccountType);
        this.mobileNumberLayout = view.findViewById(R.id.tilRechargeMobileNumber);
        this.circleLayout = view.findViewById(R.id.tilRechargeCircle);
        this.mobileNumberEdit = view.findViewById(R.id.edtMobileNumber);
        this.emptyView = view.findViewById(R.id.emptyView);
        confirmCheckBox = view.findViewById(R.id.cBoxAccountConfirmation);
        // The confirmation text uses the full name if there is one, otherwise the email, styled in
        // NotoSans-Medium. If the user has neither, or is logged out, the checkbox is hidden.
        if (SessionManager.getInstance().isLoggedIn()) {
            String name = SessionManager.getInstance().userDetails.getUserFullName();
            String email = SessionManager.getInstance().userDetails.email;
            if (!TextUtils.isEmpty(name)) {
                SpannableString nameColored = new SpannableString(name);
                nameColored.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, nameColored.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // expandTemplate puts the styled name in place of the ^1 placeholder in the string
                // resource and keeps its span.
                confirmCheckBox.setText(TextUtils.expandTemplate(getString(R.string.account_confirmation), nameColored));
            } else if (!TextUtils.isEmpty(email)) {
                SpannableString emailColored = new SpannableString(email);
                emailColored.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, emailColored.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirmCheckBox.setText(TextUtils.expandTemplate(getString(R.string.account_confirmation), emailColored));
            } else {
                confirmCheckBox.setVisibility(View.GONE);
            }
        } else {
            confirmCheckBox.setVisibility(View.GONE);
        }
        // This runs last because loadAccountTypes uses emptyView, which is only bound a few lines
        // above.
        loadAccountTypes();
        return view;
    }

    /**
     * Removing the key listener blocks typing, and making the field non-focusable means the first
     * tap goes straight to the click listener instead of only taking focus.
     */
    public final void disableTextInput(TextInputEditText textInputEditText) {
        textInputEditText.setFocusable(false);
        textInputEditText.setCursorVisible(false);
        textInputEditText.setKeyListener(null);
    }

    /**
     * Rows reuse convertView, and the root of rowitem_spinner must be a TextView, because it is
     * cast to one.
     */
    class ProviderAdapter extends BaseListAdapter<RechargeProviderInfoModel> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_spinner, parent, false);
            }
            RechargeProviderInfoModel provider = this.items.get(position);
            ((TextView)convertView).setText(provider.recharge_provider_name);
            return convertView;
        }
    }

    class CircleAdapter extends BaseListAdapter<RechargeCircleInfoModel> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_spinner, parent, false);
            }
            // This assigns the fragment's circle field, not a local variable, so each row drawn
            // overwrites it until a pick is made.
            circle = this.items.get(position);
            ((TextView)convertView).setText(circle.recharge_circle_name);
            return convertView;
        }
    }

    /**
     * Each row shows only the account type's name.
     */
    class AccountTypeAdapter extends BaseListAdapter<BaseAccountTypeModel> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_spinner, parent, false);
            }
            ((TextView)convertView).setText(this.items.get(position).name);
            return convertView;
        }
    }

    /**
     * A provider with is_dth_provider 0 goes to mobile and one with 1 goes to DTH; any other value
     * is dropped from both lists. Both lists are replaced, not appended to, so a repeated fetch
     * does not duplicate entries.
     */
    public final void partitionProviders(ArrayList<RechargeProviderInfoModel> arrayList) {
        mobileProviders = new ArrayList<>();
        dthProviders = new ArrayList<>();
        for(RechargeProviderInfoModel providerInfoModel : arrayList){
            if(providerInfoModel.is_dth_provider == 0){
                mobileProviders.add(providerInfoModel);
            }else if(providerInfoModel.is_dth_provider == 1){
                dthProviders.add(providerInfoModel);
            }
        }
    }

    /**
     * Like the other static setters, this returns the value it stores. Together with the getters,
     * these setters let the listener and callback classes read and write fragment state.
     */
    public static RechargeCircleInfoModel setCircle(AddRechargeAccountFragment addRechargeAccountFragment, RechargeCircleInfoModel circle1) {
        addRechargeAccountFragment.circle = circle1;
        return circle1;
    }

    /**
     * CircleSelectListener passes the circle's code here, so circleId holds a code, not a position
     * in the list.
     */
    public static int setCircleId(AddRechargeAccountFragment addRechargeAccountFragment, int code) {
        addRechargeAccountFragment.circleId = code;
        return code;
    }

    public static void setProviders(AddRechargeAccountFragment addRechargeAccountFragment, ArrayList arrayList) {
        addRechargeAccountFragment.partitionProviders(arrayList);
    }

    public static RechargeProviderInfoModel setProvider(AddRechargeAccountFragment addRechargeAccountFragment, RechargeProviderInfoModel provider1) {
        addRechargeAccountFragment.provider = provider1;
        return provider1;
    }

    public static TextInputEditText getProviderInput(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.providerInput;
    }

    public static RechargeProviderInfoModel getProvider(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.provider;
    }

    public static TextInputEditText getCircleInput(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.circleInput;
    }

    public static RechargeCircleInfoModel getCircle(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.circle;
    }

    /**
     * The given list is stored by reference. CircleInfoCallback passes in a new empty list and
     * then fills it through getCircles.
     */
    public static List setCircles(AddRechargeAccountFragment addRechargeAccountFragment, List circles2) {
        addRechargeAccountFragment.circles = circles2;
        return circles2;
    }

    public static List getCircles(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.circles;
    }

    public static EmptyView getEmptyView(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.emptyView;
    }

    public static AccountTypesModel setAccountTypes(AddRechargeAccountFragment addRechargeAccountFragment, AccountTypesModel accountTypesModel) {
        addRechargeAccountFragment.accountTypes = accountTypesModel;
        return accountTypesModel;
    }

    public static AccountTypesModel getAccountTypes(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.accountTypes;
    }

    public static AccountTypeAdapter getAccountTypeAdapter(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.accountTypeAdapter;
    }

    public static BaseAccountTypeModel setAccountType(AddRechargeAccountFragment addRechargeAccountFragment, BaseAccountTypeModel baseAccountTypeModel) {
        addRechargeAccountFragment.accountType = baseAccountTypeModel;
        return baseAccountTypeModel;
    }

    public static BaseAccountTypeModel getAccountType(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.accountType;
    }

    public static void reloadAccountTypes(AddRechargeAccountFragment addRechargeAccountFragment) {
        addRechargeAccountFragment.loadAccountTypes();
    }

    public static TextInputEditText getAccountTypeInput(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.accountTypeInput;
    }

    /**
     * accountType must already be set and be a RechargeAccountModel. For DTH only the hint
     * changes; the visibility of the SIM group and the circle field is left as it is.
     */
    public static void updateFormForAccountType(AddRechargeAccountFragment addRechargeAccountFragment) {
        if (((RechargeAccountModel) addRechargeAccountFragment.accountType).is_mobile_recharge) {
            addRechargeAccountFragment.mobileNumberLayout.setHint("Mobile Number");
            addRechargeAccountFragment.simTypeGroup.setVisibility(View.VISIBLE);
            addRechargeAccountFragment.circleLayout.setVisibility(View.VISIBLE);
            // One provider fetch fills both lists, so this request is sent only while
            // mobileProviders is still null.
            if(addRechargeAccountFragment.mobileProviders == null){
                addRechargeAccountFragment.loadProviders();
            }
            // Circles are only needed for mobile, so they are fetched only on this branch and only
            // until one fetch has succeeded.
            if(addRechargeAccountFragment.circles == null){
                Call<ArrayList<RechargeCircleInfoModel>> call = RestClient.REST_CLIENT.rechargeCircleInfo();
                call.enqueue(new CircleInfoCallback(addRechargeAccountFragment, call));
            }
        } else {
            addRechargeAccountFragment.mobileNumberLayout.setHint("DTH Number");
            if (addRechargeAccountFragment.dthProviders == null){
                addRechargeAccountFragment.loadProviders();
            }
        }
    }

    /**
     * AddAccountCallback2 uses this to enable the proceed button again after a reply.
     */
    public static TextView getProceedButton(AddRechargeAccountFragment addRechargeAccountFragment) {
        return addRechargeAccountFragment.proceedButton;
    }

}
