package in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo;

import android.os.Parcel;
import android.os.Parcelable;

import c.e.c.a.a_2;
import c.e.c.a.c_2;

/**
 * First page block: two title lines, a subtitle and a video URL, each possibly null.
 */
public class PageOne implements Parcelable {

  @c_2("title_line_one")
  @a_2
  public String titleLineOne;
  @c_2("title_line_two")
  @a_2
  public String titleLineTwo;
  @c_2("subtitle")
  @a_2
  public String subtitle;
  @c_2("video_url")
  @a_2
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
   * Write order is titleLineOne, titleLineTwo, subtitle, videoUrl. The constructor depends on this
   * order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(titleLineOne);
    dest.writeValue(titleLineTwo);
    dest.writeValue(subtitle);
    dest.writeValue(videoUrl);
  }


  /**
   * All four values are strings, so a wrong read order raises no cast error. The values simply
   * land in the wrong fields.
   */
  public PageOne(Parcel in) {
    this.titleLineOne = (String) in.readValue(String.class.getClassLoader());
    this.titleLineTwo = (String) in.readValue(String.class.getClassLoader());
    this.subtitle = (String) in.readValue(String.class.getClassLoader());
    this.videoUrl = (String) in.readValue(String.class.getClassLoader());
  }


  public PageOne() {

  }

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
