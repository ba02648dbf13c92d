/*
 * Fades the profile header as the app bar collapses. On each offset change it works out an opacity
 * from how far the bar has scrolled. It fades the header out, fades the red toolbar drawable in
 * and the white tab-strip drawable out, and raises the brightness in the fragment's shared hsv
 * array. All state lives in the ProfileFragment passed in, so its drawables and hsv array must
 * exist before the first callback.
 */
package app.profile;

import android.graphics.Color;
import android.os.Build;
import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final ProfileFragment fragment;

    public AppBarOffsetListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Opacity falls linearly with the scroll. For example, an offset of -50 with a scroll
        // range of 200 gives 1 - 50/200 = 0.75.
        float currentAlpha = 1f - ((float) Math.abs(verticalOffset)
                / appBarLayout.getTotalScrollRange());
        fragment.getHeaderLayout().setAlpha(currentAlpha);
        fragment.getRedDrawable().setAlpha((int) ((1f - currentAlpha) * 255f));
        // Over the first half of the collapse, brightness rises from the saturation value toward 1
        // and the white drawable fades out. With alpha 0.75 and saturation 0.3, brightness is 0.3
        // + 0.7 * 0.25 * 2 = 0.65 and white alpha is 127. At 0.5 both meet the else-branch values,
        // so there is no jump.
        if (currentAlpha > 0.5f) {
            fragment.getHsv()[2] =
                    fragment.getDarkGreySaturation() + (1 - fragment.getDarkGreySaturation())
                            * (1f - currentAlpha) * 2f;
            fragment.getWhiteDrawable().setAlpha((int) (((currentAlpha - 0.5f)
                    * 2f) * 255f));
        } else {
            fragment.getHsv()[2] = 1f;
            fragment.getWhiteDrawable().setAlpha(0);
        }

        // View.setBackground needs API 16, so older devices keep their old backgrounds and tab
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.getToolbar().setBackground(fragment.getRedDrawable());
            fragment.getTabStrip().setBackground(fragment.getWhiteDrawable());
            int headerColor = Color.HSVToColor(fragment.getHsv());
            fragment.getTabStrip().selectedIndicatorColor = headerColor;
            fragment.getTabStrip().dividerColor = headerColor;
            fragment.getTabStrip().textColor = headerColor;
        }
    }
}
