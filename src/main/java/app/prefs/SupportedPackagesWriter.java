/*
 * Runnable that replaces the contents of the SupportedPackages table in the coupon database with
 * the given list. It deletes every row, then inserts each model with a non-empty package name
 * through toContentValues, replacing any row it conflicts with. Each step logs its own exceptions,
 * so a failed delete or one bad entry does not stop the rest.
 */
package app.prefs;

import app.database.CouponDbHelper;

import android.content.ContentValues;
import android.text.TextUtils;

import in.welrotro.androidapp.retrofit.SupportedPackageModel;

import java.util.ArrayList;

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
        // If the delete failed, the old rows stay and the new ones are merged in by replacement.
        for (SupportedPackageModel supportedModel : packages) {
            try {
                if (!TextUtils.isEmpty(supportedModel.package_name)) {
                    CouponDbHelper.getInstance().getDatabase().replaceOrThrow("SupportedPackages", null, toContentValues(supportedModel));
                }
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }

    /**
     * One SupportedPackages row: the store's id and name with its app package and listing.
     */
    public static ContentValues toContentValues(SupportedPackageModel model) {
        // The keys must match the SupportedPackages column names; the offer count, title, website
        // and description are stored too.
        ContentValues values = new ContentValues();
        values.put("StoreId", model.id);
        values.put("StoreName", model.name);
        values.put("PackageName", model.package_name);
        values.put("NumOffers", model.num_offers);
        values.put("Title", model.title);
        values.put("WebsiteUrl", model.website);
        values.put("Description", model.description);
        return values;
    }
}
