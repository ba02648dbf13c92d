/*
 * Dismisses a dialog on any touch of the view this listener is set on.
 */
package app.slotmachine.ui;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.crashlytics.android.Crashlytics;

public class DismissOnTouchListener implements View.OnTouchListener {
  public final Dialog dialog;

  public DismissOnTouchListener(SlotMachineFragment slotMachineFragment, Dialog dialog) {
    this.dialog = dialog;
  }

  public boolean onTouch(View view, MotionEvent motionEvent) {
    // A failing dismiss is logged to Crashlytics instead of crashing. Returning false leaves the
    // touch unconsumed, so the view still handles it.
    try {
      this.dialog.dismiss();
    } catch (Throwable throwable) {
      Crashlytics.logException(throwable);
    }
    return false;
  }
}
