/*
 * Starts a cashback sync by setting the service's page value to 1 and then fetching page 1 with
 * the service's stored callback. CashbackNotifCallback compares its page index against that page
 * value to choose between chaining and finishing.
 */
package app.service.callbacks;

import in.welrotro.androidapp.service.CashbackNotificationUpdateJobService;

public class CashbackSyncStartTask implements Runnable {

    public final CashbackNotificationUpdateJobService service;

    public CashbackSyncStartTask(CashbackNotificationUpdateJobService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CashbackNotificationUpdateJobService.setPage(service, 1);
        CashbackNotificationUpdateJobService.fetchNotifications(service, 1,
                CashbackNotificationUpdateJobService.getCallback(service));
    }
}
