/*
 * A horizontal scroller holding one LinearLayout of TextView tabs built from a ViewPager adapter's
 * titles. setViewPager registers the private PageListener and builds the tabs. From then on, pager
 * scroll callbacks update currentPosition and currentPositionOffset, scroll the strip to keep the
 * current tab visible and redraw, then forward each event to delegatePageListener. onDraw paints
 * the indicator, underline and dividers from the tabs' bounds. The selected position survives
 * recreation through SavedState.
 */
package in.welrotro.androidapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

import app.core.SavedStateCreator;
import app.core.TabClickListener;
import app.core.TabLayoutListener;
import app.core.TabSelectListener;

/**
 * Tab strip over a ViewPager: one text tab per page title, an indicator under the selected tab
 * that follows the pager while it scrolls, an underline and dividers between tabs.
 * Its listeners live in app.core (TabClickListener, TabSelectListener, TabLayoutListener,
 * SavedStateCreator) and reach its state through the static accessors below.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * A page listener that also hears a tap on the tab that is already selected.
     */
    public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
        /**
         * Only a listener given to setOnPageChangeListener that implements this interface is kept
         * as pageChangeCallback. Only then do the tabs get TabClickListener.
         */
        void onTabReselected(int position);
    }

    /**
     * A single instance, so setViewPager can remove it before adding it and never registers it
     * twice.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Receives every pager event after the strip has handled it; when null, nothing is forwarded.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The same object as delegatePageListener when that implements PageChangeCallback, otherwise
     * null.
     */
    public PageChangeCallback pageChangeCallback;

    private final LinearLayout tabsContainer;
    private ViewPager pager;

    /**
     * The number of tabs built by addTabs. onDraw and updateTabStyles rely on it matching the
     * container's children.
     */
    private int tabCount;
    private int currentPosition = 0;
    /**
     * How far the pager has moved from currentPosition towards the next page, from 0 up to 1.
     * onDraw uses it to slide the indicator.
     */
    private float currentPositionOffset = 0f;

    private final Paint rectPaint;
    private final Paint dividerPaint;

    public int selectedIndicatorColor = 0xFF666666;
    public int underlineColor = 0x1A000000;
    public int dividerColor = 0x1A000000;
    public int textColor = 0xFF666666;

    /**
     * Pixels of the previous tab left visible when scrolling to a tab, converted from 52 dp.
     */
    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int dividerWidth;
    private int tabTextSize = 12;
    /**
     * The last x passed to scrollTo, so a repeat request for the same x skips scrolling.
     */
    private int lastScrollX = 0;

    private final LinearLayout.LayoutParams defaultTabLayoutParams;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The tab container is stretched to at least the strip's width, so the underline spans the
        // whole strip even with few tabs.
        setFillViewport(true);
        // ViewGroups skip onDraw by default. Without this, the indicator, underline and dividers
        // would never be painted.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes are given in dp and converted to pixels for this screen. For example, at density
        // 2.0 the 3 dp indicator is 6 px tall.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tabs come from the adapter, so a pager without one is rejected.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first means a repeated setViewPager on the same pager leaves one registration,
        // not two.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        addTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
        // A plain OnPageChangeListener clears pageChangeCallback, so tabs built afterwards use
        // TabSelectListener.
        this.pageChangeCallback = listener instanceof PageChangeCallback ? (PageChangeCallback) listener : null;
        // The tab click listeners depend on whether reselects can be reported.
        if (pager != null) {
            addTabs();
        }
    }

    /**
     * Rebuilds the tabs from the pager adapter's page titles.
     */
    public void addTabs() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Old tabs are discarded before rebuilding, so a tab's index always equals its page index.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null title becomes an empty tab rather than being skipped, which keeps tabs and
            // pages aligned.
            addTextTab(i, title != null ? title.toString() : "");
        }
        updateTabStyles();
        // Hands the strip to a TabLayoutListener on the view tree observer, which is called on
        // layout passes after the tabs exist.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(pageChangeCallback != null
                ? new TabClickListener(this, position) : new TabSelectListener(this, position));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // All tabs share one LayoutParams object: the width wraps the text and the height fills
        // the strip.
        tabsContainer.addView(tab, position, defaultTabLayoutParams);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                tab.setTypeface(null, Typeface.BOLD);
                tab.setTextColor(textColor);
                // Upper-cased with the default locale, so the shown title differs from the
                // adapter's page title.
                tab.setText(tab.getText().toString().toUpperCase(Locale.getDefault()));
            }
        }
    }

    public void scrollToChild(int position, int offset) {
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        // The target is the tab's left edge plus how far the pager has moved into it. For example,
        // a tab at left 400 px, halfway into a 200 px tab, gives 400 + 100.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            // Backs off by scrollOffset so part of the previous tab stays visible. The first tab
            // at rest, position 0 and offset 0, scrolls to exactly its left edge.
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before tabs exist.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // indicator under the current tab, moved towards the next one while the pager scrolls
        rectPaint.setColor(selectedIndicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        // A restored position larger than the current tab count finds no tab, and then nothing is
        // drawn.
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Blends the current and next tab's edges by the pager offset. For example, current at
        // 100–300 px, next at 300–460 px and offset 0.5 give 200–380 px.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = (currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft);
            lineRight = (currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight);
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // underline across the whole strip
        rectPaint.setColor(underlineColor);
        // Spans the container's full width, which fill viewport keeps at least as wide as the
        // strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // dividers between tabs
        dividerPaint.setColor(dividerColor);
        // One line at the right edge of every tab but the last, inset by dividerPadding at top and
        // bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the current scroll. While dragging from page 2
            // back towards page 1, it already reads 1 with an offset near 1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls by the share of the current tab's width that matches the pager offset.
                // For example, offset 0.25 on a 160 px tab moves 40 px further.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the strip snaps to the selected tab with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The underline moves to the selected tab at once, also when the page is changed from code.
            currentPosition = position;
            // Clearing the offset stops onDraw from blending towards the next tab.
            currentPositionOffset = 0f;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state this view did not save goes to the superclass untouched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the position comes back. The offset keeps its value, and the tabs change only
        // through addTabs.
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    /**
     * Saved state holding only the selected position on top of the superclass state; its CREATOR
     * is a SavedStateCreator from app.core.
     */
    public static class SavedState extends BaseSavedState {
        public int currentPosition;

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // The position is read after the superclass fields, matching the order writeToParcel
            // writes them.
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

    /**
     * These static accessors let the app.core listener classes reach private state, taking the
     * strip as their first argument. getViewPager returns null before setViewPager.
     */
    public static ViewPager getViewPager(PagerSlidingTabStrip strip) {
        return strip.pager;
    }

    /**
     * Declared as OnPageChangeListener, but returns the PageChangeCallback, or null when the
     * delegate does not implement it.
     */
    public static ViewPager.OnPageChangeListener getPageChangeCallback(PagerSlidingTabStrip strip) {
        return strip.pageChangeCallback;
    }

    /**
     * Sets the position without redrawing or scrolling. A caller that needs the indicator moved
     * must trigger that separately.
     */
    public static void setCurrentPosition(PagerSlidingTabStrip strip, int position) {
        strip.currentPosition = position;
    }

    public static int getCurrentPosition(PagerSlidingTabStrip strip) {
        return strip.currentPosition;
    }

    /**
     * Calls the instance scrollToChild, which skips the call when there are no tabs or no tab at
     * position.
     */
    public static void scrollToChild(PagerSlidingTabStrip strip, int position, int offset) {
        strip.scrollToChild(position, offset);
    }
}
