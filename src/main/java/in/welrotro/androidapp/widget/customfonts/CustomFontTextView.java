/*
 * Sets this text view's typeface from an integer style index. The index comes from the first
 * attribute of StyleableAttrs.CustomFontView and defaults to 0 when the layout leaves it unset.
 * FontLoader.forStyle turns the index into a typeface.
 */
package in.welrotro.androidapp.widget.customfonts;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.core.StyleableAttrs;
import app.device.FontLoader;

public class CustomFontTextView extends AppCompatTextView {

    /**
     * Both shorter constructors pass defStyleAttr 0, so no theme default style is looked up and
     * only the XML attributes and the view's own defaults apply.
     */
    public CustomFontTextView(Context context) {
        this(context, null, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomFontView);
        int fontNameIndex = typedArray.getInt(0, 0);
        // The TypedArray is recycled as soon as the index is read. The index and isInEditMode()
        // are then passed to FontLoader.forStyle.
        typedArray.recycle();
        setTypeface(FontLoader.forStyle(context, fontNameIndex, isInEditMode()));
    }
}
