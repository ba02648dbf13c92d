/*
 * Push payload for an in-app message that adds two buttons with their deeplinks, a target screen
 * and a debug flag to the fields inherited from CD4PushNotification. It is built either from a
 * JSON string through the app's shared Gson instance or from a Parcel. When written to a Parcel,
 * the superclass's fields come first and then these six in a fixed order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.GsonHolder;

public class InAppMessagingNotification extends CD4PushNotification implements Parcelable {

    public String positive_button_text;
    public String negative_button_text;
    public String positive_button_deeplink;
    public String negative_button_deeplink;
    public String display_screen;
    public boolean debug_push;

    /**
     * Named string values for the display_screen field.
     */
    public static class DisplayScreen {
        public static final String HOME = "home";
        public static final String OFFER = "offer";
        public static final String MERCHANT = "merchant";
        public static final String CATEGORY = "category";
    }

    public InAppMessagingNotification() {
    }

    /**
     * Returns null instead of throwing when parsing fails, because every Throwable from Gson, such
     * as one raised by malformed JSON, is swallowed here; callers must null-check the result.
     */
    public static InAppMessagingNotification parseStringToInAppObject(String string) {
        try {
            Gson gson = GsonHolder.getGson();
            return gson.fromJson(string, new TypeToken<InAppMessagingNotification>() {
            }.getType());
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, and the Parcel constructor calls super(in)
        // before reading its own, so both sides must keep this order and then the same sequence of
        // the six fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.positive_button_text);
        dest.writeString(this.negative_button_text);
        dest.writeString(this.positive_button_deeplink);
        dest.writeString(this.negative_button_deeplink);
        dest.writeString(this.display_screen);
        // The boolean goes out as a single byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (this.debug_push ? 1 : 0));
    }

    public InAppMessagingNotification(Parcel in) {
        super(in);
        this.positive_button_text = in.readString();
        this.negative_button_text = in.readString();
        this.positive_button_deeplink = in.readString();
        this.negative_button_deeplink = in.readString();
        this.display_screen = in.readString();
        this.debug_push = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InAppMessagingNotification> CREATOR = new Creator<InAppMessagingNotification>() {
        @Override
        public InAppMessagingNotification createFromParcel(Parcel source) {
            return new InAppMessagingNotification(source);
        }

        @Override
        public InAppMessagingNotification[] newArray(int size) {
            return new InAppMessagingNotification[size];
        }
    };
}
