/*
 * Receives the end date picked in FilterDialogFragment's date picker and applies it to that
 * fragment's end calendar, date label, clear button and filter model.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.device.DateUtils2;

import java.util.Calendar;

public class EndDateListener implements DatePickerDialog.OnDateSetListener {

    public final FilterDialogFragment fragment;

    public EndDateListener(FilterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The fragment creates endCalendar before it opens the picker. Only year, month and day
        // change here, so the calendar keeps the time of day it already held.
        fragment.endCalendar.set(Calendar.YEAR, year);
        fragment.endCalendar.set(Calendar.MONTH, month);
        fragment.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.endDateView.setText(DateUtils2.formatDate(fragment.endCalendar.getTime()));
        fragment.endDateClearButton.setVisibility(View.VISIBLE);
        fragment.filterModel.endDate = fragment.endCalendar.getTime();
    }
}
