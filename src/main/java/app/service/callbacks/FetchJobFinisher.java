/*
 * Holds the FetchSupportedPackagesJobService, so callbacks that cast their listener to this type
 * can reach the service and finish its job.
 */
package app.service.callbacks;

import in.welrotro.androidapp.service.FetchSupportedPackagesJobService;

public class FetchJobFinisher implements FetchSupportedPackagesJobService.PackagesUpdateCallback {

    public final FetchSupportedPackagesJobService service;

    public FetchJobFinisher(FetchSupportedPackagesJobService service) {
        this.service = service;
    }
}
