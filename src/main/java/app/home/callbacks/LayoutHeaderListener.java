/*
 * Global-layout callback that runs once the toolbar is measured. It records the toolbar's height
 * as the toolbar offset and styles the fragment container to match the current screen. When the
 * primary navigation fragment is a ProfileFragment, the container gets no top padding and the
 * toolbar turns transparent, so content sits behind it. Otherwise the container is pushed down by
 * the toolbar height and the toolbar gets the red theme color.
 */
package app.home.callbacks;


import android.view.ViewTreeObserver;

import app.device.ViewUtils;
import app.profile.ProfileFragment;

import in.welrotro.androidapp.R;

public class LayoutHeaderListener implements ViewUtils.GlobalLayoutCallback {

    public final BaseActivity activity;

    public LayoutHeaderListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutReady(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The height is read here because before layout getHeight() returns 0. For example, a
        // 168px toolbar gives 168px of top padding in the else branch.
        BaseActivity.setToolbarOffset(activity, activity.toolbar.getHeight());
        if (activity.getCurrentFragment() != null && activity.getSupportFragmentManager().getPrimaryNavigationFragment() instanceof ProfileFragment) {
            BaseActivity.getFragmentContainer(activity).setPadding(0, 0, 0, 0);
            activity.toolbar.setBackgroundColor(0); // transparent
        } else {
            BaseActivity.getFragmentContainer(activity).setPadding(0, BaseActivity.getToolbarOffset(activity), 0, 0);
            activity.toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.cashback_v3_red)); // Red
        }
    }
}
