package app.core;

import in.welrotro.androidapp.R;

/**
 * The attribute arrays of the app's custom views, as aapt would generate them in R.styleable.
 * Each array lists its attrs in ascending id order (declared alphabetically in attrs.xml), and
 * the index constants give each attr's position.
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    /** CustomFontTextView, CustomFontEditText, CustomFontTextInputEditText: fontName (enum 0 regular, 1 medium, 2 bold). */
    public static final int[] CustomFontView = {R.attr.fontName};
    public static final int CustomFontView_fontName = 0;

    /** ExpandableTextView: trimLength (integer, characters shown before "..."). */
    public static final int[] ExpandableTextView = {R.attr.trimLength};
    public static final int ExpandableTextView_trimLength = 0;

    /** BestOfferItemWidget: two boolean display flags, both default true. */
    public static final int[] BestOfferItemWidget = {R.attr.bestOfferShowLogo, R.attr.bestOfferShowTitle};
    public static final int BestOfferItemWidget_bestOfferShowLogo = 0;
    public static final int BestOfferItemWidget_bestOfferShowTitle = 1;

    /** CollapsibleContentWidget: content (index 0) and title (index 1) strings. */
    public static final int[] CollapsibleTextContentWidget = {R.attr.collapsibleContent, R.attr.collapsibleTitle};
    public static final int CollapsibleTextContentWidget_collapsibleContent = 0;
    public static final int CollapsibleTextContentWidget_collapsibleTitle = 1;

    /** Offer card widgets read no attribute of their own. */
    public static final int[] offerCardAttrs = {};
    public static final int[] offerItemWidget = {};
}
