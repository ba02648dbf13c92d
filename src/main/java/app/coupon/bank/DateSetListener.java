/*
 * Writes the date picked in a date picker into the fragment's birthday field, formatted by
 * DateUtils2.
 */
package app.coupon.bank;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.device.DateUtils2;

import java.util.GregorianCalendar;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AccountFragment fragment;

    public DateSetListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        // The month is zero-based, as both the picker and Calendar use it. The time is set to
        // midnight, but milliseconds keep their current value.
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        fragment.getBirthdayField().setText(DateUtils2.formatDate(calendar.getTime()));
    }
}
