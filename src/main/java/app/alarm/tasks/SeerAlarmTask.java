/*
 * Runnable that looks up the SupportedPackageModel for the service's current foreground package
 * through findSupportedPackage and passes that model to notifyForModel on the same service.
 */
package app.alarm.tasks;

import in.welrotro.androidapp.retrofit.SupportedPackageModel;
import in.welrotro.androidapp.seeralarm.SeerAlarmService;

public class SeerAlarmTask implements Runnable {

    public final SeerAlarmService service;

    public SeerAlarmTask(SeerAlarmService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SupportedPackageModel model = SeerAlarmService.findSupportedPackage(SeerAlarmService.getForegroundPackage(service));
        SeerAlarmService.notifyForModel(service, model);
    }
}
