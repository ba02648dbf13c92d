/*
 * Holds page one's content: two title lines, a subtitle and a video URL, which Gson maps from the
 * keys title_line_one, title_line_two, subtitle and video_url. It is parcelled as four strings,
 * written and read in the same order.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageOne implements Parcelable {

  @SerializedName("title_line_one")
  @Expose
  public String titleLineOne;
  @SerializedName("title_line_two")
  @Expose
  public String titleLineTwo;
  @SerializedName("subtitle")
  @Expose
  public String subtitle;
  @SerializedName("video_url")
  @Expose
  public String videoUrl;

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitleLineOne() {
    return titleLineOne;
  }

  public String getTitleLineTwo() {
    return titleLineTwo;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setTitleLineOne(String titleLineOne) {
    this.titleLineOne = titleLineOne;
  }

  public void setTitleLineTwo(String titleLineTwo) {
    this.titleLineTwo = titleLineTwo;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes titleLineOne, titleLineTwo, subtitle and videoUrl in that order, and PageOne(Parcel)
   * must read them in the same sequence.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(titleLineOne);
    dest.writeValue(titleLineTwo);
    dest.writeValue(subtitle);
    dest.writeValue(videoUrl);
  }


  /**
   * Each readValue takes the next value from the parcel, so the fields come back in the order they
   * were written.
   */
  public PageOne(Parcel in) {
    this.titleLineOne = (String) in.readValue(String.class.getClassLoader());
    this.titleLineTwo = (String) in.readValue(String.class.getClassLoader());
    this.subtitle = (String) in.readValue(String.class.getClassLoader());
    this.videoUrl = (String) in.readValue(String.class.getClassLoader());
  }


  public PageOne() {

  }

  /**
   * CurrencyInfoContent's readValue call finds this field to rebuild its pageOne object, so it
   * must stay public, static and named CREATOR.
   */
  public static final Creator<PageOne> CREATOR = new Creator<PageOne>() {
    @Override
    public PageOne createFromParcel(Parcel source) {
      return new PageOne(source);
    }

    @Override
    public PageOne[] newArray(int size) {
      return new PageOne[size];
    }
  };

}
