package app.prefs;

import a.b.k.a.C;

import app.database.CouponDbHelper;

import android.text.TextUtils;

import in.welrotro.androidapp.retrofit.SupportedPackageModel;

import java.util.ArrayList;

/**
 * Replaces the SupportedPackages table with the given list; packages must not be null.
 */
public final class SupportedPackagesWriter implements Runnable {

    final public ArrayList<SupportedPackageModel> packages;

    public SupportedPackagesWriter(final ArrayList<SupportedPackageModel> supportedPackages) {
        this.packages = supportedPackages;
    }

    @Override
    public void run() {
        try {
            //clear the table before the new list is written
            CouponDbHelper.getInstance().getDatabase().delete("SupportedPackages", null, null);
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        // Rows are written even if clearing failed. Rows with an empty package name are skipped. A
        // failing row is reported and the rest still go in.
        for (SupportedPackageModel supportedModel : packages) {
            try {
                if (!TextUtils.isEmpty(supportedModel.package_name)) {
                    CouponDbHelper.getInstance().getDatabase().replaceOrThrow("SupportedPackages", null, C.a(supportedModel));
                }
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }
}
