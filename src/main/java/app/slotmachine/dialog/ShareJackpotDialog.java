/*
 * Shows a full-screen notice when the jackpot can't be played, with buttons that share a play link
 * to two social apps. The constructor stores the next play date and the share link. onCreate wires
 * the views and chooses the message by whether a next date is present. Each share button calls
 * shareToApp with a fixed package name, a title and a message that embeds the link.
 */
package app.slotmachine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.welrotro.androidapp.R;

public class ShareJackpotDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public TextView rewardView;
    public TextView noteView;
    public View facebookButton;
    public View twitterButton;
    public ImageView closeButton;
    /**
     * Decides which message onCreate shows; an empty or null value selects the ended text.
     */
    public String nextDate;
    /**
     * Appended into both share messages; a null link is concatenated as the text "null".
     */
    public String shareLink;

    public ShareJackpotDialog (Context context, boolean outsideCancelable, String nextDate, String shareLink) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(outsideCancelable);
        this.nextDate = nextDate;
        this.shareLink = shareLink;
    }

    /**
     * Sends a plain-text ACTION_SEND intent restricted to one package. getPackageInfo throws when
     * that package isn't installed, which jumps to the catch and shows the "App Not Found" toast
     * instead of starting anything. Because Throwable is caught, a failure from startActivity
     * shows the same toast.
     */
    public final void shareToApp (String packageName, String title, String message) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            shareIntent.setPackage(packageName);
            context.startActivity(shareIntent);
        } catch (Throwable e) {
            Toast.makeText(context, "App Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.ivCross: {
                dismiss();
                break;
            }
            case R.id.layoutFacebook: {
                // This message adds a second paragraph after the link, while the other share
                // button's message ends at the link.
                shareToApp("com.facebook.katana",
                        "Hey! Try your luck at Jackpot on DealHub now!",
                        "Win 100% Cashback, Double Cashback & more. Play Here: "
                                + shareLink
                                + "\n\nAlways shop online through DealHub to find best offers and earn cashback"
                );
                break;
            }
            case R.id.layoutTwitter: {
                shareToApp("com.twitter.android",
                        "Hey! Try your luck at Jackpot on DealHub now!",
                        "Win 100% Cashback, Double Cashback & more. Play Here: "
                                + shareLink
                );
                break;
            }
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_slot_machine_hard_luck);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        closeButton = (ImageView) findViewById(R.id.ivCross);
        closeButton.setOnClickListener(this);
        rewardView = (TextView) findViewById(R.id.tvRewardDescription);
        noteView = (TextView) findViewById(R.id.tvNoteDescription);
        facebookButton = findViewById(R.id.layoutFacebook);
        facebookButton.setOnClickListener(this);
        twitterButton = findViewById(R.id.layoutTwitter);
        twitterButton.setOnClickListener(this);

        // setup note prompt.
        SpannableString  boldWord = new SpannableString("NOTE:");
        boldWord.setSpan(new StyleSpan(Typeface.BOLD), 0, boldWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The NOTE: prefix is bold and colored across all five of its characters.
        boldWord.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black_87_two)), 0, boldWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // With a non-empty nextDate, the turns-used message is shown and the template is filled
        // with the bold prefix and the date. Otherwise the ended message and a fixed string
        // resource are shown.
        if (! TextUtils.isEmpty(nextDate)) {
            rewardView.setText("You have used up all your turns for today!");
            noteView.setText(TextUtils.expandTemplate(context.getString(R.string.hard_luck_next_date), boldWord, nextDate));
        } else {
            rewardView.setText("Cashback Jackpot has ended");
            noteView.setText(context.getText(R.string.hard_luck_next_date_2));
        }
    }
}
