/*
 * Shows a full-screen terms panel whose text is HTML passed to the constructor and rendered in
 * onCreate.
 */
package app.slotmachine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import in.welrotro.androidapp.R;

public class SlotTermsDialog extends Dialog implements View.OnClickListener {

    /**
     * HTML markup; a null or empty value leaves the terms view with its layout text.
     */
    public String terms;

    public TextView  termsView;
    public ImageView closeButton;

    public SlotTermsDialog (Context context, boolean outsideCancelable, String terms) {
        super(context);
        setCanceledOnTouchOutside(outsideCancelable);
        this.terms = terms;
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.ivCross: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent decor view and full-screen size match the other slot machine dialogs,
        // leaving the visible frame to the layout.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_slot_machine_terms);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        closeButton = (ImageView) findViewById(R.id.ivCross);
        closeButton.setOnClickListener(this);
        termsView = (TextView) findViewById(R.id.tvTerms);
        if (! TextUtils.isEmpty(terms)) {
            // From API level N on, fromHtml takes a flags argument, and FROM_HTML_MODE_LEGACY
            // gives the same block spacing as the one-argument form used on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                termsView.setText(Html.fromHtml(terms, Html.FROM_HTML_MODE_LEGACY));
            } else {
                termsView.setText(Html.fromHtml(terms));
            }
        }
    }
}
