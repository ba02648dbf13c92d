/*
 * Accepts a purchase date from the date picker only when the fragment has a selected outclick with
 * a purchase date. The date must lie from that outclick's start date up to two days before now;
 * any other date brings up an invalid-date message.
 */
package app.claim.outclick;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.device.DateUtils2;
import app.dialogs.MessageDialog;

import java.util.Calendar;
import java.util.Date;

public class PurchaseDateListener implements DatePickerDialog.OnDateSetListener {
	public final HelpMissingClaimsFragment fragment;

	public PurchaseDateListener(HelpMissingClaimsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Date selectedDate = DateUtils2.createDate(null, year, month, day, 0, 0, 0);

		// With no outclick, or no purchase date on it, the picked date is dropped silently and the
		// field keeps its old value.
		if ((fragment.getSelectedOutclick() != null) && (fragment.getSelectedOutclick().date_of_purchase != null)) {
			Date startDate = DateUtils2.createDate(fragment.getSelectedOutclick().date_of_purchase, -1, -1, -1, 0, 0,
				0);
			Calendar now = Calendar.getInstance();
			now.add(Calendar.DAY_OF_MONTH, -2);
			// Example: a start on the 1st and today being the 10th give a cutoff on the 8th, so
			// picking the 5th is stored and picking the 9th is rejected.
			if (selectedDate.compareTo(startDate) >= 0 && selectedDate.before(now.getTime())) {
				fragment.getPurchaseDateText().setTag(selectedDate);
				fragment.getPurchaseDateText().setText(DateUtils2.formatDate(selectedDate));
			} else {
				MessageDialog dialog = new MessageDialog(fragment.getActivity(), true, true, "Invalid Date",
					"Purchase date is not older than 48 hours",
					"OK", null, null);
				dialog.show();
			}
		}
	}
}
