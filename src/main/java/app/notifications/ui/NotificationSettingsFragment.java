/*
 * Lets the user pick which notification kinds to receive and how contextual ones fire, writing
 * each choice to AppPrefs as soon as a control changes. onCreateView loads the saved push, trigger
 * and frequency values into the controls; onResume then derives the contextual switch from
 * permission state and the cashback switch from login state. One onCheckedChanged dispatches all
 * switches and check boxes by view id, another handles the frequency radio group. Trigger modes
 * are stored as A, S or B and frequencies as W, D or E. Turning on a feature whose permission or
 * login is missing opens the matching activity and flips the switch back off.
 */
package app.notifications.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device.AppHelper;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.UsageStatsDialogActivity;

import java.util.ArrayList;

/**
 * Acts as the listener for both the radio group and every compound button, so the handlers tell
 * controls apart by view id.
 */
@AnalyticsTag(name = "NotificationSettings")
public class NotificationSettingsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener{
    private SwitchCompat pushOffersSwitch, cashbackOffersSwitch, contextualOffersSwitch;
    private CheckBox automaticCheck, shakeCheck;
    private RadioGroup frequencyGroup;
    private RadioButton everytimeRadio, dayRadio, weekRadio;
    private TextView cashbackNoticeText;

    /**
     * Extra switches that setControlsEnabled toggles together with the contextual controls.
     */
    private ArrayList<SwitchCompat> switches = new ArrayList<>();

