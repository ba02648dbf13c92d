/*
 * A LinearLayout subclass for XML inflation; it adds nothing to the base layout.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NewNavigationItemWidget extends LinearLayout {

    public NewNavigationItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
