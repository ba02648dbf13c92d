/*
 * A checkbox that sets its typeface from the first CustomFontView attribute, which picks a font
 * style index. The index defaults to 0 when the attribute is absent, and the edit-mode flag is
 * passed to the font loader.
 */
package in.welrotro.androidapp.widget.customfonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.core.StyleableAttrs;

import app.device.FontLoader;

public class CustomFontCheckbox extends AppCompatCheckBox {

    public CustomFontCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomFontView);
        int index = ta.getInt(0, 0);
        ta.recycle();
        setTypeface(FontLoader.forStyle(context, index, isInEditMode()));
    }
}
