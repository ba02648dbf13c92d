/*
 * Shows a full-screen prompt telling the user the slot machine is a demo and asking them to log
 * in. onCreate sizes the window, wires the close, skip and login views to this one click handler,
 * and builds the description by inserting two bold spans into a string resource template. Close
 * and skip only dismiss; login logs an analytics event, starts the sign-in activity, then
 * dismisses.
 */
package app.slotmachine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;

public class LoginPromptDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public TextView titleView;
    public TextView descriptionView;
    public TextView loginButton;
    public TextView skipButton;
    public ImageView closeButton;
    /**
     * Sent as the analytics source when the login button is tapped; set once in the constructor.
     */
    public String sourceTag;

    /**
     * The context is kept because the login click starts an activity from it.
     */
    public LoginPromptDialog (Context context) {
        super(context);
        this.context = context;
        this.sourceTag = "slot_machine_login_view_popup";
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.ivCross: {
                dismiss();
                break;
            }
            case R.id.tvSkip: {
                dismiss();
                break;
            }
            // The event is sent before the sign-in activity is started, and the dialog is
            // dismissed only after startActivity returns.
            case R.id.tvLoginAndContinue: {
                AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                event.setSource(sourceTag);
                event.setEventName("slot_machine_login");
                event.send();

                // The intent comes from SigninActivity.newIntent, with this dialog's class name
                // among its arguments.
                Intent new_intent = SigninActivity.newIntent(context, null, LoginPromptDialog.class.getName(), false);
                context.startActivity(new_intent);
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent decor view leaves only the inflated layout visible.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_slot_machine_login_view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps every other window setting and changes only
        // the width and height, which are set to fill the screen.
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        titleView = ((TextView) findViewById(R.id.tvTitle));
        descriptionView = ((TextView) findViewById(R.id.tvLoginDescription));
        loginButton = (TextView) findViewById(R.id.tvLoginAndContinue);
        skipButton = (TextView)findViewById(R.id.tvSkip);
        loginButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.ivCross);
        closeButton.setOnClickListener(this);
        // bold, colored login word for the description.
        SpannableString boldWord = new SpannableString("Login");
        // Both spans run from index 0 to the word's length, so all five letters are bold and
        // colored.
        boldWord.setSpan(new StyleSpan(Typeface.BOLD), 0, boldWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        boldWord.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getContext(), R.color.reddish)), 0, boldWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // bold prize phrase for the description.
        SpannableString boldWord_extra = new SpannableString("win real cashback prizes.");
        boldWord_extra.setSpan(new StyleSpan(Typeface.BOLD), 0, boldWord_extra.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText("This is a demo version.");
        // expandTemplate replaces any ^1 and ^2 placeholders in the template with the two styled
        // strings, keeping their spans.
        descriptionView.setText(TextUtils.expandTemplate(getContext().getString(R.string.slot_machine_login_description),
                boldWord, boldWord_extra));
    }
}
