/*
 * Shows a fixed cashback explanation layout as a title-less dialog fragment whose one wired
 * control, the close icon, hands this fragment to a DialogDismissListener.
 */
package app.dialogs;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.welrotro.androidapp.R;

public class CashbackLearnMoreDialog extends DialogFragment {

    public ImageView closeIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog is built; it
        // drops the title bar and applies a minimum-width light dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cashback_learn_more, container, false);
        closeIcon = (ImageView) view.findViewById(R.id.ivClose);
        closeIcon.setOnClickListener(new DialogDismissListener(this));
        return view;
    }
}
