/*
 * Holds the seven sign-up form fields; Gson sends them as the request body, renaming
 * confirmPassword, mobileNumber and referralCode to their snake_case keys, and the Parcelable
 * methods carry the same strings between the sign-up screens.
 */
package in.welrotro.androidapp.retrofit.requestmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Email sign-up form, also the request body of the sign-up validation and OTP sign-up calls.
 * Passed between the sign-up screens as a Parcelable.
 */
public class SignUpRequest implements Parcelable {

    public String name;
    public String email;
    public String password;
    @SerializedName("confirm_password")
    public String confirmPassword;
    /**
     * The field is called mobileNumber in Java but goes over the wire as phone_number, the same
     * key SignInRequest uses.
     */
    @SerializedName("phone_number")
    public String mobileNumber;
    @SerializedName("referral_code")
    public String referralCode;
    public String otp;

    public SignUpRequest() {
    }

    /**
     * Order must mirror writeToParcel field for field: swapping two writes without the reads would
     * silently put, say, the password into confirmPassword.
     */
    public SignUpRequest(Parcel in) {
        name = in.readString();
        email = in.readString();
        password = in.readString();
        confirmPassword = in.readString();
        mobileNumber = in.readString();
        referralCode = in.readString();
        otp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(confirmPassword);
        dest.writeString(mobileNumber);
        dest.writeString(referralCode);
        dest.writeString(otp);
    }

    public static final Parcelable.Creator<SignUpRequest> CREATOR = new Parcelable.Creator<SignUpRequest>() {
        @Override
        public SignUpRequest createFromParcel(Parcel source) {
            return new SignUpRequest(source);
        }

        @Override
        public SignUpRequest[] newArray(int size) {
            return new SignUpRequest[size];
        }
    };
}
