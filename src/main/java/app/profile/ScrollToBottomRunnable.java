/*
 * Runnable that scrolls the transfer fragment's amount scroll container down to its own bottom
 * edge in its parent. getBottom is 0 until layout has run.
 */
package app.profile;

public class ScrollToBottomRunnable implements Runnable {

    private final TransferAccountFragment fragment;

    public ScrollToBottomRunnable(TransferAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getAmountInputScroll().scrollTo(0, fragment.getAmountInputScroll().getBottom());
    }
}
