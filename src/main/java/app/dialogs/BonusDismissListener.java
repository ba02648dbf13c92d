/*
 * Click listener that dismisses the BonusDetailsDialog it was built with; that dialog attaches it
 * to its Okay button.
 */
package app.dialogs;

import android.view.View;

public class BonusDismissListener implements View.OnClickListener {

    public final BonusDetailsDialog dialog;

    public BonusDismissListener(BonusDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
