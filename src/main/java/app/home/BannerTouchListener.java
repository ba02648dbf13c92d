package app.home;

import android.view.MotionEvent;
import android.view.View;

public class BannerTouchListener implements View.OnTouchListener {
  public final BannerSliderFragment owner;

  public BannerTouchListener(BannerSliderFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Touching the banner view stops the auto scroll timer.
    BannerSliderFragment.getAutoSlideTimer(owner).cancel();
    // Returns false so the pager still gets the touch and can be swiped.
    return false;
  }
}
