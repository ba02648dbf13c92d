/*
 * Shows an in-app message built from an InAppMessagingNotification passed in the arguments: an
 * optional header image, a title, a message and two buttons, each hidden when its content is
 * empty. Creating the view logs an event with the push id. A button click dismisses the dialog,
 * opens that button's deep link and logs which button was pressed. Any dismissal removes the
 * stored notification from AppPrefs.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;
import app.deeplink.DeepLinkRouter;
import app.prefs.AppPrefs;
import com.crashlytics.android.Crashlytics;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.base.ChromeCustomTabActivity;
import in.welrotro.androidapp.retrofit.InAppMessagingNotification;

import java.util.Date;

public class InAppMessageDialog extends DialogFragment implements View.OnClickListener {
    public InAppMessagingNotification notification;
    public TextView titleView, messageView, submitButton, cancelButton;
    public ImageView headerImage;

    public static InAppMessageDialog newInstance(InAppMessagingNotification notification) {
        Bundle args = new Bundle();
        args.putParcelable("CONTENT", notification);
        InAppMessageDialog fragment = new InAppMessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null counts as expired here, while isExpired treats null as not expired, so a null date
     * gives true and false respectively; both treat a time equal to now as expired.
     */
    public boolean isExpiredOrNull(Date date) {
        return date == null || System.currentTimeMillis() >= date.getTime();
    }

    public boolean isExpired(Date date) {
        return date != null && System.currentTimeMillis() >= date.getTime();
    }

    @Override
    public void onClick(View v) {
        String buttonClicked;
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Dismissing first means onDismiss clears the stored message even if opening the
                // link fails.
                dismiss();
                buttonClicked = "positive";
                openDeepLink(notification.positive_button_deeplink);
                break;
            case R.id.btnCancel:
                dismiss();
                buttonClicked = "negative";
                openDeepLink(notification.negative_button_deeplink);
                break;
            default:
                // Only the two buttons register this listener, so this branch just supplies a
                // default label.
                buttonClicked = "positive";
                break;
        }

        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setPoints("A:InAppMessage", 0);
        eventBuilder.addParam("PushID", String.valueOf(notification.pushId));
        eventBuilder.addParam("ButtonClicked", buttonClicked);
        eventBuilder.send();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_simple_in_app_messaging, container, false);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        messageView = (TextView) view.findViewById(R.id.tvMessage);
        headerImage = (ImageView) view.findViewById(R.id.imgHeader);
        submitButton = (TextView) view.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        cancelButton = (TextView) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        // The notification comes only from the arguments, so the dialog must be created through
        // newInstance; the event below is sent each time the view is created.
        notification = getArguments().getParcelable("CONTENT");


        CharSequence image = notification.images;
        headerImage.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(image.toString()).into(headerImage);
        }

        bindText(titleView, notification.title);
        bindText(messageView, notification.description);
        bindText(submitButton, notification.positive_button_text);
        bindText(cancelButton, notification.negative_button_text);

        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setPoints("InAppMessage", 0);
        eventBuilder.addParam("PushID", String.valueOf(notification.pushId));
        eventBuilder.send();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Putting null through putString removes the stored notification key.
        AppPrefs.getInstance().prefs.edit().putString("inAppMessagingNotification", null).apply();
    }

    public final void bindText(TextView textView, CharSequence text) {
        // Empty or null text hides the view, and null is set as an empty string.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text == null ? "" : text);
    }

    public final void openDeepLink(String url) {
        // Web URLs open inside the host when it is a ChromeCustomTabActivity, and all other links
        // go through the router's intent. A missing handler shows a toast, any other failure is
        // logged to Crashlytics without propagating, and an empty or null url does nothing.
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (getActivity() != null && getActivity() instanceof ChromeCustomTabActivity && DeepLinkRouter.isWebUrl(uri)) {
                    ((ChromeCustomTabActivity) getActivity()).openUrl(uri);
                } else {
                    startActivity(DeepLinkRouter.getIntentForUri(getContext(), uri, null, false), null);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(WelroTro.appContext, "Sorry, no suitable app present in your phone to perform this action!", Toast.LENGTH_SHORT).show();
            } catch (Throwable t) {
                Crashlytics.logException(t);
            }
        }
    }
}
