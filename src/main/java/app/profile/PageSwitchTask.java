/*
 * Moves the profile fragment's view pager to its pending page, then stores -1 so no page is
 * pending.
 */
package app.profile;

class PageSwitchTask implements Runnable {

    private final ProfileFragment fragment;

    public PageSwitchTask(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getViewPager().setCurrentItem(fragment.getPendingPage());
        // Reset the pending page.
        fragment.setPendingPage(-1);
    }
}
