/*
 * Builds and submits a missing-cashback claim form. onCreateView binds the views, clears the form
 * and calls selectIssue, which checks login and fetches the user's transactions for the issue over
 * REST behind a cancellable progress dialog; MissingMerchantCallBack receives the result. The
 * merchant, platform and transaction pickers are list dialogs whose separate listener classes
 * write the choice back through the static accessors at the end. setIssueType decides which inputs
 * show and clears the form. submitClaim validates the inputs for the issue, builds a map with
 * MissingClaimPostModel and posts it. The Date values for issue 1 are kept as view tags on
 * outclickDateTime and purchaseDate.
 */
package app.claim.outclick;

import android.app.DatePickerDialog;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.Analytics;
import app.analytics.events.tracking.AnalyticsLogger;
import com.crashlytics.android.Crashlytics;
import app.device.DateUtils2;
import app.dialogs.MessageDialog;
import app.dialogs.MessageDialog2;
import app.dialogs.MissingCashbackHelpDialog;
import app.dialogs.SimpleListDialog;
import app.prefs.SessionManager;
import app.ui.adapter.BaseListAdapter;
import app.ui.base.BaseFragment;
import app.view.ViewInflater;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.requestmodels.help.MissingClaimPostModel;
import in.welrotro.androidapp.retrofit.responsemodels.MissingClaimMerchantModel;
import in.welrotro.androidapp.retrofit.responsemodels.OutclickModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Clicks on the merchant, platform, transaction-time, purchase-date and submit views all go to the
 * single onClick below.
 */
