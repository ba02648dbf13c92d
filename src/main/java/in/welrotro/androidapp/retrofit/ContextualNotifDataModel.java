/*
 * Holds a contextual notification payload: a merchant's id, name, package and website, launch and
 * cashback settings, display lines, two bottom buttons with text and action, an install link, out
 * URLs and images. Gson maps JSON keys to fields through @SerializedName, and @Expose marks every
 * field for Gson setups that include only exposed fields. Instances also move between components
 * as Parcelables, with each field written by writeValue and the images list last. They are
 * Serializable under a fixed serialVersionUID.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContextualNotifDataModel implements Serializable, Parcelable {
    /**
     * Fixed, so Java serialization treats stored or sent instances as compatible for as long as
     * this value is unchanged.
     */
    public final static long serialVersionUID = 3373461528135014612L;

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name = "";
    @SerializedName("package_name")
    @Expose
    public String packageName= "";
    @SerializedName("website")
    @Expose
    public String website = null;
    @SerializedName("android_launch_via")
    @Expose
    public String androidLaunchVia = "";
    @SerializedName("is_cashback_mweb")
    @Expose
    public Boolean isCashbackMweb;
    @SerializedName("is_cashback_app")
    @Expose
    public Boolean isCashbackApp;
    @SerializedName("is_cashback_for_platform")
    @Expose
    public Boolean isCashbackForPlatform;
    @SerializedName("is_cashback")
    @Expose
    public Boolean isCashback;
    @SerializedName("lineOne")
    @Expose
    public String lineOne = "";
    @SerializedName("lineTwo")
    @Expose
    public String lineTwo = "";
    @SerializedName("bottomLineOne")
    @Expose
    public String bottomLineOne = "";
    @SerializedName("bottom_right_button_text")
    @Expose
    public String bottomRightButtonText = "";
    @SerializedName("bottom_left_button_text")
    @Expose
    public String bottomLeftButtonText= "";
    @SerializedName("open_wap_via")
    @Expose
    public Integer openWapVia;
    @SerializedName("install_link")
    @Expose
    public String installLink;
    /**
     * Written with writeValue, so ShopNowOutUrlModel must be a type Parcel can write, such as a
     * Parcelable or Serializable, or writing fails.
     */
    @SerializedName("out_urls")
    @Expose
    public ShopNowOutUrlModel outUrls;

    @SerializedName("bottom_right_button_action")
    @Expose
    public String bottomRightButtonAction= "";
    @SerializedName("bottom_left_button_action")
    @Expose
    public String bottomLeftButtonAction = "";


    @SerializedName("images")
    @Expose
    public List<Images> images = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAndroidLaunchVia() {
        return androidLaunchVia;
    }

    public void setAndroidLaunchVia(String androidLaunchVia) {
        this.androidLaunchVia = androidLaunchVia;
    }

    public Boolean getIsCashbackMweb() {
        return isCashbackMweb;
    }

    public void setIsCashbackMweb(Boolean isCashbackMweb) {
        this.isCashbackMweb = isCashbackMweb;
    }

    public Boolean getIsCashbackApp() {
        return isCashbackApp;
    }

    public void setIsCashbackApp(Boolean isCashbackApp) {
        this.isCashbackApp = isCashbackApp;
    }

    public Boolean getIsCashbackForPlatform() {
        return isCashbackForPlatform;
    }

    public void setIsCashbackForPlatform(Boolean isCashbackForPlatform) {
        this.isCashbackForPlatform = isCashbackForPlatform;
    }

    /**
     * Returns null when the payload had no is_cashback value.
     */
    public Boolean getIsCashback() {
        return isCashback;
    }

    public void setIsCashback(Boolean isCashback) {
        this.isCashback = isCashback;
    }

    public String getLineOne() {
        return lineOne;
    }

    public void setLineOne(String lineOne) {
        this.lineOne = lineOne;
    }

    public String getLineTwo() {
        return lineTwo;
    }

    public void setLineTwo(String lineTwo) {
        this.lineTwo = lineTwo;
    }

    public String getBottomLineOne() {
        return bottomLineOne;
    }

    public void setBottomLineOne(String bottomLineOne) {
        this.bottomLineOne = bottomLineOne;
    }

    public String getBottomRightButtonText() {
        return bottomRightButtonText;
    }

    public void setBottomRightButtonText(String bottomRightButtonText) {
        this.bottomRightButtonText = bottomRightButtonText;
    }

    public String getBottomLeftButtonText() {
        return bottomLeftButtonText;
    }

    public void setBottomLeftButtonText(String bottomLeftButtonText) {
        this.bottomLeftButtonText = bottomLeftButtonText;
    }

    public Integer getOpenWapVia() {
        return openWapVia;
    }

    public void setOpenWapVia(Integer openWapVia) {
        this.openWapVia = openWapVia;
    }

    public String getInstallLink() {
        return installLink;
    }

    public void setInstallLink(String installLink) {
        this.installLink = installLink;
    }

    public ShopNowOutUrlModel getOutUrls() {
        return outUrls;
    }

    public void setOutUrls(ShopNowOutUrlModel outUrls) {
        this.outUrls = outUrls;
    }

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    public String getBottomRightButtonAction() {
        return bottomRightButtonAction;
    }

    public void setBottomRightButtonAction(String bottomRightButtonAction) {
        this.bottomRightButtonAction = bottomRightButtonAction;
    }

    public String getBottomLeftButtonAction() {
        return bottomLeftButtonAction;
    }

    public void setBottomLeftButtonAction(String bottomLeftButtonAction) {
        this.bottomLeftButtonAction = bottomLeftButtonAction;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(packageName);
        dest.writeValue(website);
        dest.writeValue(androidLaunchVia);
        dest.writeValue(isCashbackMweb);
        dest.writeValue(isCashbackApp);
        dest.writeValue(isCashbackForPlatform);
        dest.writeValue(isCashback);
        dest.writeValue(lineOne);
        dest.writeValue(lineTwo);
        dest.writeValue(bottomLineOne);
        dest.writeValue(bottomRightButtonText);
        dest.writeValue(bottomLeftButtonText);
        dest.writeValue(openWapVia);
        dest.writeValue(installLink);
        dest.writeValue(outUrls);
        dest.writeValue(bottomRightButtonAction);
        dest.writeValue(bottomLeftButtonAction);
        // The images list goes last and is read back with readList, so each element must be a type
        // Parcel can write.
        dest.writeList(images);
    }

    public ContextualNotifDataModel(Parcel in) {
        // Each readValue cast must match the type written at the same position; a mismatch throws
        // ClassCastException.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.packageName = (String) in.readValue(String.class.getClassLoader());
        this.website = (String) in.readValue(String.class.getClassLoader());
        this.androidLaunchVia = (String) in.readValue(String.class.getClassLoader());
        this.isCashbackMweb = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isCashbackApp = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isCashbackForPlatform = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isCashback = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.lineOne = (String) in.readValue(String.class.getClassLoader());
        this.lineTwo = (String) in.readValue(String.class.getClassLoader());
        this.bottomLineOne = (String) in.readValue(String.class.getClassLoader());
        this.bottomRightButtonText = (String) in.readValue(String.class.getClassLoader());
        this.bottomLeftButtonText = (String) in.readValue(String.class.getClassLoader());
        this.openWapVia = (Integer) in.readValue(Integer.class.getClassLoader());
        this.installLink = (String) in.readValue(String.class.getClassLoader());
        this.outUrls = (ShopNowOutUrlModel) in.readValue(ShopNowOutUrlModel.class.getClassLoader());
        this.bottomRightButtonAction = (String) in.readValue(String.class.getClassLoader());
        this.bottomLeftButtonAction = (String) in.readValue(String.class.getClassLoader());
        // A failure while reading images is printed and swallowed, leaving images with whatever
        // was read so far, possibly empty, instead of failing the whole object.
        try{
            // readList fills an existing list, so one must be there to receive the images
            this.images = new ArrayList<>();
            in.readList(this.images, Images.class.getClassLoader());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lets Android rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<ContextualNotifDataModel> CREATOR = new Creator<ContextualNotifDataModel>() {
        @Override
        public ContextualNotifDataModel createFromParcel(Parcel in) {
            return new ContextualNotifDataModel(in);
        }

        @Override
        public ContextualNotifDataModel[] newArray(int size) {
            return new ContextualNotifDataModel[size];
        }
    };

    /**
     * No-arg constructor; the field initializers still apply, giving empty strings as defaults.
     */
    public ContextualNotifDataModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
