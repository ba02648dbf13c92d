package app.profile;

/**
 * Scrolls the withdrawals fragment's main view down to its bottom edge, keeping x at 0.
 */
public class ScrollToBottomTask implements Runnable {

    public final WithdrawalOverviewFragment fragment;

    public ScrollToBottomTask(WithdrawalOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WithdrawalOverviewFragment.getMainView(this.fragment).scrollTo(0, WithdrawalOverviewFragment.getMainView(this.fragment).getBottom());
    }
}
