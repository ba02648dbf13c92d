/*
 * Shows a floating overlay card, as a system window owned by a started service, asking the user to
 * switch on accessibility or usage access. onCreate builds the view and attaches it to the
 * WindowManager. The close icon and the "GOT IT" link get listeners that are handed this service,
 * and onDestroy detaches the view. The layout and window manager are public fields, so those
 * listeners and onDestroy work on the same window.
 */
package in.welrotro.androidapp.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import app.device.AppHelper;

import app.service.callbacks.UsageChatHeadCloseListener;
import app.service.callbacks.UsageChatHeadStopListener;

import in.welrotro.androidapp.R;

public class UsageChatHeadService extends Service {

    public View mUsageLayout;
    public WindowManager mWindowManager;

    @Override
    public void onCreate() {
        super.onCreate();

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mUsageLayout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.usage_stats_settings, null);

        ImageView close = (ImageView) mUsageLayout.findViewById(R.id.imgCross);
        TextView gotItTextView = (TextView) mUsageLayout.findViewById(R.id.txtGotIt);
        TextView message = (TextView) mUsageLayout.findViewById(R.id.description);

        // The wording asks for accessibility when contextual notifications are allowed, and for
        // usage access otherwise.
        if (AppHelper.isContextualNotificationAllowed()) {
            message.setText("Please switch on accessibility for WelroTro to receive Automatic Offer Alerts.");
        } else {
            message.setText("Please switch on usage access for WelroTro to receive Automatic Offer Alerts.");
        }

        String gotIt = "GOT IT";
        String gotItUnderlined = "<u>" + gotIt + "</u>";
        // Html.fromHtml turns the <u> tag into an underline span, so GOT IT shows underlined like
        // a link.
        gotItTextView.setText(Html.fromHtml(gotItUnderlined));

        close.setOnClickListener(new UsageChatHeadCloseListener(this));
        gotItTextView.setOnClickListener(new UsageChatHeadStopListener(this));

        final WindowManager.LayoutParams params;

        // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY, and earlier versions lack
        // that type, so they use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the window
        // beneath.
        if (Build.VERSION.SDK_INT < 26)
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
        else params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        // With TOP|RIGHT gravity, x = 0 sits flush with the right edge and y = 400 places the card
        // 400 pixels below the top.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.x = 0;
        params.y = 400;
        try {
            // If addView throws, for example when overlay permission is missing, the service stops
            // itself and logs the error instead of crashing.
            mWindowManager.addView(mUsageLayout, params);

        } catch (Throwable e) {
            stopSelf();
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The null checks cover an onDestroy that runs before both fields are set. If
            // removeView throws, for instance because addView had failed, the error is logged and
            // ignored.
            if (mUsageLayout != null && mWindowManager != null) {
                mWindowManager.removeView(mUsageLayout);
            }
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is only started.
        return null;
    }
}
