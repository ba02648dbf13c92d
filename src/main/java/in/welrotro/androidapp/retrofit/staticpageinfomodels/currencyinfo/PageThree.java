/*
 * Holds page three's title and image URL, which Gson reads from JSON and which are parcelled as
 * two strings in the order title, imageUrl.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageThree implements Parcelable {

  @SerializedName("title")
  @Expose
  public String title;
  /**
   * Gson matches this key case-sensitively as "ImageUrl", unlike the "image_url" key used by the
   * other page classes.
   */
  @SerializedName("ImageUrl")
  @Expose
  public String imageUrl;

  public String getImageUrl() {
    return imageUrl;
  }

  public String getTitle() {
    return title;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(title);
    dest.writeValue(imageUrl);
  }


  /**
   * Reads title first and imageUrl second, matching writeToParcel. A null written for either field
   * comes back null.
   */
  public PageThree(Parcel in) {
    this.title = (String) in.readValue(String.class.getClassLoader());
    this.imageUrl = (String) in.readValue(String.class.getClassLoader());
  }


  public PageThree() {

  }

  public static final Creator<PageThree> CREATOR = new Creator<PageThree>() {
    @Override
    public PageThree createFromParcel(Parcel source) {
      return new PageThree(source);
    }

    @Override
    public PageThree[] newArray(int size) {
      return new PageThree[size];
    }
  };

}
