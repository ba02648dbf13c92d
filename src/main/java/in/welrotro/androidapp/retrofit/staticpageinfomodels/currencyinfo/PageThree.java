package in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo;

import android.os.Parcel;
import android.os.Parcelable;

import c.e.c.a.a_2;
import c.e.c.a.c_2;

/**
 * Page block holding one title and one image URL.
 */
public class PageThree implements Parcelable {

  @c_2("title")
  @a_2
  public String title;
  /**
   * The key string here is "ImageUrl", not "image_url" as in PageTwo, PageFour and PageFive.
   */
  @c_2("ImageUrl")
  @a_2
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
   * Reads the title first, then imageUrl, matching writeToParcel.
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
