/*
 * When the dialog closes, finishes the host handler's activity with RESULT_OK (-1) and the extra
 * result=successful for its caller.
 */
package app.signup.email;

import android.content.DialogInterface;
import android.content.Intent;

public class DismissResultListener implements DialogInterface.OnDismissListener {
   public final EmailSignUpResponseHandler host;

   public DismissResultListener(EmailSignUpResponseHandler host) {
      this.host = host;
   }

   public void onDismiss(DialogInterface dialog) {
      Intent intent = new Intent();
      intent.putExtra("result", "successful");
      this.host.activity.setResult(-1, intent);
      this.host.activity.finish();
   }
}
