/*
 * Text view whose constructor loads the NotoSans Bold typeface.
 */
package in.welrotro.androidapp.widget.textviews;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.device.FontLoader;

public class MontserratSemiBoldTextView extends AppCompatTextView {

	public MontserratSemiBoldTextView(Context context) {

		this(context, null);
	}

	public MontserratSemiBoldTextView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public MontserratSemiBoldTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {

		super(context, attrs, defStyleAttr);

		// In the layout editor, the bold font is created from the app's assets.
		if (this.isInEditMode()) {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					"NotoSans-Bold.ttf");
		} else {
			// At run time, FontLoader supplies the bold typeface, which is then set on this view.
			Typeface typeface = FontLoader
					.loadTypeface("NotoSans-Bold.ttf");
			setTypeface(typeface);
		}
	}
}
