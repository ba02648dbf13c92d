/*
 * Runnable that scrolls the WithdrawalsFragment's main view vertically to an offset equal to that
 * view's own bottom coordinate.
 */
package app.profile;

import app.ui.profile.WithdrawalsFragment;

public class ScrollToBottomTask implements Runnable {

    public final WithdrawalsFragment fragment;

    public ScrollToBottomTask(WithdrawalsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WithdrawalsFragment.getMainView(this.fragment).scrollTo(0, WithdrawalsFragment.getMainView(this.fragment).getBottom());
    }
}
