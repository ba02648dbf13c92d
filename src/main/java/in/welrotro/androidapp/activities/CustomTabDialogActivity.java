/*
 * Shows a title and a code, passed as intent extras, in a separate activity. Tapping the code goes
 * to a CustomTabDialogOkListener, and the dismiss button goes to a CustomTabDialogCloseListener;
 * both are built with this activity. copyCode is a static entry to copyCodeToClipboard, which puts
 * the code on the clipboard with the label CouponCode and confirms with a toast.
 */
package in.welrotro.androidapp.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.signin.CustomTabDialogCloseListener;
import app.signin.CustomTabDialogOkListener;

import in.welrotro.androidapp.R;

public class CustomTabDialogActivity extends Activity {

    /**
     * These placeholders are shown only when the intent has no extras. If extras exist but lack a
     * key, getString yields null instead.
     */
    public String titleText = "<Error getting Title>";
    public String codeText = "<Error getting Code>";

    public static void copyCode(CustomTabDialogActivity activity) {
        activity.copyCodeToClipboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogactivity_customtab);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            titleText = extras.getString("Title");
            codeText = extras.getString("Code");
        }

        TextView textView = findViewById(R.id.tvTitle);
        textView.setText(titleText);

        textView = findViewById(R.id.tvCode);
        textView.setText(codeText);


        findViewById(R.id.tvCode).setOnClickListener(new CustomTabDialogOkListener(this));

        findViewById(R.id.btnDismiss).setOnClickListener(new CustomTabDialogCloseListener(this));
    }

    public final void copyCodeToClipboard() {

        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("CouponCode", codeText);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(this, "Coupon Code has been copied to your clipboard", Toast.LENGTH_SHORT).show();

        } catch (Throwable t) {
        }
    }
}
