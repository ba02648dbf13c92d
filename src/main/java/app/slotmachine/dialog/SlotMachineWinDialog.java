/*
 * Full-screen popup shown after a slot machine win. When it is created, it logs an analytics event
 * and shows the winning symbol two or three times, along with the matching reward image and
 * description. Closing it only dismisses it. Spinning more dismisses it and then posts a skip
 * request. Keeping posts a keep request while the keep button is locked and a progress bar shows.
 * The two share buttons send a referral message to one specific app. Request callbacks receive the
 * dialog itself and read its state through the static accessors at the end. The views exist only
 * after onCreate, so onClick and setKeepButtonState need the dialog to have been created first.
 */
package app.slotmachine.dialog;

import com.bumptech.glide.Glide;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.Symbol;

public class SlotMachineWinDialog extends Dialog implements View.OnClickListener {
    /**
     * Appended to both share messages; a null value becomes the text "null" through string
     * concatenation.
     */
    public String referralCode;
    public ImageView crossIcon;
    public ImageView rewardTypeImage;
    public ImageView symbolWon1Image;
    public ImageView symbolWon2Image;
    public ImageView symbolWon3Image;
    public TextView plus2Text;
    public TextView numSymbolText;
    public TextView rewardDescriptionText;
    public TextView noteText;
    public TextView spinMoreText;
    public View keepRewardLayout;
    public View facebookLayout;
    public View twitterLayout;
    /**
     * onCreate reads its image, plus either turn2 or turn3 (chosen by turn) for the reward image
     * and description.
     */
    public Symbol symbol;
    public Listener listener;
    public Context context;
    /**
     * A value of 3 selects the three-symbol layout; any other value, 2 or 0 included, selects the
     * two-symbol layout.
     */
    public int turn;
    /**
     * Visible exactly while the keep button is locked; see setKeepButtonState.
     */
    public ProgressBar keepProgress;

    /**
     * Screen label that request callbacks read through getScreenName.
     */
    public String screenName = "slot_machine_win_popup";

    /**
     * Only stores its arguments, and the views are bound in onCreate; the outside-touch setting
     * made here is later replaced by onCreate, which turns off cancelling by outside touch and by
     * the back key.
     */
    public SlotMachineWinDialog(Context activity, boolean screenTouchCancelable, Symbol symbol, int turn, String referralCode , Listener listener) {
        super(activity);
        this.context = activity;
        setCanceledOnTouchOutside(screenTouchCancelable);
        this.symbol = symbol;
        this.turn = turn;
        this.referralCode = referralCode;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view id; each view registered in onCreate has a case, and any other id
        // does nothing.
        switch (v.getId()) {

            case R.id.ivCross:
                dismiss();
                break;

            case R.id.tvSpinMore: {

                // The dialog is dismissed before the skip request is sent, so the callback gets a
                // dialog that is no longer showing.
                dismiss();

                retrofit2.Call call = RestClient.REST_CLIENT.postSlotMachineSkip();

                // enqueue runs the request asynchronously; the callback receives both this dialog
                // and the call object.
                call.enqueue(new SkipRewardCallback(this, call));

                break;
            }

            case R.id.layoutKeepReward: {

                // Unlike skip, keep leaves the dialog open and locks the button first, so further
                // taps on it do nothing while this request runs.
                setKeepButtonState(false);

                retrofit2.Call call = RestClient.REST_CLIENT.postSlotMachineKeep();

                call.enqueue(new KeepRewardCallback(this, call));

                break;
            }

            case R.id.layoutFacebook:

                // This body goes to EXTRA_TEXT and the fixed title goes to EXTRA_TITLE inside
                // shareViaPackage.
                String message = "Try your luck too! Play here:" + referralCode + "\n\nAlways shop online through DealHub to find best offers and earn cashback";

                shareViaPackage("com.facebook.katana", "Hey! I won cashback by playing Jackpot on DealHub", message);

                break;

            case R.id.layoutTwitter:

                // Shorter body than the other share: only the invitation and the referral code.
                String message2 = "Try your luck too! Play here: " + referralCode;

                shareViaPackage("com.twitter.android", "Hey! I won cashback by playing Jackpot on DealHub", message2);
                break;

            default:
                break;
        }

    }

