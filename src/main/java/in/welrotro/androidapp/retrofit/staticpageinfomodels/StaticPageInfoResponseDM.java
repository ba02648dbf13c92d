/*
 * Wraps a server reply: two Boolean flags plus a list of StaticPageInfoDataModel entries, which
 * Gson maps from the keys success, authenticated and staticPageInfoDataModel. The same object can
 * be parcelled by writing the flags and then the list, with each entry written through its own
 * writeToParcel.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaticPageInfoResponseDM implements Parcelable {

  /**
   * Boolean wrappers rather than primitives, so a key missing from the JSON leaves the field null
   * instead of false.
   */
  @SerializedName("success")
  @Expose
  public Boolean success;
  @SerializedName("authenticated")
  @Expose
  public Boolean authenticated;
  /**
   * Starts null and stays null if the reply has no such key, so callers of the getter must allow
   * for null.
   */
  @SerializedName("staticPageInfoDataModel")
  @Expose
  public List<StaticPageInfoDataModel> staticPageInfoDataModel = null;

  public Boolean getAuthenticated() {
    return authenticated;
  }

  public List<StaticPageInfoDataModel> getStaticPageInfoDataModel() {
    return staticPageInfoDataModel;
  }

  public Boolean getSuccess() {
    return success;
  }

  public void setAuthenticated(Boolean authenticated) {
    this.authenticated = authenticated;
  }

  public void setStaticPageInfoDataModel(List<StaticPageInfoDataModel> staticPageInfoDataModel) {
    this.staticPageInfoDataModel = staticPageInfoDataModel;
  }

  public void setSuccess(Boolean success) {
    this.success = success;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(success);
    dest.writeValue(authenticated);
    dest.writeList(staticPageInfoDataModel);
  }


  /**
   * Reads in the order the fields were written. readArrayList uses the entry class's loader so
   * each element can be rebuilt through StaticPageInfoDataModel.CREATOR, and a list written as
   * null comes back null.
   */
  public StaticPageInfoResponseDM(Parcel in) {
    this.success = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.authenticated = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.staticPageInfoDataModel = in.readArrayList(StaticPageInfoDataModel.class.getClassLoader());
  }


  public StaticPageInfoResponseDM() {

  }

  public static final Creator<StaticPageInfoResponseDM> CREATOR = new Creator<StaticPageInfoResponseDM>() {
    @Override
    public StaticPageInfoResponseDM createFromParcel(Parcel source) {
      return new StaticPageInfoResponseDM(source);
    }

    @Override
    public StaticPageInfoResponseDM[] newArray(int size) {
      return new StaticPageInfoResponseDM[size];
    }
  };

}
