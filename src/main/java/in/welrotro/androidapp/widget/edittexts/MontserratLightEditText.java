/*
 * Gives this edit text the NotoSans-Regular.ttf typeface. In the layout editor it is loaded
 * straight from the app's assets; at run time it goes through FontLoader.
 */
package in.welrotro.androidapp.widget.edittexts;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;

import app.device.FontLoader;

public class MontserratLightEditText extends AppCompatEditText {

    public MontserratLightEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MontserratLightEditText(Context context) {
        this(context, null, android.R.attr.editTextStyle);
    }

    public MontserratLightEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode the typeface is created directly with Typeface.createFromAsset from the
        // context's AssetManager, not through FontLoader.fromAsset.
        if (isInEditMode()) {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
            setTypeface(myTypeface);
        } else {
            setTypeface(FontLoader.fromAsset("NotoSans-Regular.ttf"));
        }
    }
}
