/*
 * Passes the tapped item's position to the owning SimpleListDialog's listener, then dismisses the
 * dialog, so the listener runs while the dialog is still showing.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

public class SimpleListItemClickListener implements AdapterView.OnItemClickListener {

    public final SimpleListDialog dialog;

    public SimpleListItemClickListener(SimpleListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.listener.onItemSelected(position);
        dialog.dismiss();
    }
}
