/*
 * Holds all of its content in plain fields set by the full constructor rather than in arguments,
 * so only an instance built in code carries text, image and listener. onCreateDialog applies the
 * two flags, onCreateView binds the fields into the dialog_progress layout, and onViewCreated
 * closes a sheet that arrived without content. Button taps are forwarded to the listener by view
 * id, and every dismissal goes through dismissAllowingStateLoss.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.welrotro.androidapp.R;

/**
 * Bottom sheet of the sign-in flow that shows progress ("Sending OTP") or a result: an icon (an
 * animated one is started), a title, a message and up to two buttons. Empty texts hide their
 * views. Without a listener either button just dismisses the sheet.
 */
public class LoadingResultBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Button callbacks; the listener decides whether the sheet closes.
     */
    public interface Listener {
        void onPrimaryClick(LoadingResultBottomSheet bottomSheet);

        void onSecondaryClick(LoadingResultBottomSheet bottomSheet);
    }

    /**
     * Passed to setCancelable, so false stops back presses and other cancels from closing the
     * sheet.
     */
    public boolean isCancelableSheet;
    /**
     * Passed to the dialog's setCanceledOnTouchOutside in onCreateDialog.
     */
    public boolean isDismissAllowed;
    /**
     * A drawable resource id, where 0 means no icon and hides the image view.
     */
    public int imageId;
    public CharSequence title;
    public CharSequence message;
    public CharSequence primaryButtonText;
    public CharSequence secondaryButtonText;
    public Listener listener;

    /**
     * The framework uses this constructor when it recreates the sheet; such an instance has empty
     * fields and is closed in onViewCreated.
     */
    public LoadingResultBottomSheet() {
    }

    public LoadingResultBottomSheet(Context context, boolean isCancelable, boolean isDismissAllowed, int imageId,
                                    CharSequence title, CharSequence message, CharSequence primaryButtonText,
                                    CharSequence secondaryButtonText, Listener listener) {
        this.isCancelableSheet = isCancelable;
        this.isDismissAllowed = isDismissAllowed;
        this.imageId = imageId;
        this.title = title;
        this.message = message;
        this.primaryButtonText = primaryButtonText;
        this.secondaryButtonText = secondaryButtonText;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // setCancelable is the fragment's own flag, which the fragment passes on to the dialog;
        // the outside-touch flag goes straight to the dialog.
        setCancelable(isCancelableSheet);
        dialog.setCanceledOnTouchOutside(isDismissAllowed);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container, false);
        ImageView iconView = view.findViewById(R.id.imgIcon);
        TextView titleView = view.findViewById(R.id.tvTitle);
        TextView messageView = view.findViewById(R.id.tvMessage);
        TextView primaryButton = view.findViewById(R.id.btnLeft);
        TextView secondaryButton = view.findViewById(R.id.btnRight);

        // 0 is never a valid resource id, so it marks the no-icon case.
        iconView.setVisibility(imageId == 0 ? View.GONE : View.VISIBLE);
        if (imageId != 0) {
            iconView.setImageResource(imageId);
            Drawable d = iconView.getDrawable();
            // An animated drawable runs only after start(), and a static drawable is left as it
            // is.
            if (d instanceof Animatable) {
                ((Animatable) d).start();
            }
        }
        bindText(titleView, title);
        bindText(messageView, message);
        bindText(primaryButton, primaryButtonText);
        bindText(secondaryButton, secondaryButtonText);
        // Both buttons share this fragment as their listener, and onClick tells them apart by id.
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A sheet recreated by the system has lost its content and listener; it is not shown again.
        if (title == null && message == null && imageId == 0) {
            dismissAllowingStateLoss();
        }
    }

    private static void bindText(TextView view, CharSequence text) {
        // Null and empty count alike: a null secondaryButtonText hides the right button and leaves
        // a one-button sheet.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.btnLeft) {
            listener.onPrimaryClick(this);
        } else {
            listener.onSecondaryClick(this);
        }
    }

    @Override
    public void dismiss() {
        // The sheet may be dismissed by the flow after the screen has saved its state.
        dismissAllowingStateLoss();
    }
}
