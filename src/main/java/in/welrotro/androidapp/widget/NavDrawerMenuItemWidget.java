/*
 * Renders one drawer menu row: an icon, a label and an optional count badge. The constructor
 * inflates the row layout into this view, and setItem fills it afterwards.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.widget.customfonts.CustomFontTextView;

@SuppressWarnings("unused")
public class NavDrawerMenuItemWidget extends LinearLayout {

    public ImageView iconView;
    public TextView labelView;
    public TextView countView;

    public NavDrawerMenuItemWidget(Context context) {
        this(context, null);
    }

    public NavDrawerMenuItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavDrawerMenuItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.widget_navdrawer_menuitem, this, true);

        // The views are cast to CustomFontTextView, so the layout must declare that type for these
        // ids, even though the fields are typed as TextView.
        countView = (CustomFontTextView) layout.findViewById(R.id.tvCount);
        labelView = (CustomFontTextView) layout.findViewById(R.id.label);
        iconView = (ImageView) layout.findViewById(R.id.icon);

        // Hidden by default, so a row never passed a count shows no badge.
        countView.setVisibility(GONE);
    }

    /**
     * The badge shows only for a non-null, non-empty count: null or "" hides it, while "3" shows
     * it. The text is set either way, so a hidden badge still holds the last value.
     */
    public void setItem(Drawable icon, CharSequence label, CharSequence count) {
        iconView.setImageDrawable(icon);
        labelView.setText(label);
        countView.setVisibility(count == null || count.length() <= 0 ? GONE : VISIBLE);
        countView.setText(count);
    }
}
