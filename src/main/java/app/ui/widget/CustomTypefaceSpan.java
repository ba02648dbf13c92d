/*
 * Swaps in a given Typeface both when text is measured and when it is drawn, so layout and
 * rendering agree on glyph sizes.
 */
package app.ui.widget;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * TypefaceSpan that applies a loaded Typeface (for example one from FontLoader) instead of a
 * family name, keeping the bold/italic parts the typeface cannot supply.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    public CustomTypefaceSpan(Typeface type) {
        // The family given to the superclass is not used by the overrides below, which set newType
        // directly.
        this("", type);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // These are the styles the old typeface had but the new one lacks. For example, old
        // BOLD_ITALIC and new ITALIC leave BOLD, so only fake bold is turned on.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            // A negative horizontal skew slants the glyphs to imitate italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
