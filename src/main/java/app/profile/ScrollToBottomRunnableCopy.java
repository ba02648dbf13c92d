/*
 * Runnable that scrolls the transfer fragment's amount scroll view to x 0 and the y given by its
 * own getBottom. The view must be laid out for that y to be nonzero.
 */
package app.profile;

public class ScrollToBottomRunnableCopy implements Runnable {

    private final TransferAccountFragment fragment;

    public ScrollToBottomRunnableCopy(TransferAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getAmountInputScroll().scrollTo(0, fragment.getAmountInputScroll().getBottom());
    }
}
