/*
 * Asks the user to confirm emailing an offer, showing the rate text and an email field only when
 * the session holds no stored email. Cancel notifies the owning OfferDetailFragment when its offer
 * has a store. Email checks the typed address or falls back to the stored one, then passes it to
 * the listener as an OfferStringListener. Both buttons dismiss the dialog unless validation fails.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.category.offers.OfferDetailFragment;
import app.category.offers.OfferStringListener;
import app.tracking.AppUtils;
import app.prefs.SessionManager;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.UserDetails;

public class EmailPromptDialog extends Dialog implements
    OnClickListener {

  /**
   * An empty marker type; onClick casts any non-null listener to OfferStringListener, so callers
   * must pass that type or a ClassCastException follows.
   */
  public interface EmailPromptListener {
  }

  public EmailPromptListener listener;
  public EditText emailInput;
  public String rateText;

  public EmailPromptDialog(Context context, String rateText, EmailPromptListener listener) {
    super(context);
    // Back presses and outside touches are ignored, so the user has to pick one of the two
    // buttons.
    this.setCancelable(false);
    this.setCanceledOnTouchOutside(false);
    this.rateText = rateText;
    this.listener = listener;
  }


  @Override
  public void onCreate(
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_desktop_offer);

    emailInput = (EditText) findViewById(R.id.edtEmail);
    // The field is hidden when a stored email exists; onClick later uses its visibility to decide
    // which address to send.
    boolean hasEmail = SessionManager.getInstance().userDetails != null &&
                       !TextUtils.isEmpty(SessionManager.getInstance().userDetails.email);
    emailInput.setVisibility(hasEmail ? View.GONE : View.VISIBLE);

    TextView rateView = (TextView)findViewById(R.id.tvRate);
    rateView.setText(rateText);

    findViewById(R.id.btnCancel).setOnClickListener(this);
    findViewById(R.id.btnEmail).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();

    if (viewId == R.id.btnCancel) {
      if (listener != null) {
        OfferStringListener stringListener = (OfferStringListener) listener;
        if (OfferDetailFragment.getOffer(stringListener.owner) != null
            && OfferDetailFragment.getOffer(stringListener.owner).store != null) {
          OfferDetailFragment.onEmailPromptCancelled(stringListener.owner);
        }
      }
      this.dismiss();
    } else if (viewId == R.id.btnEmail) {
      if (listener != null) {
        // A non-null result from validateEmail is treated as a failure, and returning early keeps
        // the dialog open for correction.
        if (emailInput.getVisibility() == View.VISIBLE &&
            AppUtils.validateEmail(emailInput, "email") != null) {
          Toast.makeText(getContext(),
                         "Please enter a valid email address", Toast.LENGTH_SHORT).show();
          return;
        }
        UserDetails userDetails = SessionManager.getInstance().userDetails;
        // Covers the session losing its email after the field was hidden: the field is revealed
        // and the user has to type an address.
        if (emailInput.getVisibility() != View.VISIBLE
            && (userDetails == null || TextUtils.isEmpty(userDetails.email))) {
          emailInput.setVisibility(View.VISIBLE);
          Toast.makeText(getContext(),
                         "Please enter a valid email address", Toast.LENGTH_SHORT).show();
          return;
        }
        String email;
        if (emailInput.getVisibility() == View.VISIBLE) {
          email = emailInput.getText().toString();
        } else {
          // userDetails cannot be null here, because the previous check returns when the field is
          // hidden and no stored email exists.
          email = SessionManager.getInstance().userDetails.email;
        }
        ((OfferStringListener) listener).onStringResult(email);
      }
      // Also reached when listener is null, so Email then just closes the dialog.
      this.dismiss();
    }
  }

}
