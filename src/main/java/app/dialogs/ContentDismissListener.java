/*
 * Click listener that dismisses the SimpleContentDialog it was given; that dialog attaches it to
 * its Done button.
 */
package app.dialogs;

import android.view.View;

public class ContentDismissListener implements View.OnClickListener {

    public final SimpleContentDialog dialog;

    public ContentDismissListener(SimpleContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