    // Shows the progress bar and blocks the keep button while the request is running
    public final void setKeepButtonState(boolean enabled) {
        // false shows the progress bar and locks the layout; true hides the bar with GONE, so it
        // takes no space, and allows clicks again. Inside this class only false is passed, and
        // re-enabling comes through the static wrapper.
        keepProgress.setVisibility(enabled? View.GONE:View.VISIBLE);
        keepRewardLayout.setEnabled(enabled);
        keepRewardLayout.setClickable(enabled);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs the popup event each time the dialog is created, before any view is set up.
        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
        event.setEventName("slot_machine_reward_won_popup");
        event.send();

        // A transparent decor background means only the layout's own drawing is visible around the
        // content.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        setContentView(R.layout.dialog_slot_machine_win);

        // Starts from the window's current attributes and overrides only the size, so the popup
        // fills the screen and keeps its other window settings.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        crossIcon = findViewById(R.id.ivCross);
        crossIcon.setOnClickListener(this);

        rewardTypeImage = findViewById(R.id.ivRewardType);
        symbolWon1Image = findViewById(R.id.ivSymbolWon1);
        symbolWon2Image = findViewById(R.id.ivSymbolWon2);
        symbolWon3Image = findViewById(R.id.ivSymbolWon3);

        plus2Text = findViewById(R.id.tvPlus2);
        numSymbolText = findViewById(R.id.tvNumSymbol);
        rewardDescriptionText = findViewById(R.id.tvRewardDescription);
        noteText = findViewById(R.id.tvNoteDescription);

        // Builds a bold, coloured "NOTE:" label; both spans cover the whole five-character string.
        SpannableString spannableString = new SpannableString("NOTE:");
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black_87_two)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // expandTemplate puts the styled label in place of the ^1 placeholder of the note string
        // and keeps its spans.
        noteText.setText(TextUtils.expandTemplate(context.getString(R.string.slot_machine_win_note),spannableString));

        TextView keepRewardText  = findViewById(R.id.tvKeepReward);
        keepProgress = findViewById(R.id.progressBarKeep);

        spinMoreText = findViewById(R.id.tvSpinMore);
        spinMoreText.setOnClickListener(this);

        keepRewardLayout = findViewById(R.id.layoutKeepReward);
        keepRewardLayout.setOnClickListener(this);

        facebookLayout = findViewById(R.id.layoutFacebook);
        facebookLayout.setOnClickListener(this);

        twitterLayout = findViewById(R.id.layoutTwitter);
        twitterLayout.setOnClickListener(this);

        // Example: turn 3 shows three symbol images and the plus-two text, with "x3" and turn3
        // data; turn 2 hides the third image and the plus-two text, and uses "x2" with turn2 data.
        if (turn == 3) {

            plus2Text.setVisibility(View.VISIBLE);
            symbolWon3Image.setVisibility(View.VISIBLE);

            // A null or empty reward image hides the reward view rather than leaving a blank slot;
            // a failure to start the load is only printed.
            if (!TextUtils.isEmpty(symbol.turn3.image)) {
                try {
                    Glide.with(getContext()).load(symbol.turn3.image).into(rewardTypeImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            else {
                rewardTypeImage.setVisibility(View.GONE);
            }

            // The same symbol image fills each visible symbol view.
            try {
                Glide.with(getContext()).load(symbol.image).into(symbolWon1Image);
                Glide.with(getContext()).load(symbol.image).into(symbolWon2Image);
                Glide.with(getContext()).load(symbol.image).into(symbolWon3Image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            numSymbolText.setText(" x3");
            rewardDescriptionText.setText(symbol.turn3.description);

        }

        else {

            // Hidden explicitly so that the two-symbol layout does not depend on the layout file's
            // default visibility.
            plus2Text.setVisibility(View.GONE);
            symbolWon3Image.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(symbol.turn2.image)) {
                try {
                    Glide.with(getContext()).load(symbol.turn2.image).into(rewardTypeImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            else {
                rewardTypeImage.setVisibility(View.GONE);
            }

            try {
                Glide.with(getContext()).load(symbol.image).into(symbolWon1Image);
                Glide.with(getContext()).load(symbol.image).into(symbolWon2Image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            numSymbolText.setText(" x2");
            rewardDescriptionText.setText(symbol.turn2.description);

        }

        // These run last and after the constructor's setting, so back presses and outside taps
        // never close the dialog, and one of its buttons must be used.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    // Shares the text through the given app, or shows a toast when that app is not installed
    public final void shareViaPackage(String packageName, String title, String getLink) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws when the package is not installed, which jumps to the toast
            // before any extra is set.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            shareIntent.putExtra(Intent.EXTRA_TITLE,title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getLink);
            // setPackage limits delivery to that one app instead of offering a chooser.
            shareIntent.setPackage(packageName);
            // A failure to start the activity lands in the same catch and shows the same toast.
            context.startActivity(shareIntent);

        } catch (Throwable e) {
            // Catching Throwable means any error in the block, not only a missing app, produces
            // this toast.
            Toast.makeText(context, "App Not Found", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Declares no methods; the dialog only stores the instance and hands it out through
     * getListener.
     */
    public interface Listener {
    }

    // Static accessors for the extracted request callbacks.
    public static Listener getListener(SlotMachineWinDialog d) { return d.listener; }
    /**
     * These wrappers read the dialog's fields when the callback calls them, not values captured
     * when the request was enqueued.
     */
    public static String getScreenName(SlotMachineWinDialog d) { return d.screenName; }
    public static int getTurn(SlotMachineWinDialog d) { return d.turn; }
    public static Symbol getSymbol(SlotMachineWinDialog d) { return d.symbol; }
    /**
     * Lets a callback lock or unlock the keep button; like the instance method, it needs onCreate
     * to have run.
     */
    public static void setKeepButtonState(SlotMachineWinDialog d, boolean enabled) { d.setKeepButtonState(enabled); }
}
