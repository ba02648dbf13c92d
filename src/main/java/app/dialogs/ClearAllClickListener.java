/*
 * Handles FilterDialog's Clear All button by emptying the shared selection, unticking each row
 * label the adapter has recorded and hiding the button.
 */
package app.dialogs;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import in.welrotro.androidapp.R;

import java.util.ArrayList;

/**
 * click listener for clearAll button in {@link FilterDialog}
 */
public class ClearAllClickListener implements OnClickListener {

  /**
   * dialog that displays list for search
   */
  public final FilterDialog filterDialog;

  public ClearAllClickListener(FilterDialog filterDialog) {
    this.filterDialog = filterDialog;
  }

  @Override
  public void onClick(View v) {
    FilterDialog.getSelectedFilters(filterDialog).clear();
    // Every label that the adapter's getView has added is reset, so recycled row views lose their
    // ticks too.
    for (TextView checkBox : (ArrayList<TextView>) FilterDialog.getSelectedViews(filterDialog)) {
      checkBox
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_box_unchecked_vector, 0);
    }

    FilterDialog.getClearAllButton(filterDialog).setVisibility(View.GONE);
  }
}
