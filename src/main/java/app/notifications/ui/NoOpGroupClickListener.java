/*
 * Consumes every group click on an expandable list by returning true, so tapping a date header
 * never expands or collapses it; the constructor argument is ignored.
 */
package app.notifications.ui;

import android.view.View;
import android.widget.ExpandableListView;

public class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public NoOpGroupClickListener(NotificationsFragment.NotificationsPagerAdapter notificationsPagerAdapter) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
