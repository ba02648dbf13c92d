/*
 * A text view that always uses Noto Sans. In the layout editor preview it reads the font straight
 * from assets; at run time it gets the typeface from FontLoader.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.device.FontLoader;

public class HelpTitleTextView extends AppCompatTextView {

    public HelpTitleTextView(Context context) {
        this(context, null);
    }

    public HelpTitleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelpTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode())
            setTypeface(Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf"));
        else setTypeface(FontLoader.getTypeface("NotoSans-Regular.ttf"));
    }
}
