/*
 * Holds one contextual notification's data as parsed from JSON by Gson, keyed by the
 * @SerializedName names, and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel form a pair: writeToParcel writes the fields in a fixed order and
 * the constructor reads them back in that same order. Any field that is added, removed or
 * reordered must therefore change in both methods together. CREATOR is what the platform calls to
 * rebuild instances and arrays. The getters and setters hand fields in and out with no checks or
 * copying.
 */
package in.welrotro.androidapp.retrofit.contextual;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import in.welrotro.androidapp.retrofit.Images;

import java.io.Serializable;
import java.util.List;

/**
 * Implements two independent mechanisms: Java serialization works from the fields by reflection
 * and checks serialVersionUID, while Parcelable uses only the hand-written constructor and
 * writeToParcel below.
 */
public class ContextualNotifDataModel implements Serializable, Parcelable {

    /**
     * Fixed stream version for Java serialization; a stream written under one value is rejected by
     * a class declaring another, so changing it breaks reading of previously serialized objects.
     */
    private static final long serialVersionUID = 3373461528135014612L;

    /**
     * The no-argument constructor lets Gson run these initializers, so string fields whose keys
     * are missing from the JSON read as empty strings rather than null; website and images start
     * out null instead.
     */
    @SerializedName("name")
    private String name = "";
    @SerializedName("package_name")
    private String packageName = "";
    @SerializedName("website")
    private String website = null;
    @SerializedName("android_launch_via")
    private String androidLaunchVia = "";
    @SerializedName("lineOne")
    private String lineOne = "";
    @SerializedName("lineTwo")
    private String lineTwo = "";
    @SerializedName("bottomLineOne")
    private String bottomLineOne = "";
    @SerializedName("bottom_right_button_text")
    private String bottomRightButtonText = "";
    @SerializedName("bottom_left_button_text")
    private String bottomLeftButtonText = "";
    @SerializedName("bottom_right_button_action")
    private String bottomRightButtonAction = "";
    @SerializedName("bottom_left_button_action")
    private String bottomLeftButtonAction = "";
    @SerializedName("images")
    private List<Images> images = null;
    @SerializedName("coupon_code")
    private String couponCode = "";
    @SerializedName("coupon_description")
    private String couponDescription = "";
    @SerializedName("coupon_notif_action")
    private String couponNotifAction = "";
    @SerializedName("coupon_notif_button_text")
    private String couponNotifButtonText = "";
    @SerializedName("coupon_title")
    private String couponTitle = "";
    @SerializedName("coupon_offer_id")
    private String couponId = "";
    @SerializedName("cashback_activated_text")
    private String activationText = "";

    /**
     * The fields from here on have no initializer, so each stays null when its key is absent. The
     * numeric fields and flags are boxed, so a missing value stays null rather than becoming 0 or
     * false, and unboxing one without a null check throws NullPointerException.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("is_cashback_mweb")
    private Boolean isCashbackMweb;
    @SerializedName("is_cashback_app")
    private Boolean isCashbackApp;
    @SerializedName("is_cashback_for_platform")
    private Boolean isCashbackForPlatform;
    @SerializedName("open_wap_via")
    private Integer openWapVia;
    @SerializedName("install_link")
    private String installLink;
    @SerializedName("is_cashback")
    private Boolean isCashback;
    @SerializedName("open_via")
    private Integer openVia;
    @SerializedName("contextual_id")
    private Integer contextualId;
    @SerializedName("notif_type")
    private String notifType;

    /**
     * Used by Gson and by code that fills the object through setters; the field initializers above
     * take effect here.
     */
    public ContextualNotifDataModel(){}

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, reading field by field in
     * exactly the write order. A single read out of step shifts every later field, giving wrong
     * values or a ClassCastException on the readValue casts.
     */
    public ContextualNotifDataModel(Parcel in) {
        // readValue reads the type tag that writeValue wrote first, so a null id comes back as
        // null rather than 0.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.packageName = in.readString();
        // readString returns null for a string written as null, so website's null default survives
        // the round trip.
        this.website = in.readString();
        this.androidLaunchVia = in.readString();
        // The three Boolean flags go through readValue as well, so null, true and false each come
        // back as written.
        this.isCashbackMweb = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isCashbackApp = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isCashbackForPlatform = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.lineOne = in.readString();
        this.lineTwo = in.readString();
        this.bottomLineOne = in.readString();
        this.bottomRightButtonText = in.readString();
        this.bottomLeftButtonText = in.readString();
        this.openWapVia = (Integer) in.readValue(Integer.class.getClassLoader());
        this.installLink = in.readString();
        this.bottomRightButtonAction = in.readString();
        this.bottomLeftButtonAction = in.readString();
        this.isCashback = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // createTypedArrayList rebuilds each element with Images.CREATOR. A list written as null
        // comes back as null, and an empty list comes back as a new empty ArrayList.
        this.images = in.createTypedArrayList(Images.CREATOR);
        this.couponCode = in.readString();
        this.couponDescription = in.readString();
        this.couponNotifAction = in.readString();
        this.couponNotifButtonText = in.readString();
        this.couponTitle = in.readString();
        this.couponId = in.readString();
        this.openVia = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activationText = in.readString();
        this.contextualId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.notifType = in.readString();
    }

    public String getActivationText() {
        return activationText;
    }

    public String getAndroidLaunchVia() {
        return androidLaunchVia;
    }

    public String getBottomLeftButtonAction() {
        return bottomLeftButtonAction;
    }

    public String getBottomLeftButtonText() {
        return bottomLeftButtonText;
    }

    public String getBottomLineOne() {
        return bottomLineOne;
    }

    public String getBottomRightButtonAction() {
        return bottomRightButtonAction;
    }

