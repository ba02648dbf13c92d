/*
 * Shows a feedback prompt that collects a star rating, a message and, when the session has no
 * email, an email address, then posts them to the feedback endpoint. onCreate inflates and wires
 * the views, restores the last rating from preferences and, for one source value, updates the keys
 * that schedule the prompt. The text watchers and the rating listener receive this dialog and can
 * reach its views through the static helpers, which also switch the store option and the
 * submitting flag. Submission builds a parameter map and enqueues an asynchronous call whose
 * callback gets the dialog, the call and an optional progress dialog.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.tracking.AppUtils;
import app.analytics.events.tracking.AnalyticsLogger;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class FeedbackDialog extends androidx.appcompat.app.AppCompatDialog implements View.OnClickListener {
    /**
     * Set true by showPlayStoreOption and false by hidePlayStoreOption; other classes read and
     * write it through isSubmitting and setSubmitting.
     */
    public boolean submitting = false;
    public String experimentVariant;

    public ImageView emoticonView;
    public TextView subtitleView;
    public View contentLayout;
    public EditText messageEdit;
    public EditText emailEdit;
    public TextView submitButton;
    public TextView titleView;
    public TextView subtitleHintView;
    public AppCompatRatingBar ratingBar;
    public TextView playStoreButton;
    public TextView neverAskAgainView;
    public ImageView cancelButton;
    /**
     * Decided once in onCreate; when true, submitFeedback takes the email from the session instead
     * of the email field, and the field stays hidden.
     */
    public boolean hasSessionEmail = false;
    public String source;

    /**
     * Only stores the arguments; every view field stays null until onCreate inflates the layout,
     * so the static helpers must not run before the dialog is created.
     */
    public FeedbackDialog(Context context, String source, String experimentVariant) {
        super(context,0);
        this.source = source;
        this.experimentVariant = experimentVariant;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView below, or the window may
        // already have its decor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        new AnalyticsLogger.EventBuilder().setEventName("feedback_dialog_shown").send();
        setContentView(R.layout.dialog_feedback);

        neverAskAgainView = (TextView) findViewById(R.id.neverAskAgain);
        neverAskAgainView.setOnClickListener(this);
        playStoreButton = (TextView) findViewById(R.id.btnPlayStore);
        playStoreButton.setOnClickListener(this);
        // The store button, content layout and submit button all start hidden; showPlayStoreOption
        // is the only code here that makes the store button visible.
        playStoreButton.setVisibility(View.GONE);
        emoticonView = (ImageView) findViewById(R.id.emoticon);
        ratingBar = (AppCompatRatingBar) findViewById(R.id.ratingBar);
        subtitleView = (TextView) findViewById(R.id.tvSubTittle);
        contentLayout = findViewById(R.id.layoutContent);
        messageEdit = (AppCompatEditText) findViewById(R.id.edtMessage);
        emailEdit = (AppCompatEditText) findViewById(R.id.edtEmail);
        contentLayout.setVisibility(View.GONE);
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        submitButton.setVisibility(View.GONE);
        cancelButton = (ImageView) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        subtitleHintView = (TextView) findViewById(R.id.tvSubtitle);

        // An email counts as known only when user details exist and their email is non-empty; an
        // empty string shows the email field instead.
        if(SessionManager.getInstance().userDetails != null && !TextUtils.isEmpty(SessionManager.getInstance().userDetails.email)) {
            hasSessionEmail = true;
            emailEdit.setVisibility(View.GONE);
        } else {
            hasSessionEmail = false;
            emailEdit.setVisibility(View.VISIBLE);
            // The email watcher is attached only when the field is visible, while the message
            // field always gets one below.
            emailEdit.addTextChangedListener(new InputBackgroundWatcher(this));
        }
        messageEdit.addTextChangedListener(new InputBackgroundWatcher(this));
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // Restores the rating saved under "rating", falling back to 5 stars when nothing has been
        // stored.
        int lastRequestedRating = AppPrefs.getInstance().prefs.getInt("rating", 5);
        ratingBar.setRating(lastRequestedRating);

        // Remember that the popup was shown today and reset the app-open counter
        if(source.equalsIgnoreCase("source_other")) {
            // Only a source equal to "source_other", ignoring case, writes these scheduling keys;
            // other sources leave them unchanged.
            AppPrefs.getInstance().prefs.edit().putBoolean("ratingPopUpShown", true).apply();
            
            // The date is stored as zero-padded year-month-day with an English locale, so the
            // string keeps the same format whatever the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date currentDate = new Date();
            String ratingDialogLastDisplayed = sdf.format(currentDate);
            AppPrefs.getInstance().prefs.edit().putString("ratingDaysSinceLastPopUp", ratingDialogLastDisplayed).apply();

            AppPrefs.getInstance().prefs.edit().putInt("ratingAppOpenCountSinceLastPopup", 0).apply();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from ids other than these four fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.btnSubmit:
                new AnalyticsLogger.EventBuilder().setEventName("feedback_dialog_submit").send();
                AnalyticsLogger.sendGaEvent("CTA_Click", "Rating submitted", String.valueOf(ratingBar.getRating()));
                // Without a session email, the only check is that the field is non-empty; with
                // one, the field is not read at all.
                if (hasSessionEmail || !TextUtils.isEmpty(emailEdit.getText().toString())) {
                    if (submitButton != null) {
                        // Disabling the button stops a second tap from enqueuing another request
                        // while this one is pending.
                        submitButton.setEnabled(false);
                    }
                    int logoId = R.drawable.animated_cashback_mascot_red_vector;
                    // This progress dialog is handed through submitFeedback to the callback, which
                    // receives it together with the call.
                    MessageDialog2 messageDialog = new MessageDialog2(getContext(), false, false, logoId, "Submitting Feedback",
                            "Please wait. Submitting your feedback", null, null, null);
                    messageDialog.show();
                    submitFeedback(messageDialog);
                } else {
                    Toast.makeText(getContext(), R.string.message_enter_valid_email,
                            Toast.LENGTH_SHORT).show();
                    emailEdit.requestFocus();
                }
                break;


            case R.id.btnCancel:
                AnalyticsLogger.sendGaEvent("Item Tap", "Rating", "Dismiss");
                new AnalyticsLogger.EventBuilder().setEventName("feedback_dialog_cancel").send();
                dismiss();
                break;


            case R.id.btnPlayStore:
                new AnalyticsLogger.EventBuilder().setEventName("feedback_dialog_taken_to_play_store").send();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getContext().getString(R.string.market_uri)));
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // The toast uses the application instance and its string, not the dialog
                    // context.
                    Toast.makeText(WelroTro.instance,
                            WelroTro.instance.getString(R.string.playstore_not_found), Toast.LENGTH_SHORT).show();
                }
                // The store path submits with a null progress dialog, so nothing waiting is shown,
                // and it dismisses this dialog right away while the request is still pending.
                submitFeedback(null);
                dismiss();
                break;

            case R.id.neverAskAgain:
                new AnalyticsLogger.EventBuilder().setEventName("feedback_dialog_never").send();
                AnalyticsLogger.sendGaEvent("Item Tap", "Rating", "Never");
                // Cancel stores nothing, so only this button writes the never-show preference.
                AppPrefs.getInstance().setFeedbackDialogNeverShowAgain(true);
                dismiss();
                break;
        }
    }

    /**
     * Clears the flag, hides the store button and shows the subtitle, message and emoticon again;
     * the submit button background set by showPlayStoreOption is left as it is.
     */
    public static void hidePlayStoreOption(FeedbackDialog dialog) {
        dialog.submitting = false;
        dialog.playStoreButton.setVisibility(View.GONE);
        dialog.subtitleView.setVisibility(View.VISIBLE);
        dialog.messageEdit.setVisibility(View.VISIBLE);
        dialog.emoticonView.setVisibility(View.VISIBLE);
    }

    /**
     * The message field and emoticon keep whatever visibility they had; only the subtitle is
     * hidden.
     */
    public static void showPlayStoreOption(FeedbackDialog dialog) {
        dialog.submitting = true;
        dialog.playStoreButton.setVisibility(View.VISIBLE);
        dialog.submitButton.setBackgroundResource(R.drawable.bg_rounded_corner_scheme_red);
        dialog.subtitleView.setVisibility(View.GONE);
    }

    /**
     * Like the getters below, this takes the dialog as an argument instead of using this, and each
     * one returns a field that stays null until onCreate has run.
     */
    public static boolean isSubmitting(FeedbackDialog dialog) {
        return dialog.submitting;
    }

    public static void setSubmitting(FeedbackDialog dialog, boolean submitting) {
        dialog.submitting = submitting;
    }

    public static TextView getSubmitButton(FeedbackDialog dialog) {
        return dialog.submitButton;
    }

    public static EditText getEmailEdit(FeedbackDialog dialog) {
        return dialog.emailEdit;
    }

    public static EditText getMessageEdit(FeedbackDialog dialog) {
        return dialog.messageEdit;
    }

    public static TextView getSubtitleHintView(FeedbackDialog dialog) {
        return dialog.subtitleHintView;
    }

    public static TextView getSubtitleView(FeedbackDialog dialog) {
        return dialog.subtitleView;
    }

    public static TextView getTitleView(FeedbackDialog dialog) {
        return dialog.titleView;
    }

    public static String getSource(FeedbackDialog dialog) {
        return dialog.source;
    }

    public static ImageView getEmoticonView(FeedbackDialog dialog) {
        return dialog.emoticonView;
    }

    public static TextView getPlayStoreButton(FeedbackDialog dialog) {
        return dialog.playStoreButton;
    }

    public static View getContentLayout(FeedbackDialog dialog) {
        return dialog.contentLayout;
    }

    public final void submitFeedback(final MessageDialog2 messageDialog) {
        HashMap<String, Object> params = new HashMap<>();
        // getRating returns a float, so four stars are sent as 4.0.
        params.put("rating", ratingBar.getRating());
        // A session email takes priority; otherwise the raw field text is sent, which the submit
        // path has checked to be non-empty.
        String email = hasSessionEmail ? SessionManager.getInstance().getUserEmail() : emailEdit.getText().toString();
        params.put("email", email);
        String userMessage = messageEdit.getText().toString();
        String deviceReport = AppUtils.buildDeviceReport();
        // The message and the device report are joined by three newlines, so "Nice" becomes
        // "Nice", two blank lines, then the report; an empty message leaves only the newlines and
        // the report.
        params.put("feedback", String.format(Locale.US, "%s\n\n\n%s", userMessage, deviceReport));
        params.put("experiment_variant", experimentVariant);
        retrofit2.Call call = RestClient.REST_CLIENT.postUserAppFeedback(params);
        // enqueue runs the request off the calling thread and returns at once, so the dialog may
        // already be dismissed when the callback fires.
        call.enqueue(new FeedbackSubmitCallback(this, call, messageDialog));
    }

}
