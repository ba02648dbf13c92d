/*
 * A text view given the Roboto-Bold.ttf typeface through FontLoader when it is created from XML
 * outside the layout editor.
 */
package in.welrotro.androidapp.widget.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.device.FontLoader;

public class RobotoSemiBoldTextView extends AppCompatTextView {

    public RobotoSemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (isInEditMode()) {
            Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        } else {
            // This branch runs only outside the layout editor, where FontLoader supplies the
            // typeface for this file name.
            setTypeface(FontLoader.load("Roboto-Bold.ttf"));
        }
    }
}
