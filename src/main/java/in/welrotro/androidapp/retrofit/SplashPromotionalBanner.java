/*
 * Describes a splash-screen banner that has an optional active window, filled by Gson from JSON
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order, and dates travel as epoch milliseconds with -1 marking null.
 * isActive checks the device clock against the window, and a missing start or expiry leaves that
 * side open.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SplashPromotionalBanner implements Parcelable {
    public String id;
    public String title;

    @SerializedName("start_date")
    public Date startDate;

    @SerializedName("expiry_date")
    public Date expiryDate;

    @SerializedName("cover_image_url")
    public String coverImageUrl;

    @SerializedName("redirection")
    public RedirectionInfo redirectionInfo;

    public static final Creator<SplashPromotionalBanner> CREATOR = new Creator<SplashPromotionalBanner>() {
        @Override
        public SplashPromotionalBanner createFromParcel(Parcel in) {
            return new SplashPromotionalBanner(in);
        }

        @Override
        public SplashPromotionalBanner[] newArray(int size) {
            return new SplashPromotionalBanner[size];
        }
    };

    public SplashPromotionalBanner() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeString(title);

        // -1 stands for a null date, so a real date of exactly -1 ms (one millisecond before the
        // epoch) would come back as null.
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeLong(expiryDate != null ? expiryDate.getTime() : -1);
        dest.writeString(coverImageUrl);
        dest.writeParcelable(redirectionInfo, i);
    }

    public SplashPromotionalBanner(Parcel in) {
        id = in.readString();
        title = in.readString();
        long startDateLong = in.readLong();
        startDate = startDateLong == -1 ? null : new Date(startDateLong);
        long expiryDateLong = in.readLong();
        expiryDate = expiryDateLong == -1 ? null : new Date(expiryDateLong);
        coverImageUrl = in.readString();
        // Reads the nested RedirectionInfo last, matching writeParcelable, and uses its class
        // loader so the Parcel can locate that type.
        redirectionInfo = in.readParcelable(RedirectionInfo.class.getClassLoader());
    }

    public boolean isActive() {
        // Both bounds are inclusive. With start 1000 and expiry 2000, a clock reading of 1000 or
        // 2000 counts as active and 2001 does not.
        return isDeviceTimeAfterBannerTime() && isDeviceTimeBeforeBannerTime();
    }

    private boolean isDeviceTimeAfterBannerTime() {
        return startDate == null || System.currentTimeMillis() >= startDate.getTime();
    }

    private boolean isDeviceTimeBeforeBannerTime() {
        return expiryDate == null || System.currentTimeMillis() <= expiryDate.getTime();
    }

}
