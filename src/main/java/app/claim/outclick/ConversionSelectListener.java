/*
 * Reacts to a pick in the outclick list. When not locked, it stores the chosen outclick on the
 * fragment and fills the outclick date field from it. Claim types other than 1 just copy
 * conversion_on into that field. Claim type 1 also clears any purchase date already entered and
 * checks whether the outclick can be claimed. If it cannot, it shows a single warning dialog whose
 * left-click handler, ClearConversionListener, empties the date field again.
 */
package app.claim.outclick;

import android.text.TextUtils;

import app.dialogs.MessageDialog2;
import app.dialogs.SimpleListDialog;
import app.device.DateUtils2;

import in.welrotro.androidapp.R;

import java.util.Calendar;
import java.util.Date;

public class ConversionSelectListener implements SimpleListDialog.OnItemSelectedListener {
	public final HelpMissingClaimsFragment fragment;
	public final boolean locked;
	public final HelpMissingClaimsFragment.OutclickSpinnerAdapter conversionOptions;

	public ConversionSelectListener(HelpMissingClaimsFragment fragment, boolean locked,
									HelpMissingClaimsFragment.OutclickSpinnerAdapter conversionOptions) {
		this.fragment = fragment;
		this.locked = locked;
		this.conversionOptions = conversionOptions;
	}

	@Override
	public void onItemSelected(int which) {
		// When locked, picks are ignored and the fragment keeps its current outclick.
		if (!locked) {
			fragment.setSelectedOutclick(conversionOptions.items.get(which));
			// Any claim type other than 1 takes the conversion date; type 1 takes the purchase
			// date and runs the eligibility checks below.
			if (fragment.getClaimType() != 1) {
				if (fragment.getSelectedOutclick().conversion_on != null) {
					fragment.getOutclickDateTimeText().setTag(fragment.getSelectedOutclick().conversion_on);
					fragment.getOutclickDateTimeText()
						.setText(DateUtils2.formatDate(fragment.getSelectedOutclick().conversion_on));
				} else {
					fragment.getOutclickDateTimeText().setText("**ERROR**");
				}
			} else {
				// A purchase date entered for the previous outclick is cleared, because
				// PurchaseDateListener validates it against the newly selected outclick's purchase
				// date.
				if (!fragment.getPurchaseDateText().getText().toString().isEmpty()) {
					fragment.getPurchaseDateText().setTag(null);
					fragment.getPurchaseDateText().setText("");
				}
				// With no date_of_purchase, lastTwoDays stays false and the age check is skipped.
				boolean lastTwoDays = false;
				if (fragment.getSelectedOutclick().date_of_purchase != null) {
					Date startDate =
						DateUtils2.createDate(fragment.getSelectedOutclick().date_of_purchase, -1, -1, -1, 0, 0,
							0);
					Calendar now = Calendar.getInstance();
					// Example: at noon on the 10th the cutoff is noon on the 8th; a start date on
					// the 9th is after it, so lastTwoDays is true and the outclick counts as too
					// recent.
					now.add(Calendar.DAY_OF_MONTH, -2);
					lastTwoDays = (startDate.after(now.getTime()));
				}
				// Any one of these four conditions raises the dialog. The else-if chain below
				// checks them in the same order and reports only the first that holds, so a recent
				// outclick that is also claimed shows only the 48-hour message.
				if (lastTwoDays || (fragment.getSelectedOutclick().is_claimed != 0)
					|| (fragment.getSelectedOutclick().allow_cashback_ticket == 0)
					|| (fragment.getSelectedOutclick().is_store_cashback == 0)) {
					//show message depending on the reason
					MessageDialog2 dialog = new MessageDialog2(fragment.getActivity(),
						new ClearConversionListener(this));
					if (lastTwoDays) {
						dialog.configure(true, false, R.drawable.ic_alert_large_vector,
							"Outclick is not older than 48 hours",
							TextUtils.expandTemplate(fragment.getResources().getString(R.string.outclick_48hrs_check), "48 hours"),
							"Dismiss", null);
					} else if (fragment.getSelectedOutclick().is_claimed != 0) {
						dialog.configure(true, false, R.drawable.ic_alert_large_vector,
							"Ticket is already raised",
							fragment.getResources().getString(R.string.outclick_ticket_raised),
							"Dismiss", null);
					} else if (fragment.getSelectedOutclick().allow_cashback_ticket == 0) {
						dialog.configure(true, false, R.drawable.ic_alert_large_vector,
							"Store will not accept the claim",
							fragment.getResources().getString(R.string.outclick_claim_notaccepted),
							"Dismiss", null);
					} else if (fragment.getSelectedOutclick().is_store_cashback == 0) {
						dialog.configure(true, false, R.drawable.ic_alert_large_vector,
							"No Cashback for the selected date",
							fragment.getResources().getString(R.string.outclick_store_noCashback),
							"Dismiss", null);
					}
					dialog.show();
				}

				// This still runs when a warning dialog was shown, so the field is filled until
				// the dialog's left-click handler empties it.
				if (fragment.getSelectedOutclick().date_of_purchase != null) {
					fragment.getOutclickDateTimeText().setTag(fragment.getSelectedOutclick().date_of_purchase);
					fragment.getOutclickDateTimeText()
						.setText(DateUtils2.formatDate(fragment.getSelectedOutclick().date_of_purchase));
				} else {
					fragment.getOutclickDateTimeText().setText("**ERROR**");
				}
			}
		}
	}
}
