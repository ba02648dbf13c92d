/*
 * Holds redemption settings for desktop, app and wap, each a parcelable RedemptionModel, and can
 * be written to and rebuilt from a Parcel. hasRedemptions reports whether the app or wap entry has
 * redemption set to 1.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import android.os.Parcel;
import android.os.Parcelable;

import in.welrotro.androidapp.retrofit.RedemptionModel;

public class RedemptionDetailsModel implements Parcelable{

    public RedemptionModel desktop;
    public RedemptionModel app;
    public RedemptionModel wap;

    /**
     * Reads desktop, app and wap in the order writeToParcel writes them, using RedemptionModel's
     * class loader. An entry written as null reads back as null.
     */
    public RedemptionDetailsModel(Parcel parcel){
        desktop = parcel.readParcelable(RedemptionModel.class.getClassLoader());
        app = parcel.readParcelable(RedemptionModel.class.getClassLoader());
        wap = parcel.readParcelable(RedemptionModel.class.getClassLoader());
    }

    /**
     * Only app and wap are checked, so a desktop entry with redemption 1 on its own still gives
     * false. Null entries count as no redemption.
     */
    public boolean hasRedemptions(){

        if(app != null && app.redemption == 1){
            return true;
        }

        if(wap != null && wap.redemption == 1){
            return true;
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(desktop,flags);
        parcel.writeParcelable(app,flags);
        parcel.writeParcelable(wap,flags);
    }

    public static final Creator<RedemptionDetailsModel> CREATOR = new Creator<RedemptionDetailsModel>() {
        @Override
        public RedemptionDetailsModel createFromParcel(Parcel parcel) {
            return new RedemptionDetailsModel(parcel);
        }

        @Override
        public RedemptionDetailsModel[] newArray(int i) {
            return new RedemptionDetailsModel[i];
        }
    };
}
