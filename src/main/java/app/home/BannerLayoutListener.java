/*
 * Resizes the owner's banner slider when the global-layout callback reports the layout is ready,
 * so sizing runs after the views have been laid out.
 */
package app.home;

import android.view.ViewTreeObserver;

import app.device.ViewUtils;

public class BannerLayoutListener implements ViewUtils.GlobalLayoutCallback {
  public final BannerSliderFragment owner;

  public BannerLayoutListener(BannerSliderFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onLayoutReady(ViewTreeObserver.OnGlobalLayoutListener listener) {
    BannerSliderFragment.resizeSlider(owner);
  }
}
