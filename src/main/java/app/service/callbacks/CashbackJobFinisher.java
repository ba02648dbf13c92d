/*
 * Ends the cashback update job: onFinished passes the service's stored job parameters to
 * jobFinished with reschedule set to false, so a finished run is not queued again.
 */
package app.service.callbacks;

import in.welrotro.androidapp.service.CashbackNotificationUpdateJobService;

public class CashbackJobFinisher implements CashbackNotificationUpdateJobService.CashbackUpdateCallback {

    public final CashbackNotificationUpdateJobService service;

    public CashbackJobFinisher(CashbackNotificationUpdateJobService service) {
        this.service = service;
    }

    public void onFinished() {
        service.jobFinished(CashbackNotificationUpdateJobService.getJobParams(service), false);
    }
}
