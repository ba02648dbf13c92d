/*
 * A text view that sets Roboto-Regular.ttf as its typeface through FontLoader when it is built
 * outside the layout editor.
 */
package in.welrotro.androidapp.widget.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.device.FontLoader;

public class RobotoRegularTextView extends AppCompatTextView {

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        // A zero style attribute means the theme's default text view style is not read, so only
        // the XML attributes and class defaults shape this view.
        super(context, attrs, 0);

        if (isInEditMode()) {
            Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        } else {
            setTypeface(FontLoader.load("Roboto-Regular.ttf"));
        }
    }
}
