/*
 * Click listener that dismisses the ReferralDetailsDialog it holds; that dialog attaches it to its
 * close button.
 */
package app.dialogs;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final ReferralDetailsDialog dialog;

    public DismissClickListener(ReferralDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
