/*
 * Holds the int[] attribute sets that the custom views pass to obtainStyledAttributes. The index a
 * view reads from the returned TypedArray is the attr's position in its array, so reordering an
 * array changes which value each index returns.
 */
package app.core;

import in.welrotro.androidapp.R;

/**
 * The attribute arrays of the app's custom views, as aapt would generate them in R.styleable.
 * Each array lists its attrs in ascending id order (declared alphabetically in attrs.xml), and
 * the index constants give each attr's position.
 */
public final class StyleableAttrs {

    /**
     * Not instantiable; only the static arrays are used.
     */
    private StyleableAttrs() {
    }

    /** CustomFontTextView, CustomFontEditText, CustomFontTextInputEditText: fontName (enum 0 regular, 1 medium, 2 bold). */
    public static final int[] CustomFontView = {R.attr.fontName};

    /** ExpandableTextView: trimLength (integer, characters shown before "..."). */
    public static final int[] ExpandableTextView = {R.attr.trimLength};

    /** BestOfferItemWidget: two boolean display flags, both default true. */
    public static final int[] BestOfferItemWidget = {R.attr.bestOfferShowLogo, R.attr.bestOfferShowTitle};

    /** CollapsibleContentWidget: content (index 0) and title (index 1) strings. */
    public static final int[] CollapsibleTextContentWidget = {R.attr.collapsibleContent, R.attr.collapsibleTitle};

    /** DottedProgressBar: active dot, active position, dot size, inactive dot, animation delay and spacing by index. */
    public static final int[] DottedProgressBarStyler = {R.attr.dottedActiveDot, R.attr.dottedUnread1, R.attr.dottedActivePosition,
            R.attr.dottedDotSize, R.attr.dottedUnread4, R.attr.dottedInactiveDot, R.attr.dottedAnimationDelay, R.attr.dottedDotSpacing};

    /** Offer card widgets read no attribute of their own. */
    public static final int[] offerCardAttrs = {};
    /**
     * Empty like offerCardAttrs, so a TypedArray obtained with it has length zero and nothing to
     * read.
     */
    public static final int[] offerItemWidget = {};
}
