/*
 * Contact form tab of the help pager. The user picks a category from a list dialog, or picks its
 * last entry to type a free subject, then writes a description and submits. submitTicket validates
 * the form and posts it through RestClient behind a progress dialog; SubmitCallback closes that
 * dialog, shows the server's message and backs out of the screen. The nested listeners are static
 * and hold the fragment explicitly, so every piece of state they touch is one of the fragment's
 * public view fields.
 */
package app.claim.outclick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.dialogs.MessageDialog;
import app.dialogs.MessageDialog2;
import app.dialogs.SimpleListDialog;
import app.tracking.AppUtils;
import app.tracking.annotations.AnalyticsTag;
import app.ui.adapter.BaseListAdapter;
import app.ui.base.BaseFragment;
import app.view.ViewInflater;
import retrofit2.Call;
import retrofit2.Response;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.requestmodels.help.ContactUsPostModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import java.util.HashMap;

@AnalyticsTag(name = "help_contact_us")
public class HelpContactUsFragment extends BaseFragment implements View.OnClickListener {

    public TextView categoryView;
    public EditText subjectEdit;
    public EditText descriptionEdit;
    public TextView submitButton;

    public SimpleListDialog categoryDialog;
    public ContactCategoryAdapter categoryAdapter;

    public HelpContactUsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help_contactus, container, false);

        categoryView = root.findViewById(R.id.tvCategory);
        categoryView.setOnClickListener(this);

        subjectEdit = root.findViewById(R.id.edtSubject);
        // Hidden until the last category is chosen. Its visibility, not its text, decides whether
        // the category or the subject is validated and sent.
        subjectEdit.setVisibility(View.GONE);
        descriptionEdit = root.findViewById(R.id.edtDescription);

        submitButton = root.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCategory:
                // The adapter and dialog are built on the first tap and reused on later taps, so
                // the category string array is read only once.
                if (categoryDialog == null) {
                    categoryAdapter = new ContactCategoryAdapter();
                    categoryAdapter.addItems(getResources().getStringArray(R.array.contactus_categories));

                    categoryDialog = new SimpleListDialog(getActivity(), "Select A Category",
                            categoryAdapter, new CategorySelectListener(this));
                }
                categoryDialog.show();
                break;
        }
    }

    /**
     * Static and given the fragment explicitly, so the listeners that call it hold the fragment as
     * a field. Checks run in order: category (unless the subject is shown), subject, description.
     * Only the first failing check shows a message.
     */
    public static void submitTicket(HelpContactUsFragment fragment){
        // An empty category is accepted while the subject field is shown, because
        // CategorySelectListener clears it then. The ticket title is the subject text in that case
        // and the category text otherwise.
        if (fragment.subjectEdit.getVisibility() != View.VISIBLE && fragment.categoryView.getText().length() == 0) {
            new MessageDialog(fragment.getActivity(), false, "Please select a Category", "OK").show();
        }
        else if(fragment.subjectEdit.getVisibility() == View.VISIBLE && fragment.subjectEdit.getText().length() == 0){
            new MessageDialog(fragment.getActivity(), false, "Please enter a subject", "OK").show();
        }
        else if(fragment.descriptionEdit.getText().length() == 0){
            new MessageDialog(fragment.getActivity(), false, "Please enter a description", "OK").show();
        }else {
            // the device report is appended below the user's description
            HashMap<String, String> queryParams = ContactUsPostModel.makeContactUsData(fragment.subjectEdit.getVisibility() == View.VISIBLE ? fragment.subjectEdit.getText().toString() : fragment.categoryView.getText().toString(),
                    fragment.descriptionEdit.getText().toString() + "\n\n\n\n\n" + AppUtils.buildDeviceReport());

            // Shown before the request is enqueued. Its left action only dismisses it, and
            // SubmitCallback dismisses it whichever way the request ends.
            MessageDialog2 progressDialog = new MessageDialog2(fragment.getActivity(), false, false, R.drawable.animated_cashback_mascot_red_vector,
                    "Submitting Ticket", "Please wait", null, null,
                    new ProgressDialogListener(fragment));
            progressDialog.show();

            Call<SimpleStatusResponseModel> call = RestClient.REST_CLIENT.postContactUs(queryParams);
            call.enqueue(new SubmitCallback(fragment, call, progressDialog));
        }
    }

    private static class SubmitClickListener implements View.OnClickListener {

        private final HelpContactUsFragment fragment;

        private SubmitClickListener(HelpContactUsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            submitTicket(fragment);
        }
    }

    private static class CategorySelectListener implements SimpleListDialog.OnItemSelectedListener {

        private final HelpContactUsFragment fragment;

        private CategorySelectListener(HelpContactUsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemSelected(int index) {
            // The last entry of the category array stands for a free subject: choosing it empties
            // the category text and shows the subject field. Any other index shows that category's
            // text and hides the subject. For example, with five entries, index 4 reveals the
            // subject field and index 1 fills in the second category.
            if (index == fragment.categoryAdapter.getCount() - 1) {
                fragment.categoryView.setText(null);
                fragment.subjectEdit.setVisibility(View.VISIBLE);
            } else {
                fragment.categoryView.setText(fragment.categoryAdapter.getItem(index));
                fragment.subjectEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Its only action is dismissing the progress dialog. The enqueued request is not cancelled, so
     * SubmitCallback still runs when the request ends.
     */
    private static class ProgressDialogListener implements MessageDialog2.ActionListener {

        private ProgressDialogListener(HelpContactUsFragment fragment) {
        }

        @Override
        public void onLeftClick(MessageDialog2 dialog) {
            dialog.dismiss();
        }

        @Override
        public void onRightClick(MessageDialog2 dialog) {
        }
    }

    private static class SubmitCallback extends RestCallBack<SimpleStatusResponseModel> {
        private final HelpContactUsFragment fragment;
        private final MessageDialog2 progressDialog;

        private SubmitCallback(HelpContactUsFragment fragment, Call<SimpleStatusResponseModel> call, MessageDialog2 progressDialog) {
            super(call, true);
            this.fragment = fragment;
            this.progressDialog = progressDialog;
        }

        @Override
        public void onResponseSuccess(Response<SimpleStatusResponseModel> response) {
            // Any code other than 200 leaves message null, and the dialog is built with that null
            // text.
            progressDialog.dismiss();
            String message = null;
            if (response.code() == 200) {
                message = response.body().message;
            }

            MessageDialog dialog = new MessageDialog(fragment.getActivity(), false, message, "OK");
            dialog.setCancelable(false);
            dialog.show();
            // The message dialog is shown first, then a back press is triggered on the activity to
            // leave the help screen.
            fragment.getActivity().onBackPressed();
        }

        @Override
        public boolean onResponseFailure(int errorType, String errorText) {
            // Only the progress dialog is closed here; the form keeps its contents for another
            // try.
            progressDialog.dismiss();
            return false;
        }
    }

    /**
     * Inner adapter for the category dialog. Each row layout's root is cast to TextView and shows
     * one category string.
     */
    class ContactCategoryAdapter extends BaseListAdapter<String> {


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are kept and only their text is replaced.
            if (convertView == null) {
                convertView = ViewInflater.inflate(parent, R.layout.rowitem_spinner, parent, false);
            }

            TextView text = (TextView) convertView;
            text.setText(items.get(position));
            return convertView;

        }
    }
}
