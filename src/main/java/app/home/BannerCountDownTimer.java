/*
 * Drives the banner auto-slide: each time the countdown finishes it advances the owner's slide and
 * starts the owner's auto-slide timer again, so slides keep changing until that timer is
 * cancelled.
 */
package app.home;

import android.os.CountDownTimer;

public class BannerCountDownTimer extends CountDownTimer {
  public final BannerSliderFragment owner;

  public BannerCountDownTimer(BannerSliderFragment owner, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
  }

  @Override
  public void onFinish() {
    // Change the current slide
    BannerSliderFragment.advanceSlide(owner);
    // Restart the timer
    BannerSliderFragment.getAutoSlideTimer(owner).start();
  }

  @Override
  public void onTick(long millisUntilFinished) { }
}
