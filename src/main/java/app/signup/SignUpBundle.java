/*
 * Parcelable carrier for a sign-in flow's settings. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. CREATOR rebuilds bundles through that constructor
 * when they come out of an Intent or saved state. extraData is whatever Parcelable the caller
 * attached with setExtraData, and getResultData returns that same object.
 */
package app.signup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a sign-in or sign-up screen was opened with (title, source, entry point, skip settings and
 * the caller's extra data), carried through the mobile input and OTP screens and handed back as
 * their result. The caller's extra data comes back as the result data after a login.
 */
public class SignUpBundle implements Parcelable {

    public String email;
    public String title;
    public String entryPoint;
    public String keyPage;
    public String source;
    public String skipMessage;
    public int requestCode;
    public boolean showSkip;
    public Parcelable extraData;

    public SignUpBundle() {
    }

    public SignUpBundle(Parcel in) {
        // The read order must match writeToParcel field for field. Changing one side alone shifts
        // every later value.
        email = in.readString();
        title = in.readString();
        entryPoint = in.readString();
        keyPage = in.readString();
        source = in.readString();
        skipMessage = in.readString();
        requestCode = in.readInt();
        // The boolean travels as one byte: 1 for true, 0 for false.
        showSkip = in.readByte() != 0;
        // This class's loader is used to rebuild extraData, so its concrete class must be
        // reachable from that loader.
        extraData = in.readParcelable(SignUpBundle.class.getClassLoader());
    }

    public void setExtraData(Parcelable extraData) {
        this.extraData = extraData;
    }

    public Parcelable getResultData() {
        return extraData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(title);
        dest.writeString(entryPoint);
        dest.writeString(keyPage);
        dest.writeString(source);
        dest.writeString(skipMessage);
        dest.writeInt(requestCode);
        dest.writeByte((byte) (showSkip ? 1 : 0));
        dest.writeParcelable(extraData, flags);
    }

    public static final Parcelable.Creator<SignUpBundle> CREATOR = new Parcelable.Creator<SignUpBundle>() {
        @Override
        public SignUpBundle createFromParcel(Parcel source) {
            return new SignUpBundle(source);
        }

        @Override
        public SignUpBundle[] newArray(int size) {
            return new SignUpBundle[size];
        }
    };
}
