/*
 * Shows the referee's sign-up cashback from the ReferralData passed in. onCreate puts a bold
 * "CASHBACK" into the title template and picks a message template from
 * joining_scheme.referee_target_type. It fills that template with the bonus amount, the target and
 * an optional expiry hint. When the target type is neither "amount" nor "transactions", the dialog
 * dismisses itself before the message or the Okay button is set up; otherwise the Okay button
 * closes it through BonusDismissListener.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import app.device.FontLoader;
import app.ui.widget.CustomTypefaceSpan;
import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.responsemodels.ReferralData;

import java.util.Date;
import java.util.Locale;

public class BonusDetailsDialog extends AppCompatDialog {

    public ReferralData referralData;

    public BonusDetailsDialog(Context context, ReferralData referralData) {
        super(context, 0);
        this.referralData = referralData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bonus_details);

        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        TextView messageView = (TextView) findViewById(R.id.tvMessage);

        // create spannable string for 'Cashback' and set title
        SpannableString cashbackTitle = new SpannableString("CASHBACK");
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", FontLoader.loadFont("NotoSans-Bold.ttf"));
        cashbackTitle.setSpan(typefaceSpan, 0, cashbackTitle.length(), 0);

        CharSequence message = null;

        CharSequence expiryMessage = null;

        // expandTemplate puts cashbackTitle in place of ^1, so the bold span stays in place inside
        // the localized title.
        titleView.setText(TextUtils.expandTemplate(getContext().getResources().getText(R.string.template_signup_bonus_dialog_title), cashbackTitle));

        if ("amount".equals(referralData.joining_scheme.referee_target_type))
            message = getContext().getText(R.string.template_signup_bonus_message_amount);
        else if ("transactions".equals(referralData.joining_scheme.referee_target_type))
            message = getContext().getText(R.string.template_signup_bonus_message_transactions);

        // A null or unrecognised target type leaves message null, and the dialog closes itself
        // here instead of showing an empty body.
        if (message == null) {
            dismiss();
            return;
        }

        // %.0f rounds to whole rupees, half up: a bonus of 149.5 shows as ₹150 and 99.4 as ₹99.
        SpannableString cashbackAmount = new SpannableString(String.format(Locale.US, "₹%.0f", referralData.joining_scheme.referee_bonus));
        typefaceSpan = new CustomTypefaceSpan("", FontLoader.loadFont("NotoSans-Bold.ttf"));
        cashbackAmount.setSpan(typefaceSpan, 0, cashbackAmount.length(), 0);

        // Any exception while checking the end date, such as one from a null end_date, is logged
        // to Crashlytics, and the message is then shown without the expiry hint.
        try {
            if (referralData.joining_scheme.end_date.after(new Date(System.currentTimeMillis()))) {

                SpannableString spannableExpiryMessage = new SpannableString(String.format(Locale.US,
                        "\n\nTransact within 30 days"));

                expiryMessage = spannableExpiryMessage;

                // The hint starts with two line breaks so it sits in its own paragraph, and it is
                // drawn at 70% of the surrounding text size.
                spannableExpiryMessage.setSpan(new RelativeSizeSpan(0.7f), 0, spannableExpiryMessage.length(), 0);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        if (referralData.joining_scheme != null) {
            // Fills ^1 with the bold amount, ^2 with the target (empty when null) and ^3 with the
            // expiry hint (empty when the scheme has ended or the check failed).
            message = TextUtils.expandTemplate(message, cashbackAmount,
                    referralData.joining_scheme.referee_target != null ? referralData.joining_scheme.referee_target : "",
                    expiryMessage != null ? expiryMessage : "");

            messageView.setText(message);
        } else messageView.setVisibility(View.GONE);

        findViewById(R.id.btnOkay).setOnClickListener(new BonusDismissListener(this));
    }
}
