/*
 * Holds the email, password, phone number and OTP of a sign-in attempt; Gson maps the fields to
 * the request body, with phoneNumber sent as phone_number, and the Parcelable methods carry the
 * same four strings between screens.
 */
package in.welrotro.androidapp.retrofit.requestmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Email sign-in form, also the request body of the OTP sign-in call. Passed between the sign-in
 * screens as a Parcelable.
 */
public class SignInRequest implements Parcelable {

    public String email;
    public String password;
    @SerializedName("phone_number")
    public String phoneNumber;
    public String otp;

    public SignInRequest() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; null fields survive
     * the round trip because readString returns the null that writeString stored.
     */
    public SignInRequest(Parcel in) {
        email = in.readString();
        password = in.readString();
        phoneNumber = in.readString();
        otp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(phoneNumber);
        dest.writeString(otp);
    }

    public static final Parcelable.Creator<SignInRequest> CREATOR = new Parcelable.Creator<SignInRequest>() {
        @Override
        public SignInRequest createFromParcel(Parcel source) {
            return new SignInRequest(source);
        }

        @Override
        public SignInRequest[] newArray(int size) {
            return new SignInRequest[size];
        }
    };
}
