/*
 * Receives the start date picked in FilterDialogFragment's date picker and applies it to that
 * fragment's start calendar, date label, clear button and filter model.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.device.DateUtils2;

import java.util.Calendar;

public class StartDateListener implements DatePickerDialog.OnDateSetListener {

    public final FilterDialogFragment fragment;

    public StartDateListener(FilterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The fragment creates startCalendar before it opens the picker. Hour and minute stay as
        // they were, which counts when the start and end bounds are compared on apply.
        fragment.startCalendar.set(Calendar.YEAR, year);
        fragment.startCalendar.set(Calendar.MONTH, month);
        fragment.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.startDateView.setText(DateUtils2.formatDate(fragment.startCalendar.getTime()));
        fragment.startDateClearButton.setVisibility(View.VISIBLE);
        fragment.filterModel.startDate = fragment.startCalendar.getTime();
    }
}
