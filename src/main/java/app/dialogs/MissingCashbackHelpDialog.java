/*
 * Lets the user pick one of four missing-cashback issues and passes the chosen code to a claim
 * fragment. Tapping a row checks its radio, unchecks the other three and stores a code in reason:
 * 1 not tracked, 2 incorrect amount, 3 declined, 4 pending. The constructor's reason preselects
 * the matching radio in onCreate, and 0 means nothing is chosen. Submit needs a non-zero reason,
 * hands it to the listener's claim fragment through selectIssue and then closes. Cancel only
 * closes.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.claim.outclick.ClaimFragmentListener;
import app.claim.outclick.MissingClaimFragment;
import in.welrotro.androidapp.R;

public class MissingCashbackHelpDialog extends Dialog implements View.OnClickListener {
    public RelativeLayout notTrackedLayout;
    public RelativeLayout pendingLayout;
    public RelativeLayout incorrectAmountLayout;
    public RelativeLayout declinedLayout;
    public TextView submitButton;
    public TextView cancelButton;

    public RadioButton notTrackedRadio;
    public RadioButton pendingRadio;
    public RadioButton amountIncorrectRadio;
    public RadioButton declinedRadio;

    public MissingCashbackHelpListener listener;
    /**
     * Issue code shared by onCreate and onClick. Any value outside 1 to 4 leaves every radio
     * unchecked, but only 0 blocks submission.
     */
    public int reason;

    public MissingCashbackHelpDialog(Context context, int reason, MissingCashbackHelpListener listener) {
        super(context);
        this.reason = reason;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The rows carry this listener, not the radios. Each case sets all four radios so that
            // exactly one stays checked.
            case R.id.layoutNotTracked:
                pendingRadio.setChecked(false);
                amountIncorrectRadio.setChecked(false);
                declinedRadio.setChecked(false);
                notTrackedRadio.setChecked(true);
                reason = 1;
                break;
            case R.id.layoutCashbackPending:
                amountIncorrectRadio.setChecked(false);
                declinedRadio.setChecked(false);
                notTrackedRadio.setChecked(false);
                pendingRadio.setChecked(true);
                reason = 4;
                break;
            case R.id.layoutIncorrectAmount:
                notTrackedRadio.setChecked(false);
                pendingRadio.setChecked(false);
                declinedRadio.setChecked(false);
                amountIncorrectRadio.setChecked(true);
                reason = 2;
                break;
            case R.id.layoutDeclined:
                notTrackedRadio.setChecked(false);
                pendingRadio.setChecked(false);
                amountIncorrectRadio.setChecked(false);
                declinedRadio.setChecked(true);
                reason = 3;
                break;
            case R.id.btnSubmit:
                // With no issue chosen, the dialog stays open and shows a toast.
                if (reason == 0) {
                    Toast.makeText(getContext(), "Please select an Issue", Toast.LENGTH_SHORT).show();
                    return;
                }

                ((ClaimFragmentListener)listener).claimFragment.selectIssue(reason);
                // The listener is cast to ClaimFragmentListener, and its claimFragment receives
                // the code just before this dismissal.
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_help_missing_main);

        notTrackedRadio = (RadioButton) findViewById(R.id.rButtonCashbackNotTracked);
        pendingRadio = (RadioButton) findViewById(R.id.rButtonCashbackPending);
        amountIncorrectRadio = (RadioButton) findViewById(R.id.rButtonCashbackAmountIncorrect);
        declinedRadio = (RadioButton) findViewById(R.id.rButtonCashbackDeclined);

        notTrackedLayout = (RelativeLayout) findViewById(R.id.layoutNotTracked);
        pendingLayout = (RelativeLayout) findViewById(R.id.layoutCashbackPending);
        incorrectAmountLayout = (RelativeLayout) findViewById(R.id.layoutIncorrectAmount);
        declinedLayout = (RelativeLayout) findViewById(R.id.layoutDeclined);
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        cancelButton = (TextView) findViewById(R.id.btnCancel);

        notTrackedLayout.setOnClickListener(this);
        pendingLayout.setOnClickListener(this);
        incorrectAmountLayout.setOnClickListener(this);
        declinedLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Preselects from the constructor's reason; for reason 3, only the declined radio is
        // checked.
        notTrackedRadio.setChecked(reason == 1);
        pendingRadio.setChecked(reason == 4);
        amountIncorrectRadio.setChecked(reason == 2);
        declinedRadio.setChecked(reason == 3);
    }

    /**
     * Declares no methods; submit reaches the claim fragment through the cast in onClick.
     */
    public interface MissingCashbackHelpListener {
    }
}
