/*
 * Full-screen dialog that edits a RecentActivitiesFilterModel for the profile activity list: a set
 * of type checkboxes plus optional start and end dates. The model arrives in the arguments or the
 * saved state under "filter_object". onCreate turns its dates into startCalendar and endCalendar,
 * and onViewCreated binds the views and calls restoreViews to display them. The date pickers
 * report through StartDateListener and EndDateListener, which update the calendars, labels and
 * model dates directly. Apply or close rebuilds the filter string from the checked boxes and hands
 * the model to the parent fragment's OnFilterAppliedListener.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ActivityHost;
import app.analytics.events.EventTracker;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.DateUtils2;
import app.device.ViewUtils;
import app.tracking.annotations.AnalyticsTag;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RecentActivitiesFilterModel;

import java.util.Calendar;
import java.util.Locale;

@AnalyticsTag(name = "ProfileActivityFilter")
public class FilterDialogFragment extends DialogFragment implements View.OnClickListener, ActivityHost {

    public RelativeLayout typesLayout;

    public TextView startDateView;
    public TextView endDateView;
    public ImageView startDateClearButton;
    public ImageView endDateClearButton;

    /**
     * A null calendar means that bound is not set. The date listeners need these calendars to be
     * non-null when a pick arrives, and onClick creates them before it opens a picker.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;

    public DatePickerDialog datePicker;

    public OnFilterAppliedListener listener;

    public RecentActivitiesFilterModel filterModel;
    /**
     * Comma-separated type keys that restoreViews matches the checkboxes against. onCreate copies
     * it from the model, and reset clears it.
     */
    public String filterString;

    public FilterDialogFragment() {

    }

    /**
     * Passes the model through the arguments bundle so that it survives fragment recreation.
     */
    public static FilterDialogFragment newInstance(RecentActivitiesFilterModel filterModel) {

        Bundle args = new Bundle();
        args.putParcelable("filter_object", filterModel);

        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments, so after recreation the model holds the
        // dates picked before. When there is neither, filterModel stays null.
        if (savedInstanceState == null) savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("filter_object")) {
                filterModel = savedInstanceState.getParcelable("filter_object");
                if (filterModel != null) {
                    this.filterString = filterModel.filter;
                    if (filterModel.startDate != null) {
                        // Calendars are built from the model dates so the pickers can open on them
                        // and the listeners can adjust them.
                        startCalendar = Calendar.getInstance();
                        startCalendar.setTime(filterModel.startDate);
                    }
                    if (filterModel.endDate != null) {
                        endCalendar = Calendar.getInstance();
                        endCalendar.setTime(filterModel.endDate);
                    }
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(STYLE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_activity_filter_dialog, container, false);
        ViewUtils.prepareView(view, getActivity());
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the model is saved. Its dates are current, because the date listeners, clear
        // buttons and reset write to it directly, but the checkbox selection reaches it only on
        // apply or close.
        outState.putParcelable("filter_object", filterModel);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT on both axes makes the dialog fill the screen, and ColorDrawable(0) is
            // fully transparent, so the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        typesLayout = (RelativeLayout) view.findViewById(R.id.layoutTypes);

        startDateView = (TextView) view.findViewById(R.id.startDate);
        endDateView = (TextView) view.findViewById(R.id.endDate);

        CheckBox cashbacksButton = (CheckBox) view.findViewById(R.id.cboxTypeCashback);
        CheckBox promotionsButton = (CheckBox) view.findViewById(R.id.cboxTypePromotion);
        CheckBox referralsButton = (CheckBox) view.findViewById(R.id.cboxTypeReferral);
        CheckBox transfersButton = (CheckBox) view.findViewById(R.id.cboxTypeTransfers);
        CheckBox otcButton = (CheckBox) view.findViewById(R.id.cboxTypeOneTimeCredit);

        startDateClearButton = (ImageView) view.findViewById(R.id.startDateClear);
        endDateClearButton = (ImageView) view.findViewById(R.id.endDateClear);

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        view.findViewById(R.id.btnApply).setOnClickListener(this);
        view.findViewById(R.id.resetBtn).setOnClickListener(this);
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        view.findViewById(R.id.endDateClear).setOnClickListener(this);
        view.findViewById(R.id.startDateClear).setOnClickListener(this);

        // The dialog must be shown as a child of a fragment that implements
        // OnFilterAppliedListener; otherwise this cast throws ClassCastException.
        listener = (OnFilterAppliedListener) getParentFragment();

        // Runs after the fields are bound, because restoreViews writes into typesLayout, the date
        // labels and the clear buttons.
        restoreViews();
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.btnApply:
                // A start later than the end keeps the dialog open and shows a toast. For example,
                // a start on the 10th and an end on the 5th is rejected, while either bound on its
                // own passes.
                if (startCalendar != null && endCalendar != null) {
                    if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                        Toast.makeText(getActivity(), "Please Select Proper Date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                AnalyticsLogger.sendGaEvent("CTA_Click", "Filter Applied", "Profile");

                // The rebuilt string replaces the model's filter before the listener sees it; null
                // means no types are checked.
                filterModel.filter = buildFilterString();
                listener.onFilterApplied(filterModel);
                EventTracker.getInstance().trackActivityFilter(FilterDialogFragment.class, FilterDialogFragment.class, "ProfileActivity", false, filterModel);

                dismiss();
                break;

            // Close goes through the same validation and apply steps as the apply button, without
            // the click analytics event.
            case R.id.btnClose:
                if (startCalendar != null && endCalendar != null) {
                    if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                        Toast.makeText(getActivity(), "Please Select Proper Date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                filterModel.filter = buildFilterString();
                listener.onFilterApplied(filterModel);
                EventTracker.getInstance().trackActivityFilter(FilterDialogFragment.class, FilterDialogFragment.class, "ProfileActivity", false, filterModel);
                dismiss();
                break;

            case R.id.resetBtn:
                // Reset clears the dates in both the calendars and the model and passes true as
                // the reset flag for tracking. restoreViews then unticks every box, because
                // filterString is null, and shows the placeholder labels.
                startCalendar = null;
                endCalendar = null;
                filterString = null;
                filterModel.startDate = filterModel.endDate = null;
                EventTracker.getInstance().trackActivityFilter(FilterDialogFragment.class, FilterDialogFragment.class, "ProfileActivity", true, filterModel);
                restoreViews();

                break;

            case R.id.startDate:

                // The picker opens on the current bound, or on now if there is none. The calendar
                // created here is dropped again if the picker is cancelled, while
                // filterModel.startDate is only set by StartDateListener.
                final boolean hadStartCalendar = startCalendar != null;
                if (startCalendar == null)
                    startCalendar = Calendar.getInstance();

                datePicker = new DatePickerDialog(getActivity(), new StartDateListener(this),
                        startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH));

                if (!hadStartCalendar) {
                    datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startCalendar = null;
                        }
                    });
                }

                datePicker.show();
                break;

            case R.id.endDate:

                // Works like the start-date branch: the picker opens on the current end bound or
                // on today, and a calendar made just for the picker is cleared again on cancel.
                final boolean hadEndCalendar = endCalendar != null;
                if (endCalendar == null)
                    endCalendar = Calendar.getInstance();

                datePicker = new DatePickerDialog(getActivity(), new EndDateListener(this),
                        endCalendar.get(Calendar.YEAR),
                        endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH));

                if (!hadEndCalendar) {
                    datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            endCalendar = null;
                        }
                    });
                }

                datePicker.show();
                break;

            case R.id.endDateClear:
                // Clearing a bound resets the calendar, the model date, the placeholder text and
                // the clear button together, which matches what restoreViews shows for an unset
                // bound.
                endCalendar = null;
                filterModel.endDate = null;
                endDateView.setText("Enter End Date");
                endDateClearButton.setVisibility(View.GONE);

                break;

            case R.id.startDateClear:
                startCalendar = null;
                filterModel.startDate = null;
                startDateView.setText("Enter start date");
                startDateClearButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Joins the labels of the checked CheckBox children of typesLayout, each lowercased with
     * spaces turned into underscores. For example, boxes labelled "Cashback" and "One Time Credit"
     * give "cashback,one_time_credit" in child order. Returns null when no box is checked.
     */
    public final String buildFilterString() {

        StringBuilder stringBuilder = new StringBuilder(30);

        CheckBox checkBox;
        int count = typesLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            // Other child views of typesLayout are skipped, so only direct CheckBox children
            // count.
            if (typesLayout.getChildAt(i) instanceof CheckBox) {
                checkBox = (CheckBox) typesLayout.getChildAt(i);
                if (checkBox.isChecked()) {
                    // Locale.UK keeps the lowercasing independent of the device locale, so these
                    // keys match the ones restoreViews derives the same way.
                    stringBuilder.append(((CheckBox) typesLayout.getChildAt(i)).getText().toString().replace(' ', '_').toLowerCase(Locale.UK));
                    stringBuilder.append(",");
                }
            }
        }

        // Drops the trailing comma left by the loop.
        if (stringBuilder.length() > 0)
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        else
            return null;
    }

    /**
     * Brings the views in line with filterString and the calendars. Each box is ticked when its
     * key, derived as in buildFilterString, occurs anywhere in filterString. Each date label shows
     * the formatted date or its placeholder.
     */
    public final void restoreViews() {

        CheckBox checkBox;
        String checkBoxString;
        int count = typesLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            if (typesLayout.getChildAt(i) instanceof CheckBox) {

                checkBoxString = ((CheckBox) typesLayout.getChildAt(i)).getText().toString().replace(' ', '_').toLowerCase(Locale.UK);

                checkBox = (CheckBox) typesLayout.getChildAt(i);

                // The test is a substring match on the whole string, not a split on commas.
                if (filterString != null)
                    checkBox.setChecked(filterString.contains(checkBoxString));
                else
                    checkBox.setChecked(false);
            }
        }

        startDateView.setText(startCalendar != null ? DateUtils2.formatDate(startCalendar.getTime()) : "Enter start date");
        endDateView.setText(endCalendar != null ? DateUtils2.formatDate(endCalendar.getTime()) : "Enter End Date");

        // Clear buttons are only hidden here; when a bound is set, each keeps the visibility it
        // already had.
        if (startCalendar == null) startDateClearButton.setVisibility(View.GONE);
        if (endCalendar == null) endDateClearButton.setVisibility(View.GONE);
    }

    public interface OnFilterAppliedListener {
        void onFilterApplied(RecentActivitiesFilterModel filterModel);
    }
}
