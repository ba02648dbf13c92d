/*
 * Decides at job start whether the supported-package list needs refreshing. It computes the age of
 * the stored last-updated time in whole hours. If that age is under 12 and packages are already
 * present, it finishes the job without reschedule. Otherwise it starts the fetch with the
 * service's callback, and FetchSupportedPackagesCallback then finishes the job.
 */
package app.service.callbacks;

import app.prefs.AppPrefs;

import in.welrotro.androidapp.service.FetchSupportedPackagesJobService;

import java.util.concurrent.TimeUnit;

public class FetchSupportedPackagesTask implements Runnable {

    public final FetchSupportedPackagesJobService service;

    public FetchSupportedPackagesTask(FetchSupportedPackagesJobService service) {
        this.service = service;
    }

    @Override
    public void run() {

        long lastUpdated = AppPrefs.getInstance().prefs.getLong("supportedAppPackagesLastUpdated", 0L);
        long timeDiff = System.currentTimeMillis() - lastUpdated;
        // toHours truncates, so an age of 11 h 59 min counts as 11 and can skip, while 12 h
        // fetches. With no stored time lastUpdated is 0, which makes the age very large and forces
        // a fetch.
        long timeInHours = TimeUnit.MILLISECONDS.toHours(timeDiff);

        // Skipping also needs hasSupportedPackages() to be true; otherwise the fetch runs whatever the age.
        if (timeInHours < 12 && FetchSupportedPackagesJobService.hasSupportedPackages()) {
            // updated recently, so skip the fetch

            service.jobFinished(FetchSupportedPackagesJobService.getJobParams(service), false);

        } else {
            FetchSupportedPackagesJobService.fetchSupportedPackages(service, FetchSupportedPackagesJobService.getCallback(service));
        }
    }
}
