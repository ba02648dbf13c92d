/*
 * An AppCompat edit text whose typeface comes from the style index in
 * StyleableAttrs.CustomFontView. The index is read the same way as for the custom-font text view,
 * defaults to 0, and is resolved through FontLoader.forStyle.
 */
package in.welrotro.androidapp.widget.edittexts;


import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;

import app.core.StyleableAttrs;
import app.device.FontLoader;

public class CustomFontEditText extends AppCompatEditText {
    public CustomFontEditText(Context context, AttributeSet attrs) {
        // The AppCompat editTextStyle attribute is passed as the default style so the field keeps
        // the theme's edit-text look. The one-argument constructor reaches this with null attrs,
        // which leaves the style index at its default of 0.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CustomFontEditText(Context context) {
        this(context, null);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomFontView);
        // When the layout does not set the first CustomFontView attribute, this reads 0.
        int fontNameIndex = typedArray.getInt(0, 0);
        typedArray.recycle();
        setTypeface(FontLoader.forStyle(context, fontNameIndex, isInEditMode()));
    }
}
