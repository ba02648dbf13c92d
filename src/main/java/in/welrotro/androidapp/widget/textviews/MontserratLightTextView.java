/*
 * Text view that applies the NotoSans Regular typeface when it is constructed.
 */
package in.welrotro.androidapp.widget.textviews;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.device.FontLoader;

public class MontserratLightTextView extends AppCompatTextView {

	public MontserratLightTextView(Context context) {

		// The shorter constructors pass null attrs and a zero style on to the three-argument one.
		this(context, null);
	}

	public MontserratLightTextView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public MontserratLightTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {

		super(context, attrs, defStyleAttr);

		// In the layout editor the font is read straight from the app's assets; in the running app
		// it comes from FontLoader.
		if (this.isInEditMode()) {
			Typeface typeface = Typeface.createFromAsset(
					context.getAssets(),
					"NotoSans-Regular.ttf");
            setTypeface(typeface);
		} else {
			Typeface typeface = FontLoader
					.loadTypeface("NotoSans-Regular.ttf");
			setTypeface(typeface);
		}
	}
}
