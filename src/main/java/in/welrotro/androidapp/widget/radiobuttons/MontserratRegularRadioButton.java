/*
 * A radio button built on AppCompatRadioButton with the platform radioButtonStyle as its default
 * style. Outside edit mode it sets the NotoSans-Regular.ttf typeface from FontLoader.fromAsset.
 */
package in.welrotro.androidapp.widget.radiobuttons;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import app.device.FontLoader;

public class MontserratRegularRadioButton extends AppCompatRadioButton {

    public MontserratRegularRadioButton(Context context, AttributeSet attrs) {
        // Both shorter constructors pass android.R.attr.radioButtonStyle as the default style so
        // the button keeps the theme's radio-button drawable and layout.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public MontserratRegularRadioButton(Context context) {
        this(context, null, android.R.attr.radioButtonStyle);
    }

    public MontserratRegularRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
        } else {
            setTypeface(FontLoader.fromAsset("NotoSans-Regular.ttf"));
        }
    }
}
