/*
 * A placeholder panel for empty, loading or error states. showContent chooses how to show the icon
 * from its resource id: -1 hides both images, the two mascot animations go into loadingImage and
 * are started, and any other id is shown as a still icon. The retry, title and message texts are
 * each hidden when null or empty. showDefault shows the red mascot with no text.
 */
package in.welrotro.androidapp.widget;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import in.welrotro.androidapp.R;

public class EmptyView extends FrameLayout {

    public ImageView loadingImage;
    public ImageView iconImage;
    public TextView titleView;
    public TextView messageView;
    public TextView retryMessageView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.new_empty_view, this, true);
        messageView = (TextView) findViewById(R.id.tvMessage);
        titleView = (TextView) findViewById(R.id.tvTitle);
        retryMessageView = (TextView) findViewById(R.id.tvRetryMessage);
        loadingImage = (ImageView) findViewById(R.id.imgLoading);
        iconImage = (ImageView) findViewById(R.id.imgIcon);
    }

    public void showDefault() {
        showContent(R.drawable.animated_cashback_mascot_red_vector, null, null, null, null);
    }


    /**
     * The retry listener is attached even when the retry text is hidden. Passing null removes any
     * listener an earlier call set.
     */
    public void showContent(int iconResId, CharSequence retryMessage, CharSequence title, CharSequence message, View.OnClickListener retryClickListener) {
        switch (iconResId) {
            case -1:
                iconImage.setVisibility(GONE);
                loadingImage.setVisibility(GONE);
                break;
            case R.drawable.animated_cashback_mascot_red_vector:
            case R.drawable.animated_cashback_mascot_white_vector:
                iconImage.setVisibility(GONE);
                loadingImage.setVisibility(VISIBLE);
                // The animated vector is loaded afresh from the resource and must be started
                // explicitly, or it stays on its first frame.
                loadingImage.setImageResource(iconResId);

                Drawable mascotDrawable = loadingImage.getDrawable();
                // AnimatedVectorDrawable exists from API 21. Below that, only AnimatedVectorDrawableCompat drawables are
                // started and any other drawable stays still.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (mascotDrawable instanceof AnimatedVectorDrawable) {
                        AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) mascotDrawable;
                        drawable.start();
                    }
                } else if (mascotDrawable instanceof AnimatedVectorDrawableCompat) {
                    AnimatedVectorDrawableCompat avd = (AnimatedVectorDrawableCompat) mascotDrawable;
                    avd.start();
                }
                break;
            default:
                iconImage.setVisibility(VISIBLE);
                iconImage.setImageResource(iconResId);
                loadingImage.setVisibility(GONE);
                break;
        }
        // Each call resets both visibility and text for all three labels, so text from an earlier
        // call never stays on screen.
        retryMessageView.setVisibility(TextUtils.isEmpty(retryMessage) ? GONE : VISIBLE);
        retryMessageView.setText(retryMessage);
        retryMessageView.setOnClickListener(retryClickListener);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        titleView.setText(title);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        messageView.setText(message);
    }
}
