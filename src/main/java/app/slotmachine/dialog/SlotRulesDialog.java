/*
 * Shows a full-screen rules panel for the slot machine, with a close button and a line giving the
 * daily turn count.
 */
package app.slotmachine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import in.welrotro.androidapp.R;

public class SlotRulesDialog extends Dialog implements View.OnClickListener {

    /**
     * Only read in onCreate; a value of 0 leaves the turns line with its layout text.
     */
    public int turnsPerDay;
    public TextView turnsView;
    public ImageView closeButton;

    public SlotRulesDialog (Context context, boolean outsideCancelable, int turnsPerDay) {
        super(context);
        setCanceledOnTouchOutside(outsideCancelable);
        this.turnsPerDay = turnsPerDay;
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
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_slot_machine_rules);
        // Window attributes are copied before width and height are set to fill the screen, so
        // other settings are kept.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        turnsView = (TextView) findViewById(R.id.tvNumTurns);
        // A non-zero count replaces the layout text, e.g. a turnsPerDay of 5 gives "You get 5
        // turns everyday."; a negative count is printed as it is.
        if (turnsPerDay != 0) {
            turnsView.setText("You get "
                    + String.valueOf(turnsPerDay)
                    + " turns everyday.");
        }
        closeButton = (ImageView) findViewById(R.id.ivCross);
        closeButton.setOnClickListener(this);
    }
}
