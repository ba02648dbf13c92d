/*
 * Handles one page of the cashback notification fetch driven by CashbackNotificationUpdatesWorker.
 * On a non-null body it calls clearLatestCashbackUpdate(false), stores each notification with the
 * user's id, raises the worker's highest-seen id and posts ToggleHolder(false) for a non-empty
 * page. It then asks the worker for the next page while pageIndex is below getState. Nothing is
 * signalled when paging stops or a request fails.
 */
package app.service.callbacks;

import app.analytics.Analytics;
import app.analytics.event.toggle.ToggleHolder;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;

import com.crashlytics.android.Crashlytics;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.push.GcmPushListenerService;
import in.welrotro.androidapp.retrofit.CD4PushNotification;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.CashbackActivityNotificationResponseModel;
import in.welrotro.androidapp.service.CashbackNotificationUpdatesWorker;

import java.util.ArrayList;

public class CashbackNotificationsCallback extends RestCallBack<CashbackActivityNotificationResponseModel> {

    public final CashbackNotificationUpdatesWorker service;

    /**
     * Page number this callback answers. It is compared with the worker's state to decide whether
     * page pageIndex + 1 is requested.
     */
    public final int pageIndex;

    public CashbackNotificationsCallback(
            CashbackNotificationUpdatesWorker service, Call call, int pageIndex) {
        super(call, false);
        this.service = service;
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean onResponseFailure(int errorType, String message){
        return false;
    }

    @Override
    public void onResponseSuccess(Response<CashbackActivityNotificationResponseModel> response) {

        if (response.body() != null) {

            AppPrefs.getInstance().clearLatestCashbackUpdate(false);
            // Falls back to "-1" when no user details are loaded.
            String userId = SessionManager.getInstance().userDetails != null ? SessionManager.getInstance().userDetails.public_id : "-1";

            ArrayList<CashbackActivityNotificationResponseModel.Notification> notifications = response.body().notifications;
            if (notifications != null && notifications.size() > 0) {
                for (final CashbackActivityNotificationResponseModel.Notification notification : notifications) {
                    // Errors are caught per notification, so one bad entry is logged and does not
                    // stop the rest of the page.
                    try {
                        //update the latest id in preferences
                        if (notification.id > CashbackNotificationUpdatesWorker.getUserId(service)) {
                            // Example: with a stored id of 40, notifications 38 and 42 are both
                            // stored, but only 42 raises the worker value and AppPrefs to 42.
                            CashbackNotificationUpdatesWorker.setUserId(service, notification.id);
                            AppPrefs.getInstance().setLatestCashbackId(notification.id);
                        }

                        GcmPushListenerService.storeNotification(new CD4PushNotification(notification, userId));
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }

                Analytics.getInstance().tracker.post(new ToggleHolder(false));
            }
        }

        // Checked even for a null body. If getState returns 2, page 1 requests page 2 and page 2
        // requests nothing more.
        if (pageIndex < CashbackNotificationUpdatesWorker.getState(service))
            service.fetchNotifications(pageIndex + 1);
    }
}
