/*
 * Carries one user's login details between Android components, as a Parcelable and through Java
 * serialization. It holds profile fields, login type, access token, and optional phone number, OTP
 * and referral code. Every field is a public string, so callers may set fields directly or through
 * the setters. The parcel constructor and writeToParcel share one fixed field order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SocialLoginDetails implements Serializable, Parcelable {

    /**
     * Every field starts as null; the no-arg constructor sets nothing.
     */
    public String name;
    public String email;
    public String profile_image;
    public String birthday;
    public String gender;
    public String login_type;
    /**
     * Default Java serialization writes every field, this one and otpCode included, because no
     * field is transient.
     */
    public String access_token;
    public String guid;
    public String lastname;
    public String firstname;
    public String fbuid;
    public String link;
    public String phoneNumber;
    public String otpCode;
    /**
     * Read these three through their public fields; only setters are declared for them.
     */
    public String referralCode;


    public String getAccess_token() {
        return access_token;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getFbuid() {
        return fbuid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getGuid() {
        return guid;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLink() {
        return link;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }


    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbuid(String fbuid) {
        this.fbuid = fbuid;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    /**
     * Leaves all fields null; callers fill them through the setters or the public fields.
     */
    public SocialLoginDetails() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them.
     */
    public SocialLoginDetails(Parcel in) {
        name = in.readString();
        email = in.readString();
        profile_image = in.readString();
        birthday = in.readString();
        gender = in.readString();
        login_type = in.readString();
        access_token = in.readString();
        guid = in.readString();
        lastname = in.readString();
        firstname = in.readString();
        fbuid = in.readString();
        link = in.readString();
        phoneNumber = in.readString();
        otpCode = in.readString();
        referralCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fifteen fields as strings. writeString accepts null and readString returns null,
     * so unset fields survive the round trip. Changing this order without changing the parcel
     * constructor in the same way shifts every later field into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(profile_image);
        dest.writeString(birthday);
        dest.writeString(gender);
        dest.writeString(login_type);
        dest.writeString(access_token);
        dest.writeString(guid);
        dest.writeString(lastname);
        dest.writeString(firstname);
        dest.writeString(fbuid);
        dest.writeString(link);
        dest.writeString(phoneNumber);
        dest.writeString(otpCode);
        dest.writeString(referralCode);
    }

    /**
     * Lets Android rebuild instances and arrays from a parcel through the parcel constructor.
     */
    public static final Parcelable.Creator<SocialLoginDetails> CREATOR = new Parcelable.Creator<SocialLoginDetails>() {
        @Override
        public SocialLoginDetails createFromParcel(Parcel source) {
            return new SocialLoginDetails(source);
        }

        @Override
        public SocialLoginDetails[] newArray(int size) {
            return new SocialLoginDetails[size];
        }
    };

}
