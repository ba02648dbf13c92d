/*
 * Toggles one filter row between selected and unselected, keeping FilterDialog's shared selection
 * list, the row holder's flag and its checkbox icon in step.
 */
package app.dialogs;

import android.view.View;
import android.view.View.OnClickListener;

import app.dialogs.FilterDialog.FilterAdapter;
import in.welrotro.androidapp.R;

/**
 * Click listener for the each row of list displayed in {@code listView}
 */
public class RowCheckClickListener implements OnClickListener {

  /**
   * {@code FilterAdapter} to which this listener is attached
   */
  public final FilterAdapter adapter;

  /**
   * row holder
   */
  public final FilterAdapter.RowHolder holder;


  /**
   * row view position
   */
  public final int position;

  public RowCheckClickListener(FilterAdapter adapter, FilterAdapter.RowHolder holder, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // The holder's flag, set by getView from the selection list, decides whether the item is added
    // or removed.
    if (!holder.checked) {
      // The item is read from visibleItems at the stored position, so that position must still
      // index the list shown when the row was bound; unticking the last item does not hide Clear
      // All again.
      FilterDialog.getSelectedFilters(adapter.filterDialog).add(adapter.visibleItems.get(position));
      FilterDialog.getClearAllButton(adapter.filterDialog).setVisibility(View.VISIBLE);
    } else {
      FilterDialog.getSelectedFilters(adapter.filterDialog)
          .remove(adapter.visibleItems.get(position));
    }
    // The flag is flipped after the list update so the icon below matches the new state.
    holder.checked = !holder.checked;
    holder.label
        .setCompoundDrawablesWithIntrinsicBounds(0, 0, holder.checked ? R.drawable.ic_checkbox_checked_vector
            : R.drawable.ic_check_box_unchecked_vector, 0);
  }
}
