/*
 * Explains the referral scheme from a ReferNEarnModel. Both bonuses go into the outer template,
 * and a detail text built from target_type fills its third slot. The close button dismisses the
 * dialog through DismissClickListener; it is set up before the data check, so it also works when
 * the error text is shown.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ReferNEarnModel;

import java.util.Locale;

public class ReferralDetailsDialog extends AppCompatDialog {

    public ReferNEarnModel referralData;

    public ReferralDetailsDialog(Context context, ReferNEarnModel referralData) {
        super(context, 0);
        this.referralData = referralData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_referral);

        findViewById(R.id.btnClose).setOnClickListener(new DismissClickListener(this));

        TextView messageView = (TextView) findViewById(R.id.tvContent);

        if (referralData != null) {

            CharSequence expandedMessage = null;

            // target_type is matched ignoring case; a null or unrecognised type leaves the detail
            // as "N/A".
            if (referralData.target_type != null) {

                if (referralData.target_type.equalsIgnoreCase("transactions")) {
                    // For transactions the targets are counts shown as plain numbers, such as 5.
                    // For amount they are sums of money and get the rupee sign like the bonuses,
                    // such as ₹500.
                    expandedMessage = TextUtils.expandTemplate(
                            getContext().getText(R.string.template_referral_details_transactions),
                            String.format(Locale.US, "₹%d", referralData.referrer_bonus),
                            String.valueOf(referralData.referrer_target),
                            String.format(Locale.US, "₹%d", referralData.referee_bonus),
                            String.valueOf(referralData.referee_target));
                } else if (referralData.target_type.equalsIgnoreCase("amount"))
                    expandedMessage = TextUtils.expandTemplate(
                            getContext().getText(R.string.template_referral_details_amount),
                            String.format(Locale.US, "₹%d", referralData.referrer_bonus),
                            String.format(Locale.US, "₹%d", referralData.referrer_target),
                            String.format(Locale.US, "₹%d", referralData.referee_bonus),
                            String.format(Locale.US, "₹%d", referralData.referee_target)
                    );
            }

            // %d needs integral values, so a bonus of 100 renders as ₹100. ^1 is the referrer
            // bonus, ^2 the referee bonus and ^3 the detail text.
            messageView.setText(TextUtils.expandTemplate(getContext().getText(R.string.template_referral_details_dialog),
                    String.format(Locale.US, "₹%d", referralData.referrer_bonus),
                    String.format(Locale.US, "₹%d", referralData.referee_bonus),
                    expandedMessage != null ? expandedMessage : "N/A"));
        } else {
            messageView.setText("Error retrieving referral details");
        }
    }
}
