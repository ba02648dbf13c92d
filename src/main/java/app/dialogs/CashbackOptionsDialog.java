/*
 * Lists one button per cashback option and reports the tapped option to a listener. Callers fill
 * the public options and listener fields. onCreate finds the button container and calls
 * addButtons, which inflates a button for each option and stores the option in the button's tag. A
 * tap dismisses the dialog and then passes that tagged option to the listener.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ShopNowOutUrlModel;

import java.util.List;

public class CashbackOptionsDialog extends Dialog implements View.OnClickListener {

    public List<ShopNowOutUrlModel> options;

    public LinearLayout buttonLayout;

    public OnCashbackOptionListener listener;

    public CashbackOptionsDialog(Context context) {
        super(context);
    }

    public final void addButtons() {
        // Does nothing before onCreate has found the container, or while options is null. Clearing
        // the container first lets a later call rebuild the buttons without duplicates.
        if (options != null && buttonLayout != null) {
            TextView optionButton;

            buttonLayout.removeAllViews();

            for (ShopNowOutUrlModel shopNowOutUrlModel : options) {
                optionButton = (TextView) LayoutInflater.from(buttonLayout.getContext()).inflate(R.layout.button_cashback_option, buttonLayout, false);
                optionButton.setText(shopNowOutUrlModel.label);
                optionButton.setTag(shopNowOutUrlModel);
                optionButton.setOnClickListener(this);
                buttonLayout.addView(optionButton);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog closes even when no listener is set.
        dismiss();
        if (listener != null) {
            listener.onOptionSelected(((ShopNowOutUrlModel) v.getTag()));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shopnow);

        buttonLayout = (LinearLayout) findViewById(R.id.layoutCashbackButtons);

        addButtons();
    }

    public interface OnCashbackOptionListener {
        void onOptionSelected(ShopNowOutUrlModel option);
    }
}
