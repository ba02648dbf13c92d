/*
 * Holds one entry of page two: a title, a heading and an image URL, mapped by Gson from JSON keys.
 * CurrencyInfoContent keeps a list of these and parcels them with writeList, which calls this
 * class's writeToParcel for each element.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageTwo implements Parcelable {

  @SerializedName("title")
  @Expose
  public String title;
  @SerializedName("heading")
  @Expose
  public String heading;
  @SerializedName("image_url")
  @Expose
  public String imageUrl;

  public String getHeading() {
    return heading;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getTitle() {
    return title;
  }

  public void setHeading(String heading) {
    this.heading = heading;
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

  /**
   * Writes title, heading and imageUrl in that order, and PageTwo(Parcel) reads the same sequence.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(title);
    dest.writeValue(heading);
    dest.writeValue(imageUrl);
  }


  public PageTwo(Parcel in) {
    this.title = (String) in.readValue(String.class.getClassLoader());
    this.heading = (String) in.readValue(String.class.getClassLoader());
    this.imageUrl = (String) in.readValue(String.class.getClassLoader());
  }


  public PageTwo() {

  }

  /**
   * When CurrencyInfoContent reads its list back with readArrayList, this creator rebuilds each
   * element.
   */
  public static final Creator<PageTwo> CREATOR = new Creator<PageTwo>() {
    @Override
    public PageTwo createFromParcel(Parcel source) {
      return new PageTwo(source);
    }

    @Override
    public PageTwo[] newArray(int size) {
      return new PageTwo[size];
    }
  };

}
