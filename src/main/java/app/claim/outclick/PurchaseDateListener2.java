/*
 * Checks a purchase date picked for a missing claim. When it is in range, the date is stored on
 * the purchase date view as its tag and as formatted text.
 */
package app.claim.outclick;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.device.DateUtils2;
import app.dialogs.MessageDialog;

import java.util.Calendar;
import java.util.Date;

public class PurchaseDateListener2 implements DatePickerDialog.OnDateSetListener {
    public final MissingClaimFragment claimFragment;

    public PurchaseDateListener2(MissingClaimFragment claimFragmentRef) {
        this.claimFragment = claimFragmentRef;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Ignores callbacks when the picker view is not on screen.
        if (!view.isShown()) {
            return;
        }

        Date purchaseDate = DateUtils2.createDate(null, year, month, dayOfMonth, 0, 0, 0);
        // With no selected outclick, or no date_of_purchase on it, the pick is dropped without a
        // message.
        if (MissingClaimFragment.getSelectedOutclick(claimFragment) != null &&
                MissingClaimFragment.getSelectedOutclick(claimFragment).date_of_purchase != null) {
            Date minDate = DateUtils2.createDate(MissingClaimFragment.getSelectedOutclick(claimFragment).date_of_purchase, -1, -1, -1, 0, 0, 0);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -2);
            Date maxpurchaseDate = calendar.getTime();
            // The date must be on or after the date DateUtils2 derives from the outclick's
            // purchase date, and strictly before now minus two days. Picking yesterday, for
            // example, shows the Invalid Date message.
            if (purchaseDate.compareTo(minDate) >= 0 && purchaseDate.before(maxpurchaseDate)) {
                MissingClaimFragment.getPurchaseDateView(claimFragment).setTag(purchaseDate);
                MissingClaimFragment.getPurchaseDateView(claimFragment).setText(DateUtils2.formatDate(purchaseDate));
            } else {
                new MessageDialog(claimFragment.getActivity(), true, true,
                        "Invalid Date", "Purchase date is not older than 48 hours",
                        "OK", null, null)
                        .show();
            }
        }
    }
}
