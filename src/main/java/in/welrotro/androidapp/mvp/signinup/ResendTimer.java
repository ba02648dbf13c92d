/*
 * Counts down in one-second ticks from the given time, updating the label on each tick and making
 * it tappable again at the end.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import in.welrotro.androidapp.R;

/**
 * Countdown before an OTP can be resent. While it runs the label shows the seconds left; when it
 * ends the label reads resend_code and becomes tappable.
 */
public class ResendTimer extends CountDownTimer {

    public final MobileNumberVerificationActivity activity;

    public ResendTimer(MobileNumberVerificationActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down: with 29500 ms left the label shows Resend code in 00:29.
        long seconds = millisUntilFinished / 1000;
        activity.timeLeftText.setText(String.format(java.util.Locale.US, "Resend code in 00:%02d", seconds));
        // Kept unclickable on every tick, so the code cannot be resent before onFinish.
        activity.timeLeftText.setClickable(false);
    }

    @Override
    public void onFinish() {
        activity.timeLeftText.setText(activity.getText(R.string.resend_code));
        activity.timeLeftText.setTextColor(ContextCompat.getColor(activity, R.color.dark_sky_blue));
        activity.timeLeftText.setClickable(true);
    }
}
