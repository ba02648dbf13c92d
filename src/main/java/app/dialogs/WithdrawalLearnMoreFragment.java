/*
 * Explains withdrawal rules for one payout type in a dialog, with the title, notes and limits
 * chosen by accountType. newInstance stores the type and an optional list of limits in the
 * arguments. onCreate reads them back and sets a no-title dialog style. onCreateView picks the
 * strings for the type and fills the limit note from the list. The close icon dismisses the dialog
 * through FragmentDismissListener.
 */
package app.dialogs;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.FontLoader;
import app.ui.widget.CustomTypefaceSpan;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;

import java.util.ArrayList;

public class WithdrawalLearnMoreFragment extends androidx.fragment.app.DialogFragment {

    public TextView titleView;
    public TextView note1View;
    public TextView note2View;
    public TextView note3View;
    public ImageView closeView;

    /**
     * Withdrawal limits per payout option, in the caller's order; null when none were passed.
     */
    public ArrayList<TransferAccountsResponseModel.LimitsByWithdrawOptions> limits;
    public int accountType;

    public static WithdrawalLearnMoreFragment newInstance(int accountType, ArrayList<TransferAccountsResponseModel.LimitsByWithdrawOptions> limits) {
        WithdrawalLearnMoreFragment fragment = new WithdrawalLearnMoreFragment();
        Bundle arguments = new Bundle();

        // A null list is left out, so onCreate finds no entry and limits stays null.
        if (limits != null) {
            arguments.putParcelableArrayList("SELECTED_WALLET_TYPE", limits);
        }

        arguments.putInt("ACCOUNT_TYPE", accountType);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read, including after recreation, since they are retained with the
        // fragment.
        Bundle bundle = getArguments();

        if (bundle != null) {

            if (bundle.getParcelableArrayList("SELECTED_WALLET_TYPE") != null) {
                limits = bundle.getParcelableArrayList("SELECTED_WALLET_TYPE");
            }
            accountType = bundle.getInt("ACCOUNT_TYPE");
        }

        // setStyle must run before the dialog is created, so it belongs in onCreate and not in
        // onCreateView.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_withdrawal_learn_more, parent, false);

        closeView = (ImageView) root.findViewById(R.id.ivClose);
        closeView.setOnClickListener(new FragmentDismissListener(this));
        titleView = (TextView) root.findViewById(R.id.tvTitle);
        note1View = (TextView) root.findViewById(R.id.tvNote1);
        note2View = (TextView) root.findViewById(R.id.tvNote2);
        note3View = (TextView) root.findViewById(R.id.tvNote3);

        // Defaults for an accountType outside 0 to 3: a fixed title and empty first and third
        // notes.
        String title = "Know Your Cashback";
        String note1 = "";
        String note3 = "";

        // Only bank transfers show a single set of limits
        boolean isSinglePayout = false;

        // Each known type swaps in its own title and first and third notes; only type 0 takes the
        // single-limit branch below.
        switch (accountType) {
            case 0:
                title = getString(R.string.bank_title);
                note1 = getString(R.string.bank_note_1);
                note3 = getString(R.string.bank_note_3);
                isSinglePayout = true;
                break;
            case 1:
                title = getString(R.string.wallet_title);
                note1 = getString(R.string.wallet_note_1);
                note3 = getString(R.string.wallet_note_3);
                isSinglePayout = false;
                break;
            case 2:
                title = getString(R.string.recharge_title);
                note1 = getString(R.string.recharge_note_1);
                note3 = getString(R.string.recharge_note_3);
                isSinglePayout = false;
                break;
            case 3:
                title = getString(R.string.voucher_title);
                note1 = getString(R.string.voucher_note_1);
                note3 = getString(R.string.voucher_note_3);
                isSinglePayout = false;
                break;
        }


        if (isSinglePayout) {

            // Uses only the first entry: its min, max and daily amounts fill placeholders ^1, ^2
            // and ^3. With a missing or empty list, note2View keeps the text from the layout.
            if (limits != null && limits.size() > 0) {
                String minValue = String.valueOf(limits.get(0).min_withdraw_amount);
                String maxValue = String.valueOf(limits.get(0).max_withdraw_amount);
                String dailyValue = String.valueOf(limits.get(0).daily_withdraw_amount);
                CharSequence limitNote = TextUtils.expandTemplate(getActivity().getText(R.string.withdrawal_note_type_1), minValue, maxValue, dailyValue);

                note2View.setText(limitNote);
            }

        } else {

            // Needs at least two entries and reads only the first two, taking a name and min, max
            // and daily amounts from each. With fewer entries, the note is left untouched.
            if (limits != null && limits.size() > 1) {

                String chequeWord = String.valueOf(limits.get(0).name);
                String chequeMinValue = String.valueOf(limits.get(0).min_withdraw_amount);
                String chequeMaxValue = String.valueOf(limits.get(0).max_withdraw_amount);
                String chequeDailyValue = String.valueOf(limits.get(0).daily_withdraw_amount);

                String typeTranser = String.valueOf(limits.get(1).name);
                String typeTransferMin = String.valueOf(limits.get(1).min_withdraw_amount);
                String typeTransferMax = String.valueOf(limits.get(1).max_withdraw_amount);
                String typeTransferDaily = String.valueOf(limits.get(1).daily_withdraw_amount);

                // Each option name gets the medium typeface and black colour. expandTemplate keeps
                // spans on inserted values, so the names stand out in the note.
                SpannableString spanString_1 = new SpannableString(chequeWord);

                spanString_1.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, spanString_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString_1.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.black)), 0,
                        spanString_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spanString_2 = new SpannableString(typeTranser);

                spanString_2.setSpan(new CustomTypefaceSpan("", FontLoader.getTypeface("NotoSans-Medium.ttf")), 0, spanString_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString_2.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.black)), 0,
                        spanString_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Eight values fill ^1 to ^8: the first option's name, min, max and daily amounts,
                // then the same four for the second option.
                CharSequence limitNote = TextUtils.expandTemplate(getActivity().getText(R.string.withdrawal_note_type_2), spanString_1, chequeMinValue, chequeMaxValue, chequeDailyValue, spanString_2,
                                                                  typeTransferMin, typeTransferMax, typeTransferDaily);
                note2View.setText(limitNote);
            }
        }

        titleView.setText(title);

        // API 24 added the flags overload of fromHtml; older versions use the single-argument
        // form, and both parse note1 as HTML.
        if (Build.VERSION.SDK_INT >= 24) {
            note1View.setText(Html.fromHtml(note1, Html.FROM_HTML_MODE_LEGACY));
        } else {
            note1View.setText(Html.fromHtml(note1));
        }

        // The third note is shown as plain text, unlike the first.
        note3View.setText(note3);

        return root;
    }


}
