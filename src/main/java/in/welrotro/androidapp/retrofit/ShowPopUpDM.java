/*
 * Popup settings: whether to show a popup, a wait time and a user click count. They map from the
 * JSON keys show_popup, wait_time and user_click_count, and the object can be passed between
 * Android components as a Parcelable.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowPopUpDM implements Parcelable {

    public final static Parcelable.Creator<ShowPopUpDM> CREATOR = new Creator<ShowPopUpDM>() {

        @SuppressWarnings({
                "unchecked"
        })
        public ShowPopUpDM createFromParcel(Parcel in) {
            return new ShowPopUpDM(in);
        }

        public ShowPopUpDM[] newArray(int size) {
            return (new ShowPopUpDM[size]);
        }

    };
    public final static long serialVersionUID = 6397723473651768714L;
    @Expose
    @SerializedName("show_popup")
    public Boolean showPopup;
    @SerializedName("wait_time")
    @Expose
    public Integer waitTime;
    @SerializedName("user_click_count")
    @Expose
    public int userClickCount;

    /**
     * Reads the three values in the order writeToParcel writes them. writeValue stores a type tag
     * with each value, so a null Boolean or Integer comes back as null. userClickCount is boxed
     * when written and unboxed here.
     */
    public ShowPopUpDM(Parcel in) {
        this.showPopup = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.waitTime = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.userClickCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     */
    public ShowPopUpDM() {
    }

    /**
     * @return The showPopup
     */
    public Boolean getShowPopup() {
        return showPopup;
    }

    /**
     * @param showPopup The show_popup
     */
    public void setShowPopup(Boolean showPopup) {
        this.showPopup = showPopup;
    }

    /**
     * @return The waitTime
     */
    public Integer getWaitTime() {
        return waitTime;
    }

    /**
     * @param waitTime The wait_time
     */
    public void setWaitTime(Integer waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * @return The userClickCount
     */
    public int getUserClickCount() {
        return userClickCount;
    }

    /**
     * @param userClickCount The user_click_count
     */
    public void setUserClickCount(int userClickCount) {
        this.userClickCount = userClickCount;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(showPopup);
        dest.writeValue(waitTime);
        dest.writeValue(userClickCount);
    }

}
