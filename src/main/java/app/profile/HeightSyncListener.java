/*
 * Once layout is ready, sets the profile fragment's app bar height to the given view's top offset
 * plus its own height. For example, a top of 40 and a height of 200 give 240.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.device.ViewUtils;

class HeightSyncListener implements ViewUtils.GlobalLayoutCallback {

    private final View view;
    private final ProfileFragment fragment;

    public HeightSyncListener(ProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onLayoutReady(ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewGroup.LayoutParams params = fragment.getAppBar().getLayoutParams();
        int paddingFromTop = view.getTop();
        params.height = view.getHeight() + paddingFromTop;
    }
}