    public String getBottomRightButtonText() {
        return bottomRightButtonText;
    }

    public Integer getContextualId() {
        return contextualId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponNotifAction() {
        return couponNotifAction;
    }

    public String getCouponNotifButtonText() {
        return couponNotifButtonText;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object and
     * in any later parcel.
     */
    public List<Images> getImages() {
        return images;
    }

    public String getInstallLink() {
        return installLink;
    }

    /**
     * May return null when the JSON omitted is_cashback; writing it straight into an if condition
     * unboxes it and throws on null.
     */
    public Boolean getIsCashback() {
        return isCashback;
    }

    public Boolean getIsCashbackApp() {
        return isCashbackApp;
    }

    public Boolean getIsCashbackForPlatform() {
        return isCashbackForPlatform;
    }

    public Boolean getIsCashbackMweb() {
        return isCashbackMweb;
    }

    public String getLineOne() {
        return lineOne;
    }

    public String getLineTwo() {
        return lineTwo;
    }

    public String getName() {
        return name;
    }

    public String getNotifType() {
        return notifType;
    }

    public Integer getOpenVia() {
        return openVia;
    }

    public Integer getOpenWapVia() {
        return openWapVia;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getWebsite() {
        return website;
    }

    public void setActivationText(String activationText) {
        this.activationText = activationText;
    }

    public void setAndroidLaunchVia(String androidLaunchVia) {
        this.androidLaunchVia = androidLaunchVia;
    }

    public void setBottomLeftButtonAction(String bottomLeftButtonAction) {
        this.bottomLeftButtonAction = bottomLeftButtonAction;
    }

    public void setBottomLeftButtonText(String bottomLeftButtonText) {
        this.bottomLeftButtonText = bottomLeftButtonText;
    }

    public void setBottomLineOne(String bottomLineOne) {
        this.bottomLineOne = bottomLineOne;
    }

    public void setBottomRightButtonAction(String bottomRightButtonAction) {
        this.bottomRightButtonAction = bottomRightButtonAction;
    }

    public void setBottomRightButtonText(String bottomRightButtonText) {
        this.bottomRightButtonText = bottomRightButtonText;
    }

    public void setContextualId(Integer contextualId) {
        this.contextualId = contextualId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponNotifAction(String couponNotifAction) {
        this.couponNotifAction = couponNotifAction;
    }

    public void setCouponNotifButtonText(String couponNotifButtonText) {
        this.couponNotifButtonText = couponNotifButtonText;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits to that list change this
     * object.
     */
    public void setImages(List<Images> images) {
        this.images = images;
    }

    public void setInstallLink(String installLink) {
        this.installLink = installLink;
    }

    public void setIsCashback(Boolean isCashback) {
        this.isCashback = isCashback;
    }

    public void setIsCashbackApp(Boolean isCashbackApp) {
        this.isCashbackApp = isCashbackApp;
    }

    public void setIsCashbackForPlatform(Boolean isCashbackForPlatform) {
        this.isCashbackForPlatform = isCashbackForPlatform;
    }

    public void setIsCashbackMweb(Boolean isCashbackMweb) {
        this.isCashbackMweb = isCashbackMweb;
    }

    public void setLineOne(String lineOne) {
        this.lineOne = lineOne;
    }

    public void setLineTwo(String lineTwo) {
        this.lineTwo = lineTwo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifType(String notifType) {
        this.notifType = notifType;
    }

    public void setOpenVia(Integer openVia) {
        this.openVia = openVia;
    }

    public void setOpenWapVia(Integer openWapVia) {
        this.openWapVia = openWapVia;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag in front of each boxed value, which lets a null Integer or
        // Boolean be written and read back as null. Every writeValue here must line up with a
        // readValue at the same position in the constructor.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        dest.writeString(this.website);
        dest.writeString(this.androidLaunchVia);
        dest.writeValue(this.isCashbackMweb);
        dest.writeValue(this.isCashbackApp);
        dest.writeValue(this.isCashbackForPlatform);
        dest.writeString(this.lineOne);
        dest.writeString(this.lineTwo);
        dest.writeString(this.bottomLineOne);
        dest.writeString(this.bottomRightButtonText);
        dest.writeString(this.bottomLeftButtonText);
        dest.writeValue(this.openWapVia);
        dest.writeString(this.installLink);
        dest.writeString(this.bottomRightButtonAction);
        dest.writeString(this.bottomLeftButtonAction);
        dest.writeValue(this.isCashback);
        // writeTypedList writes the size and then each Images element through its own
        // writeToParcel, with no class names. The reader must therefore supply Images.CREATOR, as
        // the constructor does.
        dest.writeTypedList(this.images);
        dest.writeString(this.couponCode);
        dest.writeString(this.couponDescription);
        dest.writeString(this.couponNotifAction);
        dest.writeString(this.couponNotifButtonText);
        dest.writeString(this.couponTitle);
        dest.writeString(this.couponId);
        dest.writeValue(this.openVia);
        dest.writeString(this.activationText);
        dest.writeValue(this.contextualId);
        dest.writeString(this.notifType);
    }

    /**
     * The platform calls createFromParcel to rebuild one object through the Parcel constructor,
     * and newArray to allocate arrays when unparcelling arrays of this type.
     */
    public static final Parcelable.Creator<ContextualNotifDataModel> CREATOR = new Parcelable.Creator<ContextualNotifDataModel>() {
        @Override
        public ContextualNotifDataModel createFromParcel(Parcel source) {
            return new ContextualNotifDataModel(source);
        }

        @Override
        public ContextualNotifDataModel[] newArray(int size) {
            // Returns an array of nulls of the requested size; the caller fills it.
            return new ContextualNotifDataModel[size];
        }
    };
}
