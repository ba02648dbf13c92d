/*
 * Posted by HelpFaqFragment.scrollToCategory. It finds the section view tagged with the category
 * name inside the fragment's scroll view and smoothly scrolls vertically to that view's top
 * offset.
 */
package app.claim.outclick;

import android.view.View;
import android.widget.ScrollView;

public class ScrollToCategoryTask implements Runnable {
    public final HelpFaqFragment fragment;
    public final String categoryName;
    public final ScrollView scrollView;
    public ScrollToCategoryTask(HelpFaqFragment fragment, String categoryName, ScrollView scrollView) {
        this.fragment = fragment;
        this.categoryName = categoryName;
        this.scrollView = scrollView;
    }
    @Override
    public void run() {
        View view = fragment.scrollView.findViewWithTag(categoryName);
        scrollView.smoothScrollTo(0, view.getTop());
    }
}
