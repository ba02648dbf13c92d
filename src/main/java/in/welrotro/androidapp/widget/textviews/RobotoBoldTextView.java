/*
 * A text view whose constructor sets its typeface to the Roboto-Black.ttf font, obtained from
 * FontLoader, whenever it is built outside the layout editor.
 */
package in.welrotro.androidapp.widget.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.device.FontLoader;

public class RobotoBoldTextView extends AppCompatTextView {

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        // Passing 0 as the style attribute means no theme-wide default text view style is applied.
        super(context, attrs, 0);

        if (isInEditMode()) {
            Typeface.createFromAsset(context.getAssets(), "Roboto-Black.ttf");
        } else {
            setTypeface(FontLoader.load("Roboto-Black.ttf"));
        }
    }
}
