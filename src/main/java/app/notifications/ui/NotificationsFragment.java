/*
 * Lists stored push notifications in a pager holding a cashback tab and an offers tab when the
 * user is logged in, or only offers otherwise. refreshContent reads CD4Notifications rows for the
 * current user and the shared id "-1", newest first, sorts them by pushType into two expandable
 * adapters grouped by date, then marks those rows seen. All three adapters are created in onCreate
 * and outlive the view; each list adapter's notifyDataSetChanged re-expands every group through
 * the pager adapter. Tracker events drive updates: ToggleHolder with enabled false reloads the
 * lists, ToggleEvent rebuilds pages and tabs.
 */
package app.notifications.ui;

import app.device.AppHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;

import app.core.GsonHolder;
import app.analytics.Analytics;
import app.analytics.event.ToggleEvent;
import app.analytics.event.toggle.ToggleHolder;
import app.analytics.event.toggle.TypeMarker;
import app.database.CouponDbHelper;
import app.deeplink.DeepLinkRouter;
import app.dialogs.MessageDialog;
import app.home.callbacks.BaseActivity;
import app.prefs.SessionManager;
import app.ui.base.BaseFragment;
import app.ui.widget.notification.CashbackNotificationView;
import app.ui.widget.notification.OfferNotificationView;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.PagerSlidingTabStrip;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.base.ChromeCustomTabActivity;
import in.welrotro.androidapp.retrofit.CD4PushNotification;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationsFragment extends BaseFragment implements OfferNotificationView.OfferClickListener, CashbackNotificationView.NotificationClickListener {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private NotificationsPagerAdapter pagerAdapter = null;
    private NotificationsAdapter cashbackAdapter = null;
    private NotificationsAdapter offersAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager adapter must exist before the list adapters are notified, since their
        // notifyDataSetChanged calls getPagerAdapter().expandAllGroups(); the list adapters must
        // exist before refreshContent clears them.
        pagerAdapter = new NotificationsPagerAdapter();
        cashbackAdapter = new NotificationsAdapter(NotificationsAdapter.VIEW_TYPE_CASHBACK);
        offersAdapter = new NotificationsAdapter(NotificationsAdapter.VIEW_TYPE_OFFERS);

        if (SessionManager.getInstance().isLoggedIn()) {
            WelroTro.updateCashbackNotifications();
        }
        refreshContent();

        // Registers the @Subscribe handlers below for tracker events; onDestroy unregisters them.
        Analytics.getTracker().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabStrip);
        tabStrip.setViewPager(viewPager);

        return view;
    }

    @Override
    public void refreshContent() {
        // Both adapters are emptied first so a reload never appends to the previous rows.
        offersAdapter.groups.clear();
        offersAdapter.notifyDataSetChanged();

        cashbackAdapter.groups.clear();
        cashbackAdapter.notifyDataSetChanged();

        String userId;
        try {
            // Falls back to "-1" when public_id is null or the session details are missing, so the
            // query then matches only the shared rows.
            userId = SessionManager.getInstance().userDetails.public_id != null ? SessionManager.getInstance().userDetails.public_id : "-1";
        } catch(Exception e) {
            userId = "-1";
        }
        // Only table and column names are formatted into the SQL; the two user ids are bound as ?
        // arguments.
        String query = String.format(Locale.US, "Select * from %s where %s in (?, ?) order by %s DESC", "CD4Notifications", "UserId", "DateTime");
        ArrayList<CD4PushNotification> notifications = new ArrayList<CD4PushNotification>();
        Cursor c = CouponDbHelper.getInstance().getDatabase().rawQuery(query, new String[]{"-1", userId});

        if(c != null) {
            for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                // A row that fails to parse is logged and skipped; the remaining rows still load.
                try {
                    notifications.add(new CD4PushNotification(c, GsonHolder.getGson()));
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
            c.close();
        }

        for(CD4PushNotification notification : notifications) {
            // pushType 0 rows go to offers for either matching user id; pushType 1 rows go to
            // cashback only when their userId equals the logged-in user's public_id, so shared
            // "-1" cashback rows and any read while logged out are dropped. Other types are
            // ignored.
            if(notification.pushType == 0) {
                offersAdapter.addNotification(new NotificationItem(notification));
            } else if(notification.pushType == 1){
                if(SessionManager.getInstance().userDetails != null)
                    if(notification.userId != null && notification.userId.equals(SessionManager.getInstance().userDetails.public_id))
                cashbackAdapter.addNotification(new NotificationItem(notification));
            }
        }

        cashbackAdapter.notifyDataSetChanged();
        offersAdapter.notifyDataSetChanged();

        //now mark all notifications as "seen"
        ContentValues values = new ContentValues();
        // Marks as seen only the rows of the same two user ids that were just read.
        values.put("Seen", 1);
        String userid;
        try {
            // If userDetails is missing, the catch substitutes "-1".
            userid = SessionManager.getInstance().userDetails.public_id;
        } catch (Exception e) {
            e.printStackTrace();
            userid = "-1";
        }
        query = String.format(Locale.US, "Update %s set %s = %d where %s in (?, ?)", "CD4Notifications", "Seen", 1, "UserId");
        CouponDbHelper.getInstance().getDatabase().execSQL(query, new Object[]{userid, "-1"});

        // Announces the table change with enabled true, which onNotificationsTableUpdated ignores,
        // so this post does not start another refresh.
        Analytics.getTracker().post(new ToggleHolder(true));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_notifications, menu);
        ((BaseActivity) getActivity()).toolbar.setTitle(R.string.title_activity_notifications);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item only posts a TypeMarker carrying this screen's class and consumes the
        // click.
        if (id == R.id.action_notification_settings) {
            Analytics.getTracker().post(new TypeMarker(getScreenClass()));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(NotificationItem notificationItem) {
        switch(notificationItem.notification.pushType) {
            case 0:
                try {
                    // Offers: an expired one shows a dialog; a web URL inside a
                    // ChromeCustomTabActivity host opens in that activity; anything else goes
                    // through DeepLinkRouter. Any exception from parsing or routing is logged and
                    // shown as a toast.
                    if(notificationItem.notification.expired)
                        new MessageDialog(getActivity(), true, "Sorry, but this offer has expired", "OK").show();
                    else if(getActivity() != null && getActivity() instanceof ChromeCustomTabActivity && DeepLinkRouter.isWebUrl(Uri.parse(notificationItem.notification.deeplink)))
                        ((ChromeCustomTabActivity) getActivity()).openUrl(Uri.parse(notificationItem.notification.deeplink));
                    else
                        startActivity(DeepLinkRouter.getIntentForUri(getActivity(), Uri.parse(notificationItem.notification.deeplink), null, true));
                } catch(Exception e) {
                    Crashlytics.logException(e);
                    Toast.makeText(NotificationsFragment.this.getActivity(), "Error opening link", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                // Cashback items without a deeplink open the profile's recent-activity link
                // instead; this path has no exception handling.
                String deeplink = !TextUtils.isEmpty(notificationItem.notification.deeplink) ? notificationItem.notification.deeplink : "dealsapp://profile/recent_activity";
                Intent intent = DeepLinkRouter.getIntentForUri(getActivity(), Uri.parse(deeplink), null, true);
                startActivity(intent);
                break;

        }
    }

    /**
     * Builds pages on demand; each list view gets id position*10+1 and its empty view position*10,
     * e.g. page 1 uses 10 and 11, which destroyItem relies on to find the list again.
     */
    class NotificationsPagerAdapter extends PagerAdapter {
        private List<ExpandableListView> expandableListViews = new ArrayList<>();

        @Override
        public int getCount() {
            // Read on every call, so after a login change notifyDataSetChanged picks up the new
            // page count.
            return SessionManager.getInstance().isLoggedIn() ? 2 : 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Page content depends on login state, so every page is rebuilt on a data change.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Drops the page's list from expandableListViews so expandAllGroups no longer touches
            // a destroyed page.
            expandableListViews.remove(view.findViewById(position * 10 + 1));
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Opens every group on every live list; with NoOpGroupClickListener consuming header taps,
         * groups stay expanded.
         */
        public void expandAllGroups() {
            for (ExpandableListView expandableListView : expandableListViews) {
                if (expandableListView == null) continue;
                ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
                if (adapter == null) continue;
                int groupCount = adapter.getGroupCount();
                for (int i = 0; i < groupCount; i++)
                    expandableListView.expandGroup(i);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_expandablelist_emptyview, container, false);
            EmptyView emptyView = (EmptyView) view.findViewById(R.id.emptyView);
            emptyView.setId(position * 10);

            ExpandableListView expandableListView = (ExpandableListView) view.findViewById(R.id.listView);
            expandableListViews.add(expandableListView);
            expandableListView.setOnGroupClickListener(new NoOpGroupClickListener(this));
            expandableListView.setId(position * 10 + 1);
            expandableListView.setEmptyView(emptyView);
            switch (position) {
                case 0:
                    // Page 0 shows cashback only when two pages exist, otherwise offers. The
                    // chosen adapter takes this page's empty view and is notified so its empty
                    // message appears at once.
                    if (getCount() > 1) {
                        expandableListView.setAdapter(getCashbackAdapter());
                        getCashbackAdapter().emptyView = emptyView;
                        getCashbackAdapter().notifyDataSetChanged();
                    } else {
                        expandableListView.setAdapter(getOffersAdapter());
                        getOffersAdapter().emptyView = emptyView;
                        getOffersAdapter().notifyDataSetChanged();
                    }
                    break;
                case 1:
                    expandableListView.setAdapter(getOffersAdapter());
                    getOffersAdapter().emptyView = emptyView;
                    getOffersAdapter().notifyDataSetChanged();
                    break;
            }
            // Expands groups on all tracked pages, including the one just added.
            expandAllGroups();

            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With two pages the titles are CASHBACK then OFFERS; with one page it is OFFERS
            // alone.
            if (position == 0)
                return getCount() == 2 ? "CASHBACK" : "OFFERS";
            else if (position == 1)
                return "OFFERS";
            else
                return "";
        }
    }

    /**
     * Groups notifications by date in insertion order; viewType picks offer or cashback rows, and
     * emptyView is set by the pager when a page binds this adapter.
     */
    private class NotificationsAdapter extends BaseExpandableListAdapter {
        private static final int VIEW_TYPE_OFFERS = 0;
        private static final int VIEW_TYPE_CASHBACK = 1;
        ArrayList<NotificationGroup> groups;
        int viewType = VIEW_TYPE_OFFERS;
        EmptyView emptyView;

        NotificationsAdapter(int type) {
            viewType = type;
            groups = new ArrayList<NotificationGroup>();
        }

        /**
         * Appends to the group whose date equals the item's date exactly, else starts a new group
         * at the end; since refreshContent feeds rows newest first, groups end up newest first.
         * Within a group an item is skipped when its id is -1 and an existing item has the same
         * pushId. Example: pushId 7 present, a new pushId 7 with id -1 is dropped, with id 5 it is
         * added. Any exception drops the item.
         */
        void addNotification(NotificationItem notificationItem) {
            try {
                for (NotificationGroup group : groups) {
                    if (group.date.compareTo(notificationItem.notification.getNotificationDate()) == 0) {
                        boolean idFound = false;
                        for (NotificationItem notification : group.items) {
                            if (notification.notification.pushId == notificationItem.notification.pushId
                                    && notificationItem.notification.id == -1) {
                                idFound = true;
                                break;
                            }
                        }
                        if (!idFound)
                            group.items.add(notificationItem);
                        return;
                    }
                }
                NotificationGroup newGroup = new NotificationGroup(notificationItem.notification.getNotificationDate());
                newGroup.items.add(notificationItem);
                groups.add(newGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).items.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public NotificationItem getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            NotificationGroup group = groups.get(groupPosition);
            // Group ids are the date in milliseconds and child ids the notification id, matching
            // the stable-ids promise below.
            return group.date.getTime();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groups.get(groupPosition).items.get(childPosition).notification.id;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_notification_group, parent, false);
            // The group row layout's root view is used directly as the TextView.
            TextView txtLabel = (TextView) convertView;
            txtLabel.setText(groups.get(groupPosition).label);

            return txtLabel;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Each adapter uses a single viewType, so a recycled row already has the right class;
            // only new rows are created with the fragment as click listener, and data is rebound
            // on every call.
            if (convertView == null) {
                switch (viewType) {
                    case VIEW_TYPE_OFFERS:
                        OfferNotificationView notificationView = new OfferNotificationView(parent.getContext());
                        notificationView.setListener(NotificationsFragment.this);
                        convertView = notificationView;
                        break;

                    case VIEW_TYPE_CASHBACK:
                        CashbackNotificationView cashbackView = new CashbackNotificationView(parent.getContext());
                        cashbackView.setListener(NotificationsFragment.this);
                        convertView = cashbackView;
                        break;
                }

            }
            switch (viewType) {
                case VIEW_TYPE_OFFERS:
                    ((OfferNotificationView) convertView).setData(getChild(groupPosition, childPosition));
                    break;
                case VIEW_TYPE_CASHBACK:
                    ((CashbackNotificationView) convertView).setData(getChild(groupPosition, childPosition));
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not list-selectable; taps reach onItemClick through the listener set on
            // each child view.
            return false;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // The empty message depends on the adapter type; groups are then re-expanded for the
            // refreshed data.
            if (getGroupCount() == 0) {
                switch (viewType) {
                    case VIEW_TYPE_OFFERS:
                        AppHelper.showMessage(emptyView, -1, null, "Nothing to see here yet", null, null);
                        break;

                    case VIEW_TYPE_CASHBACK:
                        AppHelper.showMessage(emptyView, -1, null, "Start shopping and we will notify you when your cashback gets tracked", null, null);
                        break;
                }
            }
            getPagerAdapter().expandAllGroups();
        }
    }

    public static class NotificationItem {
        public CD4PushNotification notification = null;
        public String relativeTime = null;

        public NotificationItem(CD4PushNotification notification) {
            this.notification = notification;

            try {
                // Minute-granularity relative text; left null if dateTime is missing or formatting
                // throws.
                relativeTime = DateUtils.getRelativeTimeSpanString(notification.dateTime.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
            } catch (Exception ignored) {
                relativeTime = null;
            }
        }
    }

    private class NotificationGroup {
        public Date date;
        public String label;
        public ArrayList<NotificationItem> items;

        public NotificationGroup(Date date) {
            this.date = date;
            // Day-granularity label computed once at construction, so it does not move on while
            // the list stays shown.
            this.label = DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
            this.items = new ArrayList<NotificationItem>();
        }
    }

    @Subscribe
    public void onNotificationsTableUpdated(ToggleHolder holder) {
        // Only enabled false triggers a reload; refreshContent's own post uses true.
        if (!holder.enabled) {
            refreshContent();
        }
    }

    @Subscribe
    public void onUserLoginEvent(ToggleEvent holder) {
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page for the new page
        // count.
        pagerAdapter.notifyDataSetChanged();
        // The tab strip reads the titles only when it adds its tabs.
        tabStrip.addTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate so the destroyed fragment stops receiving
        // events.
        Analytics.getTracker().unregister(this);
    }

    private NotificationsPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    private NotificationsAdapter getCashbackAdapter() {
        return cashbackAdapter;
    }

    private NotificationsAdapter getOffersAdapter() {
        return offersAdapter;
    }
}