public class MissingClaimFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for the issue code; onCreate reads it and selectIssue uses it when the view is
     * created.
     */
    public static final String SELECTED_ISSUE = "SELECTED_ISSUE";

    /**
     * Issue codes 1 to 4, shared by selectedIssue and issueType; several checks below compare
     * issueType with the literals 1, 2 and 3 rather than with these names.
     */
    private static final int ISSUE_NOT_TRACKED = 1;
    private static final int ISSUE_AMOUNT_INCORRECT = 2;
    private static final int ISSUE_DECLINED = 3;
    private static final int ISSUE_PENDING = 4;

    /**
     * Form layout in use; it stays 0 until setIssueType runs, and with 0 the switch in submitClaim
     * matches no case, so nothing is posted.
     */
    public int issueType = 0;
    /**
     * Issue whose transactions are loaded and whose contact text is shown; it defaults to 0 when
     * no argument is given.
     */
    public int selectedIssue = 0;
    /**
     * Maps a display label to the server platform code. Insertion order fixes the order of rows in
     * the platform dialog, and getPlatformValue looks labels up here again.
     */
    public LinkedHashMap<String, String> platformLabels = new LinkedHashMap<>();
    /**
     * Transaction chosen in the time picker; resetForm clears it, and submitClaim reads its
     * tracking and report fields.
     */
    public OutclickModel selectedOutclick = null;
    public MissingClaimMerchantModel selectedMerchant = null;
    /**
     * Hidden as soon as the menu is built; other classes reach it through getSubmitMenuItem.
     */
    public MenuItem submitMenuItem;
    /**
     * Merchant list stored through setMerchants; onClick feeds it to the merchant picker.
     */
    public ArrayList<MissingClaimMerchantModel> merchants;

    public EmptyView emptyView;
    public TextView helpText;
    public TextView contactTitle;
    public TextView contactDescription;
    public TextView submitButton;
    public TextView issueName;
    public View formLayout;
    public TextView merchantText;
    public TextView merchantName;
    public TextView transactedPlace;
    public TextView outclickDateTime;
    public EditText orderIdField;
    public EditText amountField;
    public TextView claimAmountLabel;
    public TextView purchaseDate;
    public EditText confirmationEmailField;
    public CheckBox cancelledCheck;
    public CheckBox returnedCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments selectedIssue stays 0, and selectIssue(0) then starts no load because
        // its switch has no case for 0.
        if (getArguments() != null) {
            selectedIssue = getArguments().getInt(SELECTED_ISSUE);
        }

        // Registered here and unregistered in onDestroy, so the registration lasts for the whole
        // fragment lifetime.
        Analytics.getTracker().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_help_cashback, menu);
        submitMenuItem = menu.findItem(R.id.actionSubmit);
        submitMenuItem.setVisible(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_help_cashback_issues, container, false);

        // Every view must be bound before resetForm runs, because resetForm returns early while
        // emptyView is still null.
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);

        helpText = (TextView) view.findViewById(R.id.tvHelpCashbackText);
        contactTitle = (TextView) view.findViewById(R.id.tvContactTitle);
        contactDescription = (TextView) view.findViewById(R.id.tvContactDescription);
        submitButton = (TextView) view.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        // The submit button starts hidden; submitting still works through the menu action, which
        // calls submitClaim.
        submitButton.setVisibility(View.GONE);

        issueName = (TextView) view.findViewById(R.id.tvIssueName);

        formLayout = view.findViewById(R.id.layoutForm);
        merchantText = (TextView) formLayout.findViewById(R.id.tvMerchantText);
        merchantName = (TextView) formLayout.findViewById(R.id.tvMerchantName);
        merchantName.setOnClickListener(this);
        transactedPlace = (TextView) formLayout.findViewById(R.id.tvTransactedPlace);
        transactedPlace.setOnClickListener(this);
        outclickDateTime = (TextView) formLayout.findViewById(R.id.tvOutclickDateTime);
        outclickDateTime.setOnClickListener(this);
        orderIdField = (EditText) formLayout.findViewById(R.id.edtOrderId);
        amountField = (EditText) formLayout.findViewById(R.id.edtAmount);
        claimAmountLabel = (TextView) formLayout.findViewById(R.id.lblClaimAmount);
        purchaseDate = (TextView) formLayout.findViewById(R.id.tvPurchaseDate);
        purchaseDate.setOnClickListener(this);
        confirmationEmailField = (EditText) formLayout.findViewById(R.id.edtConfirmationEmailContents);
        cancelledCheck = (CheckBox) formLayout.findViewById(R.id.cboxCancelledOrder);
        returnedCheck = (CheckBox) formLayout.findViewById(R.id.cboxReturnedOrder);
        // The form stays hidden until setIssueType fills in the layout for an issue and shows it.
        formLayout.setVisibility(View.GONE);

        setHasOptionsMenu(true);

        // These puts run on each view creation. Re-putting existing keys keeps the LinkedHashMap
        // at four entries in their first insertion order.
        platformLabels.put("Website", "DESKTOP");
        platformLabels.put("Mobile Website", "WAP");
        platformLabels.put("Android App", "ANDROID");
        platformLabels.put("iOS App", "IOS");

        // The form is cleared first, then the transaction load for the initial issue begins.
        resetForm(true);
        selectIssue(selectedIssue);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle("Cashback Help");
    }

    // Shows the title and description of the selected issue in the contact section
    public void updateContactInfo() {
        // Codes outside 1 to 4 leave the title and description as they were.
        switch (selectedIssue) {
            case ISSUE_NOT_TRACKED:
                contactTitle.setText("CASHBACK NOT TRACKED");
                contactDescription.setText("Transaction was done via ShopSaver however the cashback was not tracked.");
                break;

            case ISSUE_AMOUNT_INCORRECT:
                contactTitle.setText("CASHBACK CONFIRMED FOR INCORRECT AMOUNT");
                contactDescription.setText("A transaction was confirmed however the amount is not what was promised to the user at the time of the click.");
                break;

            case ISSUE_DECLINED:
                contactTitle.setText("CASHBACK CANCELLED");
                contactDescription.setText("A transaction was cancelled however the user feels that this was an error.");
                break;

            case ISSUE_PENDING:
                contactTitle.setText("CASHBACK PENDING FOR TOO LONG");
                contactDescription.setText("A transaction was tracked however it has not been confirmed or cancelled within the stipulated turn around time of 'usually 4 - 8 weeks'.");
                break;
        }
    }

    /**
     * Clears the form. With resetMerchantSelection set to false, the chosen merchant is kept and
     * only the transaction fields are emptied. The help text is rebuilt on every call.
     */
    public final void resetForm(boolean resetMerchantSelection) {
        if (this.emptyView == null)
            return;

        {
            // "Contact Us" becomes a clickable span handled by ClaimContactUsSpan. A
            // RelativeSizeSpan of 1.0 leaves the text size as it is.
            SpannableString wrappedTxt = new SpannableString("Contact Us");
            wrappedTxt.setSpan(new RelativeSizeSpan(1.0f), 0, wrappedTxt.length(), 0);
            ClaimContactUsSpan cs = new ClaimContactUsSpan(this);
            wrappedTxt.setSpan(cs, 0, wrappedTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString wrappedTxt2 = new SpannableString(getText(R.string.help_cashback_1));
            wrappedTxt2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.matdesign_black_87)), 0, wrappedTxt2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // expandTemplate replaces the ^1 placeholder in help_cashback_2 with the coloured
            // help_cashback_1 text and ^2 with the "Contact Us" link, keeping their spans.
            helpText.setText(
                    TextUtils.expandTemplate(
                            getText(R.string.help_cashback_2),
                            wrappedTxt2,
                            wrappedTxt
                    )
            );

            // Without LinkMovementMethod, taps on the clickable span would not reach
            // ClaimContactUsSpan.
            helpText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (resetMerchantSelection) {
            selectedMerchant = null;
            merchantName.setText("");
            merchantText.setText("");
            merchantText.setVisibility(View.GONE);
        }

        // The transaction choice and every input are cleared on every reset, whether or not the
        // merchant is kept.
        selectedOutclick = null;
        outclickDateTime.setText("");
        transactedPlace.setText("");
        orderIdField.setText("");
        amountField.setText("");
        purchaseDate.setText("");
        confirmationEmailField.setText("");
        cancelledCheck.setChecked(false);
        returnedCheck.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        // Every click on this form, including submit, is refused with a login prompt for a
        // logged-out user.
        if (!SessionManager.getInstance().isLoggedIn()) {
            (new MessageDialog(getActivity(), true, "You need to Login to perform this action", "OK")).show();
            return;
        }

        switch (v.getId()) {
            case R.id.tvIssueName: {
                // Opens the issue help dialog for the current issue; choices made there go back
                // through ClaimFragmentListener.
                MissingCashbackHelpDialog missingHelpDialog = new MissingCashbackHelpDialog(getActivity(), selectedIssue, new ClaimFragmentListener(this));
                missingHelpDialog.show();
                break;
            }

            case R.id.tvMerchantName: {
                // When there are no merchants, one placeholder row is shown. isEmpty is passed to
                // StoreSelectedListener so the placeholder can be told apart from a real merchant.
                boolean isEmpty = true;
                MerchantAdapter adapterStores = new MerchantAdapter();
                adapterStores.replaceItems(merchants);

                isEmpty = (adapterStores.getCount() == 0);

                if (isEmpty) {
                    MissingClaimMerchantModel noDataModel = new MissingClaimMerchantModel();
                    noDataModel.store_name = "No Merchants Available";
                    adapterStores.addItem(noDataModel);
                }

                SimpleListDialog dialog = new SimpleListDialog(
                        getActivity(),
                        "Select Merchant",
                        adapterStores,
                        new StoreSelectedListener(this, isEmpty, adapterStores)
                );

                dialog.show();

                break;
            }

            case R.id.tvTransactedPlace: {
                // Both the platform choice and the transaction choice depend on the chosen
                // merchant, so both refuse to open without one.
                if (selectedMerchant == null) {
                    ViewInflater.showToast(this, "Please select a merchant first", Toast.LENGTH_SHORT);
                    return;
                }

                boolean isEmpty = true;
                {
                    MerchantAdapter adapterStores = new MerchantAdapter();

                    // One row is added per platform label. For a merchant "Shop" the rows are
                    // "Shop - Website", "Shop - Mobile Website", "Shop - Android App" and "Shop -
                    // iOS App"; getPlatformValue later splits the chosen row back into its label.
                    for (Map.Entry<String, String> pair : platformLabels.entrySet()) {
                        MissingClaimMerchantModel model = new MissingClaimMerchantModel();
                        model.store_name = selectedMerchant.store_name + " - " + pair.getKey();
                        adapterStores.addItem(model);
                    }

                    isEmpty = (adapterStores.getCount() == 0);

                    if (isEmpty) {
                        MissingClaimMerchantModel noDataModel = new MissingClaimMerchantModel();
                        noDataModel.store_name = "No Data Available";
                        adapterStores.addItem(noDataModel);
                    }

                    SimpleListDialog dialog = new SimpleListDialog(
                            getActivity(),
                            "Where did you transact?",
                            adapterStores,
                            new StoreNameListener2(this, isEmpty, adapterStores)
                    );

                    dialog.show();
                }


                break;
            }

            case R.id.tvOutclickDateTime: {
                if (selectedMerchant == null) {
                    ViewInflater.showToast(this, "Please select a merchant first", Toast.LENGTH_SHORT);
                    return;
                }

                boolean isEmpty = true;
                {
                    OutclickAdapter adapterStores = new OutclickAdapter();
                    // The rows are the chosen merchant's valid_transactions. OutclickAdapter shows
                    // each row as a date, or as the placeholder text when the list is empty.
                    adapterStores.replaceItems(selectedMerchant.valid_transactions);

                    isEmpty = (adapterStores.getCount() == 0);

                    if (isEmpty) {
                        OutclickModel noDataModel = new OutclickModel();
                        noDataModel.empty_text = "No Valid Transactions Available";
                        adapterStores.addItem(noDataModel);
                    }

                    // Issue 1 picks an outclick (a click to the store), while the other issues
                    // pick a tracked transaction, so only the title changes.
                    String dlgTitle = (issueType == 1) ? "Select Outclick Time" : "Select Transaction Time";
                    SimpleListDialog dialog = new SimpleListDialog(
                            getActivity(),
                            dlgTitle,
                            adapterStores,
                            new ClaimClickListener(this, isEmpty, adapterStores)
                    );

                    dialog.show();
                }
                break;
            }

            case R.id.tvPurchaseDate: {

                Date selectedDate = null;

                // A transaction must be chosen first. For issue 1 the Date tag on the outclick
                // view must also be set, because submitClaim later reads that tag.
                if (selectedOutclick == null || (issueType == 1 && outclickDateTime.getTag() == null)) {
                    new MessageDialog(getActivity(), false, "Please select an outclick first", "OK").show();
                    break;
                }

                // For issue 1 the picker opens on date_of_purchase; otherwise it opens on
                // conversion_on. When the value is null it opens on today.
                selectedDate = (issueType != 1) ? selectedOutclick.conversion_on : selectedOutclick.date_of_purchase;

                Calendar tmp = Calendar.getInstance();
                if (selectedDate != null)
                    tmp.setTime(selectedDate);

                DatePickerDialog datePicker =
                        new DatePickerDialog(
                                getActivity(),
                                new PurchaseDateListener2(this),
                                tmp.get(Calendar.YEAR),
                                tmp.get(Calendar.MONTH),
                                tmp.get(Calendar.DAY_OF_MONTH)
                        );

                //Restricting the selectable date range.
                try {
                    // The minimum is the preset instant minus 1000 ms, so the preset day stays
                    // selectable and earlier days are blocked. The maximum is now, so future dates
                    // are blocked.
                    DatePicker pckr = datePicker.getDatePicker();
                    if (selectedDate != null)
                        pckr.setMinDate(selectedDate.getTime() - 1000);

                    pckr.setMaxDate((System.currentTimeMillis()));
                } catch (Throwable t) {
                    Crashlytics.logException(t);
                }
                datePicker.show();
                break;
            }

            case R.id.btnSubmit: {
                submitClaim();
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu submit runs the same validation and post as the submit button, then still
        // passes the item on to super.
        if (item.getItemId() == R.id.actionSubmit) {
            submitClaim();
        }

        return super.onOptionsItemSelected(item);
    }


    public final void selectIssue(int issue) {
        // Loading needs a logged-in user. The early return also leaves selectedIssue unchanged.
        if (!SessionManager.getInstance().isLoggedIn()) {
            (new MessageDialog(getActivity(), true, "You need to Login to perform this action", "OK")).show();
            return;
        }

        this.selectedIssue = issue;

        // Codes 1 to 4 map onto the matching constant; any other code loads nothing.
        switch (issue) {
            case 1:
                loadTransactions(ISSUE_NOT_TRACKED);
                break;

            case 2:
                loadTransactions(ISSUE_AMOUNT_INCORRECT);
                break;

            case 3:
                loadTransactions(ISSUE_DECLINED);
                break;

            case 4:
                loadTransactions(ISSUE_PENDING);
                break;
        }
    }

    /**
     * Picks the REST call for the issue, shows a progress dialog whose Cancel button goes to
     * ClaimDialogCloseListener with the call, then enqueues the call so MissingMerchantCallBack
     * gets the dialog and the issue. Exceptions are only printed.
     */
    public final void loadTransactions(int issue) {
        try {
            Call<ArrayList<MissingClaimMerchantModel>> call = null;

            switch (issue) {
                case ISSUE_NOT_TRACKED:
                    call = RestClient.REST_CLIENT.getUntrackedTransactions();
                    break;

                case ISSUE_AMOUNT_INCORRECT:
                    call = RestClient.REST_CLIENT.getIncorrectTransactions();
                    break;

                case ISSUE_DECLINED:
                    call = RestClient.REST_CLIENT.getDeclinedTransactions();
                    break;

                case ISSUE_PENDING:
                    call = RestClient.REST_CLIENT.getPendingTransactions();
                    break;

                // An unknown issue code falls back to the pending-transactions list.
                default:
                    call = RestClient.REST_CLIENT.getPendingTransactions();
            }

            final MessageDialog2 progressDialog = new MessageDialog2(
                    getActivity(),
                    true,
                    false,
                    R.drawable.animated_cashback_mascot_red_vector,
                    "Loading Data",
                    "Retrieving the list of your interactions",
                    "Cancel",
                    null,
                    new ClaimDialogCloseListener(this, call)
            );

            progressDialog.show();
            call.enqueue(new MissingMerchantCallBack(this, call, progressDialog, issue));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the form layout for an issue, sends an analytics event and clears the whole form,
     * including the merchant. Codes outside 1 to 4 keep the previous label text.
     */
    public void setIssueType(int issueType) {
        this.issueType = issueType;

        switch (issueType) {
            case ISSUE_NOT_TRACKED:
                issueName.setText("Cashback Not Tracked");
                break;

            case ISSUE_AMOUNT_INCORRECT:
                issueName.setText("Cashback Amount Incorrect");
                break;

            case ISSUE_DECLINED:
                issueName.setText("Cashback Declined");
                break;

            case ISSUE_PENDING:
                issueName.setText("Cashback Pending");
                break;
        }

        AnalyticsLogger.EventBuilder hPush = new AnalyticsLogger.EventBuilder();
        hPush.setSourceClass(MissingClaimFragment.class);
        hPush.applyEventAnnotation(MissingClaimFragment.class);
        hPush.setDestination("help_missing_claims_form");
        // issue_type and form_type both carry the same label text.
        hPush.addParam("issue_type", issueName.getText().toString());
        hPush.addParam("form_type", issueName.getText().toString());
        hPush.send();

        // Visible fields per issue: 1 shows the platform, purchase date, order id, amount and
        // email inputs; 2 is the same without the purchase date; 3 shows only the cancelled and
        // returned checkboxes; 4 shows none of these, leaving only the merchant and time pickers.
        this.outclickDateTime.setHint((this.issueType == 1) ? "Outclick Date/Time" : "Transaction Date/Time");
        this.purchaseDate.setVisibility((this.issueType == 1) ? View.VISIBLE : View.GONE);
        this.transactedPlace.setVisibility((this.issueType == 1 || this.issueType == 2) ? View.VISIBLE : View.GONE);
        this.orderIdField.setVisibility((this.issueType < 3) ? View.VISIBLE : View.GONE);
        this.amountField.setVisibility((this.issueType < 3) ? View.VISIBLE : View.GONE);
        // The claim amount label is hidden for every issue type.
        this.claimAmountLabel.setVisibility(View.GONE);
        this.confirmationEmailField.setVisibility((this.issueType < 3) ? View.VISIBLE : View.GONE);
        this.returnedCheck.setVisibility((this.issueType == 3) ? View.VISIBLE : View.GONE);
        this.cancelledCheck.setVisibility((this.issueType == 3) ? View.VISIBLE : View.GONE);

        resetForm(true);
        // The form is shown only after the reset, so it never appears holding values from another
        // issue.
        formLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Splits the platform text on "-" and looks up the trimmed last piece. For example, "Shop -
     * Android App" gives "Android App", which maps to "ANDROID". Empty text or an unknown label
     * gives null. The raw text is returned only when an exception is caught.
     */
    public final String getPlatformValue() {
        String rawPlatform = transactedPlace.getText().toString().trim();

        try {
            String[] split = rawPlatform.split("-");
            return platformLabels.get(split[split.length - 1].trim());
        } catch (Throwable t) {
            Crashlytics.logException(t);
            return rawPlatform;
        }
    }

    public final void submitClaim() {
        // The checks run in order and stop at the first failure, so the user sees one message at a
        // time.
        if (selectedMerchant == null) {
            (new MessageDialog(getActivity(), false, "Please select a merchant", "OK")).show();
            return;
        }

        // For issue 1 the outclick Date tag is required; for other issues a chosen transaction is
        // enough.
        if (selectedOutclick == null || (issueType == 1 && outclickDateTime.getTag() == null)) {
            new MessageDialog(getActivity(), false, "Please select an outclick date and time", "OK").show();
            return;
        }

        // For issue 1 the purchase date tag must also be set, because it is formatted into the
        // request below.
        if (selectedOutclick == null || (issueType == 1 && purchaseDate.getTag() == null)) {
            (new MessageDialog(getActivity(), false, "Please select a transaction date and time", "OK")).show();
            return;
        }

        // Only issues 1 and 2 show the platform, order id, amount and email inputs, so only they
        // require them.
        if ((issueType == 1 || issueType == 2) && transactedPlace.getText().toString().trim().length() == 0) {
            (new MessageDialog(getActivity(), false, "Please select where did you transact.", "OK")).show();
            return;
        }

        if (issueType == 1 || issueType == 2) {
            if (orderIdField.getText().toString().trim().length() == 0) {
                (new MessageDialog(getActivity(), false, "Please enter the Order Id", "OK")).show();
                return;
            }

            if (amountField.getText().toString().trim().length() == 0) {
                (new MessageDialog(getActivity(), false, "Please enter the Order Amount", "OK")).show();
                return;
            }

            if (confirmationEmailField.getText().toString().trim().length() == 0) {
                (new MessageDialog(getActivity(), false, "Please enter the contents of the order confirmation email", "OK")).show();
                return;
            }
        }

        HashMap<String, Object> postModel = null;

        // Issue 1 sends the two tagged dates, the click id and the user's inputs. Issues 2 to 4
        // send the chosen transaction's tracking code, report id, sale amount and conversion date;
        // issue 2 adds the user's inputs and issue 3 adds the checkbox states.
        switch (issueType) {
            case ISSUE_NOT_TRACKED:
                postModel = MissingClaimPostModel.makeUntrackModel(
                        selectedMerchant.store_id,
                        DateUtils2.formatForServer((Date) outclickDateTime.getTag()),
                        selectedOutclick.user_click_id,
                        getPlatformValue(),
                        orderIdField.getText().toString(),
                        Float.parseFloat(amountField.getText().toString()),
                        confirmationEmailField.getText().toString(),
                        DateUtils2.formatForServer((Date) purchaseDate.getTag())
                );
                break;

            case ISSUE_AMOUNT_INCORRECT:
                postModel = MissingClaimPostModel.makeAmountIncorrectModel(
                        selectedMerchant.store_id,
                        selectedOutclick.tracking_code,
                        selectedOutclick.report_log_id,
                        selectedOutclick.sale_amount,
                        DateUtils2.formatForServer(selectedOutclick.conversion_on),
                        getPlatformValue(),
                        orderIdField.getText().toString(),
                        Float.parseFloat(amountField.getText().toString()),
                        confirmationEmailField.getText().toString()
                );
                break;

            case ISSUE_DECLINED:
                postModel = MissingClaimPostModel.makeDeclinedModel(
                        selectedMerchant.store_id,
                        selectedOutclick.tracking_code,
                        selectedOutclick.report_log_id,
                        selectedOutclick.sale_amount,
                        DateUtils2.formatForServer(selectedOutclick.conversion_on),
                        cancelledCheck.isChecked(),
                        returnedCheck.isChecked()
                );
                break;

            case ISSUE_PENDING:
                postModel = MissingClaimPostModel.makePendingModel(
                        selectedMerchant.store_id,
                        selectedOutclick.tracking_code,
                        selectedOutclick.report_log_id,
                        selectedOutclick.sale_amount,
                        DateUtils2.formatForServer(selectedOutclick.conversion_on)
                );
                break;
        }

        // postModel stays null only when issueType is not 1 to 4; then no request is made.
        if (postModel != null) {
            Call<SimpleStatusResponseModel> call = RestClient.REST_CLIENT.postClaim(postModel);

            final MessageDialog2 progressDialog = new MessageDialog2(
                    getActivity(),
                    true,
                    false,
                    R.drawable.animated_cashback_mascot_red_vector,
                    "Processing",
                    "Submitting your claim to the server",
                    "Cancel",
                    null,
                    new ClaimDialogCallback(this, call)
            );
            progressDialog.show();

            // ClaimSubmitCallBack receives the same dialog so it can show the outcome of the post.
            call.enqueue(new ClaimSubmitCallBack(this, call, progressDialog));
        }

        // This event is sent on every submit that passes validation, even when nothing was posted.
        AnalyticsLogger.EventBuilder hPush = new AnalyticsLogger.EventBuilder();
        hPush.setSourceClass(MissingClaimFragment.class);
        hPush.setPoints("R:help_contact_us_submit", 0L);
        hPush.addParam("issue_type", issueName.getText().toString());
        hPush.addParam("form_type", issueName.getText().toString());
        hPush.send();
    }

    /**
     * Shows each merchant's store_name in a reused spinner row; the row layout's root must be a
     * TextView for the cast.
     */
    class MerchantAdapter extends BaseListAdapter<MissingClaimMerchantModel> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ViewInflater.inflate(parent, R.layout.rowitem_spinner, parent, false);
            }

            // Set the data
            MissingClaimMerchantModel store = items.get(position);

            ((TextView) convertView).setText(store.store_name);

            return convertView;
        }
    }

    /**
     * The row label uses empty_text first, so the placeholder row always shows its message.
     * Otherwise it shows the issue's date field, or "**ERROR**" when that date is null.
     */
    class OutclickAdapter extends BaseListAdapter<OutclickModel> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ViewInflater.inflate(parent, R.layout.rowitem_spinner, parent, false);
            }

            // Set the data
            OutclickModel store = items.get(position);

            if (issueType != 1) {
                if (store.empty_text != null)
                    ((TextView) convertView).setText(store.empty_text);
                else if (store.conversion_on != null)
                    ((TextView) convertView).setText(DateUtils2.formatDate(store.conversion_on));
                else
                    ((TextView) convertView).setText("**ERROR**");
            } else {
                if (store.empty_text != null)
                    ((TextView) convertView).setText(store.empty_text);
                else if (store.date_of_purchase != null)
                    ((TextView) convertView).setText(DateUtils2.formatDate(store.date_of_purchase));
                else
                    ((TextView) convertView).setText("**ERROR**");
            }

            return convertView;
        }
    }

    // Static accessors for the extracted listeners and callbacks of this form.
    public static int getIssueType(MissingClaimFragment f) { return f.issueType; }
    /**
     * Unlike the field setters, this runs the full setIssueType: relayout, analytics event and
     * form reset.
     */
    public static void setIssueType(MissingClaimFragment f, int issueType) { f.setIssueType(issueType); }
    public static ArrayList<MissingClaimMerchantModel> getMerchants(MissingClaimFragment f) { return f.merchants; }
    /**
     * Only stores the list; the merchant picker reads it the next time it is opened.
     */
    public static void setMerchants(MissingClaimFragment f, ArrayList<MissingClaimMerchantModel> merchants) { f.merchants = merchants; }
    public static MissingClaimMerchantModel getSelectedMerchant(MissingClaimFragment f) { return f.selectedMerchant; }
    public static void setSelectedMerchant(MissingClaimFragment f, MissingClaimMerchantModel merchant) { f.selectedMerchant = merchant; }
    public static OutclickModel getSelectedOutclick(MissingClaimFragment f) { return f.selectedOutclick; }
    /**
     * Only sets the field; the time text and the Date tags on the views are left to the caller.
     */
    public static void setSelectedOutclick(MissingClaimFragment f, OutclickModel outclick) { f.selectedOutclick = outclick; }
    public static TextView getMerchantNameView(MissingClaimFragment f) { return f.merchantName; }
    public static TextView getMerchantTextView(MissingClaimFragment f) { return f.merchantText; }
    public static TextView getTransactedPlaceView(MissingClaimFragment f) { return f.transactedPlace; }
    public static TextView getOutclickView(MissingClaimFragment f) { return f.outclickDateTime; }
    public static TextView getPurchaseDateView(MissingClaimFragment f) { return f.purchaseDate; }
    public static MenuItem getSubmitMenuItem(MissingClaimFragment f) { return f.submitMenuItem; }
    /**
     * Passing false keeps the chosen merchant and clears only the fields that depend on the
     * transaction.
     */
    public static void resetForm(MissingClaimFragment f, boolean resetMerchantSelection) { f.resetForm(resetMerchantSelection); }
    public static void showContactText(MissingClaimFragment f) { f.updateContactInfo(); }
}