    public NotificationSettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static NotificationSettingsFragment newInstance() {
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Greys out the trigger check boxes, the frequency radios and any listed switches as one
     * block; callers pass the contextual switch's state so these controls follow it.
     */
    private void setControlsEnabled(boolean enabled) {
        automaticCheck.setEnabled(enabled);
        shakeCheck.setEnabled(enabled);
        frequencyGroup.setEnabled(enabled);
        everytimeRadio.setEnabled(enabled);
        dayRadio.setEnabled(enabled);
        weekRadio.setEnabled(enabled);
        if(switches != null)
            for (SwitchCompat switchCompat : switches)
                switchCompat.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification_settings, container, false);

        RelativeLayout contextualOffersLayout = (RelativeLayout) view.findViewById(R.id.layoutContextualOffers);
        LinearLayout appListLayout = (LinearLayout) view.findViewById(R.id.layoutAppList);
        TextView noAppsLabel = (TextView) view.findViewById(R.id.lblNoApps);

        cashbackNoticeText = (TextView) view.findViewById(R.id.cashback_notification_text);

        frequencyGroup = (RadioGroup) view.findViewById(R.id.frequency_radio_group);
        frequencyGroup.setOnCheckedChangeListener(this);
        weekRadio = (RadioButton) view.findViewById(R.id.week_radio);
        dayRadio = (RadioButton) view.findViewById(R.id.day_radio);
        everytimeRadio = (RadioButton) view.findViewById(R.id.everytime_radio);

        shakeCheck = (CheckBox) view.findViewById(R.id.shake_check);
        shakeCheck.setOnCheckedChangeListener(this);
        automaticCheck = (CheckBox) view.findViewById(R.id.automatic_check);
        automaticCheck.setOnCheckedChangeListener(this);

        contextualOffersSwitch = (SwitchCompat) view.findViewById(R.id.switchToggleContextualOffers);
        contextualOffersSwitch.setOnCheckedChangeListener(this);

        RelativeLayout pushOffersLayout = (RelativeLayout) view.findViewById(R.id.layoutPushOffers);
        pushOffersSwitch = (SwitchCompat) view.findViewById(R.id.switchPushOffers);
        cashbackOffersSwitch = (SwitchCompat) view.findViewById(R.id.switchCashbackOffers);

        // Listeners are attached before the saved values are applied below, so any setChecked that
        // actually changes a control runs onCheckedChanged and writes the value straight back to
        // AppPrefs.
        pushOffersSwitch.setOnCheckedChangeListener(this);
        cashbackOffersSwitch.setOnCheckedChangeListener(this);

        pushOffersSwitch.setChecked(AppPrefs.getInstance().isShowBestOffersPush());

        String triggerMode = AppPrefs.getInstance().getContextualNotificationTrigger();
        // A checks only automatic, S only shake, B both; any other code leaves both boxes
        // unchecked.
        automaticCheck.setChecked(triggerMode.equals("A") || triggerMode.equals("B"));
        shakeCheck.setChecked(triggerMode.equals("S") || triggerMode.equals("B"));

        String freq = AppPrefs.getInstance().getContextualNotificationTriggerFrequency();
        // Exactly one radio is checked for D, W or E; any other stored value checks none.
        dayRadio.setChecked(freq.equals("D"));
        weekRadio.setChecked(freq.equals("W"));
        everytimeRadio.setChecked(freq.equals("E"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts from the saved preference, then overrides it from live permission state: when
        // contextual notifications are allowed the accessibility service alone decides; otherwise
        // on Lollipop and later a saved true survives only if both usage-stats checks pass.
        // Example: saved true, not allowed, usage access revoked gives false, and the controls are
        // disabled.
        boolean isContextualPushEnabled = AppPrefs.getInstance().isShowContextualPush();
        if(AppHelper.isContextualNotificationAllowed())
            isContextualPushEnabled = AppHelper.isAccessibilityServiceEnabled();
        else if (isContextualPushEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            isContextualPushEnabled = AppHelper.hasUsageStatsPermission(getActivity()) && AppHelper.isUsageAccessGranted(getActivity());

        contextualOffersSwitch.setChecked(isContextualPushEnabled);
        setControlsEnabled(isContextualPushEnabled);


        // Detaching the listener while restoring the saved value keeps this setChecked from
        // writing the pref again or, when logged out, opening sign-in.
        cashbackOffersSwitch.setOnCheckedChangeListener(null);
        cashbackOffersSwitch.setChecked(AppPrefs.getInstance().isShowCashbackOffersPush());
        cashbackOffersSwitch.setOnCheckedChangeListener(this);
        if (SessionManager.getInstance() != null && SessionManager.getInstance().isLoggedIn()) {
            cashbackOffersSwitch.setEnabled(true);
            cashbackNoticeText.setText("Any time we track cashback or see any transactional activity on your account.");
        } else {
            // Logged out, the switch stays usable only while the pref is off: the user can turn it
            // on, which leads to sign-in, but cannot turn an existing subscription off.
            cashbackOffersSwitch.setEnabled(!AppPrefs.getInstance().isShowCashbackOffersPush());
            cashbackNoticeText.setText("Any time we track cashback or see any transactional activity on your account. Please login to enable/disable.");
        }
    }

    /**
     * Encodes the two boxes as A (automatic), S (shake) or B (both); the both-unchecked case also
     * returns B, though the handlers below re-check a box before that state would be saved.
     */
    private String getTriggerMode() {
        if(automaticCheck.isChecked() && shakeCheck.isChecked())
            return "B";
        else if(automaticCheck.isChecked())
            return "A";
        else if(shakeCheck.isChecked())
            return "S";
        else
            return "B";
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids outside the three radios, such as -1 when the group is cleared, change nothing.
        switch(checkedId) {
            case R.id.week_radio:
                AppPrefs.getInstance().setContextualNotificationTriggerFrequency("W");
                break;
            case R.id.day_radio:
                AppPrefs.getInstance().setContextualNotificationTriggerFrequency("D");
                break;
            case R.id.everytime_radio:
                AppPrefs.getInstance().setContextualNotificationTriggerFrequency("E");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(buttonView.getId()) {
            case R.id.automatic_check:
                // Unchecking the last checked box is undone: setChecked(true) re-enters this
                // handler with isChecked true, which saves the mode from getTriggerMode, and the
                // toast explains why. Example: shake off, automatic unchecked, so automatic is
                // re-checked and "A" is saved.
                if(!isChecked && !shakeCheck.isChecked()) {
                    automaticCheck.setChecked(true);
                    Toast.makeText(getActivity(), "At least one option should be checked", Toast.LENGTH_SHORT).show();
                } else
                    AppPrefs.getInstance().setContextualNotificationTrigger(getTriggerMode());
                break;

            case R.id.shake_check:
                if(!isChecked && !automaticCheck.isChecked()) {
                    shakeCheck.setChecked(true);
                    Toast.makeText(getActivity(), "At least one option should be checked", Toast.LENGTH_SHORT).show();
                } else
                    AppPrefs.getInstance().setContextualNotificationTrigger(getTriggerMode());
                break;

            case R.id.switchToggleContextualOffers:
                // When contextual notifications are allowed, turning on without the accessibility
                // service opens the usage-stats dialog; the following setChecked(false) re-enters
                // this case with isChecked false and so stores false and disables the controls.
                if(AppHelper.isContextualNotificationAllowed()) {
                    if(!AppHelper.isAccessibilityServiceEnabled() && isChecked) {
                        Intent intent = new Intent(getActivity(), UsageStatsDialogActivity.class);
                        intent.putExtra("source", NotificationSettingsFragment.class.getName());
                        startActivity(intent, null);
                        this.contextualOffersSwitch.setChecked(false);
                    } else {
                        if(!isChecked) {
                            AppPrefs.getInstance().setShowContextualPush(false);
                            setControlsEnabled(false);
                        } else if(isChecked) {
                            AppPrefs.getInstance().setShowContextualPush(true);
                            setControlsEnabled(true);
                        }
                    }
                } else {
                    // On Lollipop and later without usage-stats access, turning on opens the
                    // dialog with source "settings" and flips the switch back off; that re-entry
                    // with isChecked false does nothing here because only the on state is acted
                    // on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (!AppHelper.hasUsageStatsPermission(getActivity()) || !AppHelper.isUsageAccessGranted(getActivity())) {
                            if (isChecked) {
                                Intent intent = new Intent(getActivity(), UsageStatsDialogActivity.class);
                                intent.putExtra("source", "settings");
                                startActivity(intent, null);
                                this.contextualOffersSwitch.setChecked(false);
                            }
                        } else {
                            if (!isChecked) {
                                AppPrefs.getInstance().setShowContextualPush(false);
                                setControlsEnabled(false);
                            } else {
                                AppPrefs.getInstance().setShowContextualPush(true);
                                setControlsEnabled(true);
                            }
                        }
                    } else {
                        // Before Lollipop no usage permission is checked, so the pref and the
                        // controls follow the switch directly.
                        AppPrefs.getInstance().setShowContextualPush(isChecked);
                        setControlsEnabled(isChecked);
                    }
                }
                break;

            case R.id.switchPushOffers:
                AppPrefs.getInstance().setShowBestOffersPush(isChecked);
                break;

            case R.id.switchCashbackOffers:
                // Logged-in users toggle the pref directly; a logged-out user turning it on gets
                // the switch reset and the sign-in screen, and the reset's re-entry with false
                // stores nothing.
                if(SessionManager.getInstance() != null && SessionManager.getInstance().isLoggedIn())
                    AppPrefs.getInstance().setShowCashbackOffersPush(isChecked);
                else {
                    if (isChecked) {
                        cashbackOffersSwitch.setChecked(false);
                        String source = NotificationSettingsFragment.class.getSimpleName();
                        source = NotificationSettingsFragment.class.getSimpleName();
                        startActivity(SigninActivity.newIntent(getActivity(), getString(R.string.message_signin_page_cashback_notification_settings), source, false), null);
                    }

                }
                break;
        }
    }


}
