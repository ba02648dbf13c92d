/*
 * A text view that draws its text in NotoSans-Regular.ttf, obtained from FontLoader, at run time;
 * only the XML-inflation constructor is provided.
 */
package in.welrotro.androidapp.widget.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.device.FontLoader;

public class RobotoLightTextView extends AppCompatTextView {
    public RobotoLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The layout editor preview takes this branch, so FontLoader is not called there.
        if (isInEditMode()) {
            Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
        } else {
            setTypeface(FontLoader.load("NotoSans-Regular.ttf"));
        }
    }

}
