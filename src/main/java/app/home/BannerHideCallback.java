/*
 * Collapses the home header when the banner slider fails by hiding the header layout and stopping
 * and hiding the banner shimmer. It does nothing while the fragment's header layout is null.
 */
package app.home;

import android.view.View;

public class BannerHideCallback implements BannerSliderFragment.SliderCallback {

    public final HomeFragment fragment;

    public BannerHideCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onSliderFailed() {
        if (fragment.getHeaderLayout() != null) {
            fragment.getHeaderLayout().setVisibility(View.GONE);
            fragment.getBannerShimmer().stopShimmer();
            fragment.getBannerShimmer().setVisibility(View.GONE);
        }
    }

}
