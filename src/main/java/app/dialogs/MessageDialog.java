/*
 * Shows a plain dialog with an optional title, message, done button and cancel button, each hidden
 * when its text is null. The constructor stores the values and onCreate applies them, so they must
 * be set before the dialog is first shown. With a MessageDialogListener, button clicks go to it
 * and dismissal is its job. Without one, either button just dismisses.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import in.welrotro.androidapp.R;

public class MessageDialog extends Dialog implements View.OnClickListener{

    public CharSequence title;
    public CharSequence message;
    public CharSequence doneText;
    public CharSequence cancelText;
    public MessageDialogListener listener;
    public boolean cancelable = true;
    public boolean canceledOnOutside = true;

    /**
     * The result can be cancelled with back, has no title, no cancel button and no listener, so
     * the done button only dismisses.
     */
    public MessageDialog(Context context, boolean canceledOnOutside, CharSequence message, CharSequence doneText) {
        this(context, true, canceledOnOutside, null, message, doneText, null, null);
    }

    public MessageDialog(Context context, boolean cancelable, boolean canceledOnOutside, CharSequence title, CharSequence message, CharSequence doneText, CharSequence cancelText, MessageDialogListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.canceledOnOutside = canceledOnOutside;
        this.doneText = doneText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // The listener is responsible for dismissing; nothing here closes the dialog when
                // it is present.
                if (listener != null) {
                    listener.onCancel(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.btnDone:
                if (listener != null) {
                    listener.onDone(this);
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which comes after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnOutside);
        setContentView(R.layout.dialog_simple_message);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        tvTitle.setText(title != null ? title : "");
        TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        tvMessage.setText(message != null ? message : "");
        // LinkMovementMethod makes link spans in the message clickable.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvDone = (TextView) findViewById(R.id.btnDone);
        tvDone.setOnClickListener(this);
        tvDone.setVisibility(doneText == null ? View.GONE : View.VISIBLE);
        tvDone.setText(doneText != null ? doneText : "");
        TextView tvCancel = (TextView) findViewById(R.id.btnCancel);
        tvCancel.setOnClickListener(this);
        tvCancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        tvCancel.setText(cancelText != null ? cancelText : "");
    }

    /**
     * Both callbacks receive the dialog so the handler can dismiss it.
     */
    public interface MessageDialogListener {
        void onDone(MessageDialog dialog);
        void onCancel(MessageDialog dialog);
    }
}
