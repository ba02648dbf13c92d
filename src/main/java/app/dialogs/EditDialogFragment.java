/*
 * Prompts for text in a dialog and reports the result through EditDialogListener. newInstance
 * packs the following into the arguments: title, message, hint, optional prefill, input type, line
 * limits and button labels. onCreateView reads them back to configure the views, and hides any
 * text view whose value is null. Submit and Cancel both hide the soft keyboard. Each then notifies
 * the listener field if it is set, or else the parent fragment if it implements the interface. On
 * submit the receiver gets the fragment and is left to dismiss it, while Cancel dismisses first.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.device.ViewUtils;
import in.welrotro.androidapp.R;

public class EditDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    public TextView titleView;
    public TextView messageView;
    public EditText feedbackEdit;

    /**
     * This field is not stored in the arguments, so a fragment rebuilt from its arguments has it
     * null and relies on the parent fragment.
     */
    public EditDialogListener listener;
    public TextView submitButton;
    public TextView cancelButton;

    /**
     * Passes a null prefill, so the field starts empty.
     */
    public static EditDialogFragment newInstance(CharSequence title, CharSequence message, CharSequence hint, int inputType, int minLines, int maxLines, CharSequence submitText, CharSequence cancelText) {
        return newInstance(title, message, hint, null, inputType, minLines, maxLines, submitText, cancelText);
    }

    public static EditDialogFragment newInstance(CharSequence title, CharSequence message, CharSequence hint, String prefill, int inputType, int minLines, int maxLines, CharSequence submitText, CharSequence cancelText) {
        Bundle args = new Bundle();
        args.putCharSequence("TITLE", title);
        args.putCharSequence("MESSAGE", message);
        args.putCharSequence("HINT", hint);
        args.putInt("INPUT_TYPE", inputType);
        args.putString("PREFILL", prefill);
        args.putInt("MIN_LINES", minLines);
        args.putInt("MAX_LINES", maxLines);
        args.putCharSequence("SUBMIT_TEXT", submitText);
        args.putCharSequence("CANCEL_TEXT", cancelText);

        EditDialogFragment fragment = new EditDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                if (listener != null) {
                    // The dialog stays open here; the listener decides whether to dismiss it.
                    listener.onSubmit(this, feedbackEdit.getText());
                } else if (getParentFragment() instanceof EditDialogListener) {
                    ((EditDialogListener) getParentFragment()).onSubmit(this, feedbackEdit.getText());
                } else {
                    // With no receiver, submit just closes the dialog and the typed text is
                    // dropped.
                    dismiss();
                }
                break;

            case R.id.btnCancel:
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // Dismissal comes before the callback, so onCancel runs with the dialog already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                } else if (getParentFragment() instanceof EditDialogListener) {
                    ((EditDialogListener) getParentFragment()).onCancel();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Hide Title Bar
        Dialog dialog = getDialog();
        // The no-title feature must be requested before the dialog's content is set, and
        // DialogFragment sets that content only after this method returns.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        View root = inflater.inflate(R.layout.dialog_simple_edit, parent, false);
        titleView = (TextView) root.findViewById(R.id.tvTitle);
        messageView = (TextView) root.findViewById(R.id.tvMessage);
        feedbackEdit = (AppCompatEditText) root.findViewById(R.id.edtFeedback);
        submitButton = (TextView) root.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        cancelButton = (TextView) root.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        setTextOrHide(titleView, getArguments().getCharSequence("TITLE"));
        setTextOrHide(messageView, getArguments().getCharSequence("MESSAGE"));
        setTextOrHide(submitButton, getArguments().getCharSequence("SUBMIT_TEXT"));
        setTextOrHide(cancelButton, getArguments().getCharSequence("CANCEL_TEXT"));

        String prefill = getArguments().getString("PREFILL");
        if (!TextUtils.isEmpty(prefill)) {
            feedbackEdit.setText(prefill);
            // Puts the cursor after the prefill; for "abc" the selection index is 3.
            feedbackEdit.setSelection(prefill.length());
        }
        feedbackEdit.setHint(getArguments().getCharSequence("HINT"));
        feedbackEdit.setInputType(getArguments().getInt("INPUT_TYPE"));
        // Line limits come straight from the arguments; newInstance always supplies both.
        feedbackEdit.setMinLines(getArguments().getInt("MIN_LINES"));
        feedbackEdit.setMaxLines(getArguments().getInt("MAX_LINES"));
        feedbackEdit.setGravity(Gravity.CENTER_VERTICAL);

        // Hide Keyboard
        ViewUtils.hideKeyboard(getActivity());

        return root;
    }

    /**
     * A null text hides the view and clears it. Any non-null text, even an empty one, leaves the
     * view visible.
     */
    public final void setTextOrHide(TextView textView, CharSequence text) {
        textView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        textView.setText(text != null ? text : "");
    }

    /**
     * onSubmit receives the fragment itself, so the handler can dismiss it or keep it open.
     */
    public interface EditDialogListener {
        void onSubmit(EditDialogFragment dialog, CharSequence text);
        void onCancel();
    }
}
