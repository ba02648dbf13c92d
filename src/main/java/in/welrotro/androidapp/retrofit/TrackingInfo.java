/*
 * Holds a tracking description and its last-updated time, mapped by Gson from the JSON keys
 * TrackingInfo and lastUpdatedOn and passed between Android components as a Parcelable. The
 * accessors expose the trackingInfo field under the name tracking description. Parceling writes
 * two strings and a long, and the Parcel constructor consumes the same three values in the same
 * order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TrackingInfo implements Parcelable{

    @SerializedName("TrackingInfo")
    private String trackingInfo;

    @SerializedName("lastUpdatedOn")
    private Date lastUpdatedOn;

    public TrackingInfo() {
    }

    public Date getLastUpdatedOn() {
        return lastUpdatedOn;
    }
    public String getTrackingDescription() {
        return trackingInfo;
    }
    public void setLastUpdatedOn(Date lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }
    public void setTrackingDescription(String trackingDescription) {
        trackingInfo = trackingDescription;
    }

    public TrackingInfo(Parcel in) {
        // the parceled descriptions are skipped; the fixed text is always used
        trackingInfo = "<b>Tracking will work only if you <i style=\\\"color:red;\\\">SHOP WITHIN 30 MINUTES</i> after clicking out.</b>";
        // Both strings must still be read so that the following readLong lands on the date written
        // third.
        in.readString();
        in.readString();
        // -1 marks a null date, mirroring the value writeToParcel writes for null.
        long lastUpdatedOnLong = in.readLong();
        lastUpdatedOn = lastUpdatedOnLong == -1 ? null : new Date(lastUpdatedOnLong);
    }

    public static final Creator<TrackingInfo> CREATOR = new Creator<TrackingInfo>() {
        @Override
        public TrackingInfo createFromParcel(Parcel in) {
            return new TrackingInfo(in);
        }

        @Override
        public TrackingInfo[] newArray(int size) {
            return new TrackingInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(trackingInfo);
        dest.writeString("<b>Tracking will work only if you <i style=\\\"color:red;\\\">SHOP WITHIN 30 MINUTES</i> after clicking out.</b>");
        // Written after both strings. A null date becomes -1 and comes back as null.
        dest.writeLong(lastUpdatedOn != null ? lastUpdatedOn.getTime() : -1);
    }
}
