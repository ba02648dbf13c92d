/*
 * Applies the featured-offer response to a BannerSliderFragment. On failure it stores the error
 * code, refreshes the pager and lets the owner show its empty state. On success it stores 200,
 * asks the slider callback to hide when there are no banners, copies the banners into the owner
 * and its pager adapter, stores the banner width and height, and updates the empty state.
 */
package app.home;

import in.welrotro.androidapp.retrofit.FeaturedOfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.List;

public class FeaturedOfferCallback extends RestCallBack<FeaturedOfferModel> {
  public final BannerSliderFragment owner;

  public FeaturedOfferCallback(BannerSliderFragment owner, retrofit2.Call call) {
    super(call, false);
    this.owner = owner;
  }

  @Override
  public boolean onResponseFailure(int errorCode, String errorMessage) {
    BannerSliderFragment.setErrorCode(owner, errorCode);
    BannerSliderFragment.getPagerAdapter(owner).notifyDataSetChanged();
    BannerSliderFragment.showEmptyState(owner);
    return false;
  }

  @Override
  public void onResponseSuccess(retrofit2.Response<FeaturedOfferModel> response) {
    BannerSliderFragment.setErrorCode(owner, 200);
    // An empty or missing banner list tells the slider callback to hide. The banners are still stored and the
    // pager updated.
    if ((response.body().banners == null || response.body().banners.size() < 1) && BannerSliderFragment.getSliderCallback(owner) != null) {
      ((BannerHideCallback) BannerSliderFragment.getSliderCallback(owner)).onSliderFailed();
    }
    BannerSliderFragment.setBanners(owner, response.body().banners);
    BannerSliderFragment.BannerPagerAdapter pagerAdapter = BannerSliderFragment.getPagerAdapter(owner);
    List<FeaturedOfferModel.BannerModel> banners = response.body().banners;
    // Clearing first replaces the old list instead of adding to it, so a reload never keeps
    // earlier banners; a null list leaves the pager empty.
    pagerAdapter.banners.clear();
    if (banners != null) {
      pagerAdapter.banners.addAll(banners);
    }
    pagerAdapter.notifyDataSetChanged();
    BannerSliderFragment.setBannerWidth(owner, response.body().banner_width);
    BannerSliderFragment.setBannerHeight(owner, response.body().banner_height);
    BannerSliderFragment.showEmptyState(owner);
  }
}
