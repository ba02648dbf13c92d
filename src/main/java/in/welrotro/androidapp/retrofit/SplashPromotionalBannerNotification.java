/*
 * A push-notification subtype for a promotional splash banner that adds a positive-button deeplink
 * to the parent's fields. It can be built from a JSON string with the shared Gson or from a
 * parcel. It also offers two checks of the device clock against optional banner start and end
 * times.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.GsonHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;

public class SplashPromotionalBannerNotification extends CD4PushNotification
     implements Parcelable {

    public String positive_button_deeplink;

    public SplashPromotionalBannerNotification() {
    }

    /**
     * True when there is no end time or the clock is at or before it. With endTime at 1000 ms, a
     * clock at 999 ms gives true and a clock at 1001 ms gives false.
     */
    public boolean isDeviceTimeBeforeBannerTime(Date endTime){
        return (endTime == null || System.currentTimeMillis() <= endTime.getTime());
    }

    /**
     * True for a null start time or when the clock is at or after startTime. Used with the check
     * above, it tests that now lies in an inclusive window.
     */
    public boolean isDeviceTimeAfterBannerTime(Date startTime){
        return (startTime == null || System.currentTimeMillis() >= startTime.getTime());
    }

    /**
     * Returns null instead of throwing on any parse failure, such as malformed JSON, so callers
     * must handle null.
     */
    public static SplashPromotionalBannerNotification parseStringToObject(final String jsonObject) {
        try {
            Gson gson = GsonHolder.getGson();
            Type houseConfig = new TypeToken<SplashPromotionalBannerNotification>() {
            }.getType();
            return gson.fromJson(jsonObject, houseConfig);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The parent reads its fields first, so positive_button_deeplink must stay last, which matches
     * writeToParcel writing super first.
     */
    public SplashPromotionalBannerNotification(Parcel in) {
        super(in);
        positive_button_deeplink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(positive_button_deeplink);
    }

    public static final Creator<SplashPromotionalBannerNotification> CREATOR = new Creator<SplashPromotionalBannerNotification>() {
        @Override
        public SplashPromotionalBannerNotification createFromParcel(Parcel in) {
            return new SplashPromotionalBannerNotification(in);
        }

        @Override
        public SplashPromotionalBannerNotification[] newArray(int size) {
            return new SplashPromotionalBannerNotification[size];
        }
    };
}
