/*
 * A TextView that, after layout, left-aligns the splash screen's privacy prompt when that prompt
 * wraps to more than one line. It does this only when an OnLayoutListener is set. That listener
 * has to be a LayoutedTextListener, because its activity is used to look up the prompt view.
 */
package in.welrotro.androidapp.util;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import app.signin.LayoutedTextListener;

import in.welrotro.androidapp.activities.SplashActivity;

public class LayoutedTextView extends AppCompatTextView {

    public OnLayoutListener onLayoutListener = null;

    public LayoutedTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }

    public LayoutedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    public LayoutedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The line count is known only after super.onLayout has measured the text, which is why
        // the check follows it.
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            // Any other OnLayoutListener implementation fails this cast with a ClassCastException.
            LayoutedTextListener listener = (LayoutedTextListener) onLayoutListener;
            // Multi-line prompts are aligned to the left
            if (SplashActivity.getPrivacyPromptView(listener.activity).getLineCount() > 1) {
                SplashActivity.getPrivacyPromptView(listener.activity).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        }
    }

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
    }

    /**
     * A marker interface with no methods; it only gives the listener field a type.
     */
    public interface OnLayoutListener {
    }

}
