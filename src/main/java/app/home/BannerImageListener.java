/*
 * Glide listener attached only to the first banner page's image, so that load alone clears the
 * slider's loading state. A failure calls BannerHideCallback.onSliderFailed to collapse the
 * header, while success only stops and hides the shimmer. Both methods return false, so Glide
 * still updates the target with the placeholder or image itself.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

public class BannerImageListener implements com.bumptech.glide.request.RequestListener<Drawable> {

    public final BannerSliderFragment.BannerPagerAdapter adapter;

    public BannerImageListener(BannerSliderFragment.BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        // Nothing happens when no slider callback has been set on the fragment.
        if (adapter.getSlider().sliderCallback != null) {
            ((BannerHideCallback) adapter.getSlider().sliderCallback).onSliderFailed();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        if (adapter.getSlider().sliderCallback != null) {
            ((BannerHideCallback) adapter.getSlider().sliderCallback).fragment.getBannerShimmer().stopShimmer();
            ((BannerHideCallback) adapter.getSlider().sliderCallback).fragment.getBannerShimmer().setVisibility(View.GONE);
        }

        return false;
    }
}
