/*
 * An auto-complete field drawn in the bundled Noto Sans font. It keeps its suggestion threshold in
 * its own field, so 0 is allowed and filtering can start on empty input.
 */
package in.welrotro.androidapp.util;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Minimum text length before suggestions are filtered; enoughToFilter and getThreshold read
     * it.
     */
    public int threshold;

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "NotoSans-Regular.ttf");
        this.setTypeface(font);
    }

    @Override
    public boolean enoughToFilter() {
        // With a threshold of 0, even an empty field passes, so suggestions can appear before any
        // typing.
        return getText().length() >= this.threshold;
    }

    @Override
    public int getThreshold() {
        return this.threshold;
    }

    @Override
    public void setThreshold(int value) {
        // Negative values clamp to 0, whereas the base AutoCompleteTextView raises anything below
        // 1 to 1.
        this.threshold = value < 0 ? 0 : value;
    }
}
