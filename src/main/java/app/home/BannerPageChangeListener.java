/*
 * Keeps the owner fragment's stored current page in step with the banner pager. While pending is
 * true, the first scroll callback that rests exactly on a page resets the stored page to 0, then
 * clears pending so this happens once. On each selection it stores the position when it is the
 * next page or the first page.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

public class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  public final BannerSliderFragment owner;

  public Boolean pending = true;

  public BannerPageChangeListener(BannerSliderFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Check if this is the page we are waiting for
    if (pending && positionOffset == 0 && positionOffsetPixels == 0) {
      int nextPage = BannerSliderFragment.getCurrentPage(owner) + 1;
      BannerSliderFragment.setCurrentPage(owner, 0);
      if (BannerSliderFragment.getBanners(owner).size() - 1 == 0) {
        BannerSliderFragment.setCurrentPage(owner, 0);
      }
      // we are no longer pending
      pending = false;
    }
  }

  @Override
  public void onPageSelected(int position) {
    if (position == BannerSliderFragment.getCurrentPage(owner) + 1 || position == 0) {
      BannerSliderFragment.setCurrentPage(owner, position);
    }
    // Selecting the last page resets the stored page to 0; with 4 banners, selecting position 3
    // stores 0 rather than 3.
    if (position == BannerSliderFragment.getBanners(owner).size() - 1) {
      BannerSliderFragment.setCurrentPage(owner, 0);
    }
  }
}
