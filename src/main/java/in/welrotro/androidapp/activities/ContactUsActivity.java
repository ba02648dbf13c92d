/*
 * Collects a support request. The launch intent supplies a category name and a HelpFaqQuestion,
 * and the layout provides email and issue fields. The toolbar's submit action checks both fields,
 * builds post data with a device report appended, shows a progress dialog and sends the request
 * asynchronously through RestClient. A ContactUsSubmitCallback built with this activity, the call
 * and the dialog receives the response. For a logged-in user the email field is hidden but filled
 * from the session, so the same check and post path serve both cases.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.signin.ContactUsDialogListener;
import app.signin.ContactUsSubmitCallback;
import app.home.callbacks.BaseActivity;
import app.dialogs.MessageDialog2;
import app.dialogs.MessageDialog;
import app.prefs.SessionManager;
import app.device.ViewUtils;
import app.tracking.AppUtils;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.requestmodels.help.ContactUsPostModel;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqQuestion;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

import java.util.HashMap;

public class ContactUsActivity extends BaseActivity {

    /**
     * Set when the options menu is created; it is null before that.
     */
    public MenuItem submitMenuItem;
    public TextView emailLabel;
    public EditText emailField;
    public EditText issueField;
    public String categoryName;
    /**
     * Comes from the QUESTION extra and stays null if the activity is launched without extras.
     */
    public HelpFaqQuestion question;

    public static EditText getIssueField(ContactUsActivity activity) {
        return activity.issueField;
    }

    public static Intent createIntent(final String categoryName, final HelpFaqQuestion question) {

        Intent intent = new Intent(WelroTro.appContext, ContactUsActivity.class);

        // Both values go into one Bundle; the question is stored with putParcelable, which
        // requires a Parcelable.
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_NAME", categoryName);
        bundle.putParcelable("QUESTION", question);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();

        setContentView(R.layout.activity_contact_us);
        ViewUtils.setupWindow(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Contact Us");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_vector);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            categoryName = bundle.getString("CATEGORY_NAME");
            question = bundle.getParcelable("QUESTION");
        }

        emailLabel = findViewById(R.id.tvEmail);
        emailField = findViewById(R.id.edtEmail);

        // Logged-in users never see the email field, yet it is filled from the session so the
        // submit path can read an address from it.
        if (SessionManager.getInstance().isLoggedIn()) {
            emailLabel.setVisibility(View.GONE);
            emailField.setVisibility(View.GONE);
            emailField.setText(SessionManager.getInstance().getUserEmail());
        } else {
            emailLabel.setVisibility(View.VISIBLE);
            emailField.setVisibility(View.VISIBLE);
        }

        issueField = findViewById(R.id.edtIssue);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fragment_help_cashback, menu);

        submitMenuItem = menu.findItem(R.id.actionSubmit);
        submitMenuItem.setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {

            finish();
        } else if (id == R.id.actionSubmit) {

            // Only emptiness after trimming is checked. For example, "   " fails and shows the
            // email dialog, while any non-blank text passes.
            String strEmail = emailField.getText().toString().trim();
            if (0 == strEmail.length()) {

                new MessageDialog(this, false, "Please enter valid email address", "OK").show();
            } else if (0 == issueField.getText().toString().trim().length()) {

                new MessageDialog(this, false, "Please enter a description", "OK").show();
            } else {

                // Five line breaks separate the user's text from the device report built by
                // AppUtils.buildDeviceReport.
                HashMap<String, String> postData = ContactUsPostModel.makeContactUsData(
                        emailField.getText().toString().trim()
                        , question.getId()
                        , categoryName
                        , issueField.getText().toString() + "\n\n\n\n\n" + AppUtils.buildDeviceReport());

                // The dialog is shown before the call is enqueued, so it is already visible when
                // the callback, which holds a reference to it, runs.
                final MessageDialog2 sentDialog = new MessageDialog2(this, false, false, R.drawable.animated_cashback_mascot_red_vector, "Submitting Ticket", "Please wait", null, null, new ContactUsDialogListener(this));
                sentDialog.show();

                final retrofit2.Call<SimpleStatusResponseModel> responseCall = RestClient.REST_CLIENT.postContactUs(postData);
                responseCall.enqueue(new ContactUsSubmitCallback(this, responseCall, sentDialog));
            }
        }

        // Returns false for every item, including the ones handled above.
        return false;
    }
}
