/*
 * Keeps RangeFilterDialog.selectedRange in step with the checked radio button, using the button id
 * as an index into the dialog's range list.
 */
package app.dialogs;

import android.widget.RadioGroup;

public class RangeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final RangeFilterDialog owner;

    public RangeRadioListener(RangeFilterDialog rangeFilterDialog) {
        this.owner = rangeFilterDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        owner.selectedRange = owner.ranges.get(group.getCheckedRadioButtonId()).range;
    }
}
