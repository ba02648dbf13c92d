/*
 * Parcelable holder for an outbound link's label, URL and numeric id, so it can be passed between
 * Android components.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import app.tracking.annotations.AnalyticsTag;

public class ShopNowOutUrlModel implements Parcelable {

    public static final Creator<ShopNowOutUrlModel> CREATOR = new Creator<ShopNowOutUrlModel>() {

        @Override
        public ShopNowOutUrlModel createFromParcel(Parcel parcel) {
            return new ShopNowOutUrlModel(parcel);
        }

        @Override
        public ShopNowOutUrlModel[] newArray(int i) {
            return new ShopNowOutUrlModel[i];
        }
    };

    @AnalyticsTag(name = "outlink_label")
    public String label;
    public String out_url;
    public int id;

    /**
     * Reads label, out_url and then id, the same order writeToParcel writes them. A new field must
     * be added at the same position in both places.
     */
    public ShopNowOutUrlModel(Parcel in) {
        label = in.readString();
        out_url = in.readString();
        id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(label);
        parcel.writeString(out_url);
        parcel.writeInt(id);
    }
}
