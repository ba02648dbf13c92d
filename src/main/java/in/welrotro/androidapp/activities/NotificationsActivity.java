/*
 * Shows the notifications list with the bottom navigation hidden, and can open notification
 * settings on top of it. The list fragment is added to R.id.content on a fresh start. The settings
 * fragment is added in onCreate when the showSettingsPage extra is true, or later when a
 * TypeMarker event reaches onOpenNotificationSettingsEvent. Registration with the analytics
 * tracker happens in onResume and is undone in onPause.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.MenuItem;

import app.analytics.Analytics;
import app.analytics.event.toggle.TypeMarker;
import app.tracking.annotations.AnalyticsTag;
import app.notifications.ui.NotificationSettingsFragment;
import app.notifications.ui.NotificationsFragment;
import app.home.callbacks.BaseActivity;

import com.squareup.otto.Subscribe;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

@AnalyticsTag(name = "Notification")
public class NotificationsActivity extends BaseActivity {

    /**
     * newIntent(true) opens directly into settings; newIntent(false) shows only the list.
     */
    public static Intent newIntent(boolean showSettingsPage) {
        Intent intent = new Intent(WelroTro.appContext, NotificationsActivity.class);
        intent.putExtra("showSettingsPage", showSettingsPage);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideBottomNav();
        disableAutofill();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Notifications");
        }

        if (savedInstanceState == null) {
            Fragment notificationsFragment = new NotificationsFragment();
            if (!notificationsFragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, notificationsFragment, null);
                transaction.commit();
            }
        }

        // With showSettingsPage set, settings is added over the list without a back-stack entry,
        // so back leaves the activity instead of returning to the list.
        try {
            if(getIntent().getBooleanExtra("showSettingsPage", false)) {
                Fragment notificationSettingsFragment = NotificationSettingsFragment.newInstance();
                if (!notificationSettingsFragment.isAdded()) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content, notificationSettingsFragment, null);
                    transaction.commit();
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Settings opened through this event go on the back stack under NotificationSettingsFragment's
     * simple name, so back pops them and shows the list again.
     */
    @Subscribe
    public void onOpenNotificationSettingsEvent(TypeMarker typeMarker) {

        Fragment notificationSettingsFragment = NotificationSettingsFragment.newInstance();
        if (!notificationSettingsFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, notificationSettingsFragment, null);
            transaction.addToBackStack(NotificationSettingsFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home arrow behaves like the back key, so it follows the same back-stack
                // rules as above.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.getTracker().unregister(NotificationsActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getTracker().register(NotificationsActivity.this);
    }
}
