/*
 * A Material TextInputEditText whose typeface comes from the style index in
 * StyleableAttrs.CustomFontView, resolved through FontLoader.forStyle. The index defaults to 0
 * when the attribute is unset.
 */
package in.welrotro.androidapp.widget.edittexts;

import android.content.Context;
import android.content.res.TypedArray;
import com.google.android.material.textfield.TextInputEditText;
import android.util.AttributeSet;

import app.core.StyleableAttrs;
import app.device.FontLoader;

import in.welrotro.androidapp.R;

public class CustomFontTextInputEditText extends TextInputEditText {
    public CustomFontTextInputEditText(Context context) {
        // Both shorter constructors pass the app's own R.attr.editTextStyle as the default style.
        // A field built without attrs therefore still takes the theme's edit-text styling, and its
        // font index is 0.
        this(context, null, R.attr.editTextStyle);
    }

    public CustomFontTextInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public CustomFontTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // obtainStyledAttributes is called with attrs that may be null. The index read below then
        // falls back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomFontView);
        int fontNameIndex = typedArray.getInt(0, 0);
        typedArray.recycle();
        setTypeface(FontLoader.forStyle(context, fontNameIndex, isInEditMode()));
    }
}
