/*
 * Text view that keeps the full text and a copy cut to trimLength, and shows one or the other
 * depending on the expanded flag. setText, setTrimLength and toggleExpanded each recompute or
 * switch, then redraw through updateDisplayedText.
 */
package in.welrotro.androidapp.widget.textviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import app.core.StyleableAttrs;

import in.welrotro.androidapp.widget.customfonts.CustomFontTextView;

public class ExpandableTextView extends CustomFontTextView {

    public CharSequence originalText, displayedText;

    public int trimLength;

    public BufferType bufferType;

    public boolean expanded = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ExpandableTextView);

        // Index 0 of the styled attributes gives the trim length, or 128 when it is unset.
        trimLength = a.getInt(0,
                128);

        a.recycle();
    }

    // while the flag is set, the trimmed text is shown
    private CharSequence getDisplayableText() {
        return expanded ? displayedText : originalText;
    }

    public CharSequence computeTrimmedText(CharSequence text) {

        // Reads the originalText field, not the argument, so setText must assign that field first.
        // With trimLength 128, a 200-char text becomes its first 129 chars plus "...", while 128
        // chars or fewer are left whole.
        if (originalText != null && originalText.length() > trimLength) {
            return new SpannableStringBuilder(originalText, 0, trimLength + 1).append("...");
        }
        return originalText;
    }

    public void toggleExpanded() {
        expanded = !expanded;
        updateDisplayedText();
    }

    public final void updateDisplayedText() {
        // Calls the superclass directly so that the shown text is not stored again as
        // originalText.
        super.setText(getDisplayableText(), bufferType);
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        displayedText = computeTrimmedText(text);
        bufferType = type;
        updateDisplayedText();
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        displayedText = computeTrimmedText(originalText);
        updateDisplayedText();
    }
}
