/*
 * Full-screen dialog fragment that shows the offer ranges of a FilterModel as radio buttons and
 * writes the chosen range into the parent FilterDialog2. newInstance stores the range list and the
 * current selection in the arguments, onCreate reads them back, and onViewCreated builds one
 * button per range with its index as id. RangeRadioListener updates selectedRange as buttons are
 * checked, and Apply copies it into the parent's filter request and range label.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.device.ViewUtils;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.FilterModel;

import java.util.ArrayList;

public class RangeFilterDialog extends DialogFragment implements View.OnClickListener {
    public static String RANGE_VALUE_KEY = "range_value";
    public static String RANGE_LIST_KEY = "filter_range";
    public ArrayList<FilterModel.RangeModel> ranges;
    public RangeListener listener;
    public RadioGroup rangeGroup;
    public String selectedRange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.range_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils.prepareView(view, getActivity());
        ((TextView) view.findViewById(R.id.filterTypeHeader)).setText("Select Range");
        view.findViewById(R.id.btnApply).setOnClickListener(this);
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        rangeGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        // Taken from the parent fragment here; Apply does nothing, not even dismiss, while it is
        // null.
        listener = (RangeListener) getParentFragment();
        if (ranges != null) {
            for (int i = 0; i < ranges.size(); i++) {
                FilterModel.RangeModel rangeModel = ranges.get(i);
                RadioButton rb = (RadioButton) LayoutInflater.from(rangeGroup.getContext()).inflate(R.layout.rowitem_offerrange, rangeGroup, false);
                // Index as id lets RangeRadioListener map the checked id back to ranges: with
                // three ranges, tapping the third button gives id 2 and ranges.get(2).range.
                rb.setId(i);
                // The button whose range equals the incoming selection, ignoring case, starts
                // checked; with no selection none is.
                rb.setChecked(rangeModel.range.equalsIgnoreCase(selectedRange));
                // The first entry is labelled ALL; the others fill the offer-range string template
                // with their range text.
                if (i == 0) {
                    rb.setText(TextUtils.expandTemplate("ALL", String.valueOf(rangeModel.num_of_offers)));
                } else {
                    rb.setText(TextUtils.expandTemplate(getString(R.string.template_offerrange), rangeModel.range));
                }
                rangeGroup.addView(rb);
            }
        }
        // Attached after the buttons are added, so the initial check above does not fire it and
        // selectedRange keeps its incoming value.
        rangeGroup.setOnCheckedChangeListener(new RangeRadioListener(this));
    }

    public static RangeFilterDialog newInstance(FilterModel filterModel, String selectedRange) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(RANGE_LIST_KEY, filterModel.offer_ranges);
        arguments.putString(RANGE_VALUE_KEY, selectedRange);
        RangeFilterDialog retFrag = new RangeFilterDialog();
        retFrag.setArguments(arguments);
        return retFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            ranges = bundle.getParcelableArrayList(RANGE_LIST_KEY);
            selectedRange = bundle.getString(RANGE_VALUE_KEY);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApply:
                if (listener != null) {
                    // An empty selection is passed on as null and shown as a blank label.
                    String range = TextUtils.isEmpty(selectedRange) ? null : selectedRange;
                    FilterDialog2 filterFragment = (FilterDialog2) listener;
                    // Writes straight into FilterDialog2's fields, so the parent must be that
                    // class, not just a RangeListener.
                    filterFragment.filterRequest.offerRange = range;
                    filterFragment.rangeNamesView.setText(TextUtils.isEmpty(range) ? "" : range);
                    dismiss();
                }
                break;
            case R.id.btnClose:
                // Close discards any choice made since opening, because selectedRange is copied
                // out only on Apply.
                dismiss();
                break;
        }
    }

    /**
     * Empty marker type for the parent cast in onViewCreated.
     */
    public interface RangeListener {
    }
}
