/*
 * A toolbar that inflates its own layout and shows its title in a custom TextView. Its balance and
 * notification views are exposed as public fields for callers to update. Both setTitle overloads
 * end in the CharSequence version, which keeps Toolbar's built-in title empty.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.welrotro.androidapp.R;

public class CashbackToolbar extends Toolbar {

    public TextView titleView;
    public TextView balanceView;
    public TextView notificationCountView;
    public ImageView notificationIcon;
    public ImageView notificationIconWhite;
    public View notificationLayout;

    public CashbackToolbar(Context context) {
        this(context, null);
    }

    public CashbackToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CashbackToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.toolbar, this, true);
        titleView = (TextView) findViewById(R.id.tvTitle);
        balanceView = (TextView) findViewById(R.id.tvToolbarBalance);
        notificationCountView = (TextView) findViewById(R.id.tvNotificationCount);
        notificationIcon = (ImageView) findViewById(R.id.ivNotificationIcon);
        notificationIconWhite = (ImageView) findViewById(R.id.ivNotificationIconWhite);
        notificationLayout = findViewById(R.id.layoutNotification);
    }

    @Override
    public void setTitle(CharSequence text) {
        // Clearing the base title stops Toolbar from drawing a second title beside titleView.
        super.setTitle(null);
        // A null title hides the view and clears its text. An empty string keeps the view visible
        // but blank.
        titleView.setVisibility(text != null ? VISIBLE : GONE);
        titleView.setText(text != null ? text : "");
    }

    @Override
    public void setTitle(int resId) {
        // The resource is resolved to text and passed through the override above, so resource
        // titles are handled the same way.
        setTitle(getContext().getText(resId));
    }
}
