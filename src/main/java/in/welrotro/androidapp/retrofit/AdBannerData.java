/*
 * Banner data that is parcelled field by field. writeToParcel and the Parcel constructor must
 * handle the same six values in the same order, and CREATOR sends unparcelling through that
 * constructor. The getters expose the image data, the position and the redirection.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AdBannerData extends OfferModel {
    @SerializedName("banner_id")
    private int bannerId;

    private int position;
    @SerializedName("added_on")
    private Date addedOn;
    @SerializedName("updated_on")
    private Date updatedOn;

    private String imageData;

    private RedirectionInfo redirection;

    public static final Parcelable.Creator<AdBannerData> CREATOR = new Parcelable.Creator<AdBannerData>() {
        @Override
        public AdBannerData createFromParcel(Parcel in) {
            return new AdBannerData(in);
        }

        @Override
        public AdBannerData[] newArray(int size) {
            return new AdBannerData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bannerId);
        dest.writeInt(this.position);
        // A null date is written as -1 milliseconds, and the constructor turns -1 back into null.
        // A non-null date travels as its epoch time, so 1000 is read back as 1000.
        dest.writeLong(this.addedOn != null ? this.addedOn.getTime() : -1);
        dest.writeLong(this.updatedOn != null ? this.updatedOn.getTime() : -1);
        dest.writeString(this.imageData);
        // writeValue stores the value's type along with it, so a null redirection survives the
        // round trip. The value must be a type that writeValue supports, such as Parcelable or
        // Serializable.
        dest.writeValue(this.redirection);
    }

    public AdBannerData(Parcel in) {
        this.bannerId = in.readInt();
        this.position = in.readInt();
        long tmpAddedOn = in.readLong();
        this.addedOn = tmpAddedOn == -1 ? null : new Date(tmpAddedOn);
        long tmpUpdatedOn = in.readLong();
        this.updatedOn = tmpUpdatedOn == -1 ? null : new Date(tmpUpdatedOn);
        this.imageData = in.readString();
        this.redirection = (RedirectionInfo) in.readValue(RedirectionInfo.class.getClassLoader());
    }

    public String getImageData() {
        return imageData;
    }

    public int getPosition() {
        return position;
    }

    public RedirectionInfo getRedirection() {
        return redirection;
    }
}
