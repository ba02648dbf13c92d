/*
 * Carries page five's text, filled by Gson from snake_case JSON keys: two title lines, a main
 * image URL, body text and two inline image URLs. The same six strings can be written to and
 * restored from a Parcel, so the page can travel inside CurrencyInfoContent.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageFive implements Parcelable {

  @SerializedName("title_line_one")
  @Expose
  public String titleLineOne;
  @SerializedName("title_line_two")
  @Expose
  public String titleLineTwo;
  @SerializedName("image_url")
  @Expose
  public String imageUrl;
  @SerializedName("text")
  @Expose
  public String text;
  @SerializedName("inline_image_one")
  @Expose
  public String inline_image_one;
  @SerializedName("inline_image_two")
  @Expose
  public String inline_image_two;

  public String getImageUrl() {
    return imageUrl;
  }

  public String getInlineImageOne() {
      return inline_image_one;
  }

  public String getInlineImageTwo() {
      return inline_image_two;
  }

  public String getText() {
    return text;
  }

  public String getTitleLineOne() {
    return titleLineOne;
  }

  public String getTitleLineTwo() {
    return titleLineTwo;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setInlineImageOne(String inline_image_one) {
      this.inline_image_one = inline_image_one;
  }

    public void setInlineImageTwo(String inline_image_two) {
        this.inline_image_two = inline_image_two;
    }

  public void setText(String text) {
    this.text = text;
  }

  public void setTitleLineOne(String titleLineOne) {
    this.titleLineOne = titleLineOne;
  }

  public void setTitleLineTwo(String titleLineTwo) {
    this.titleLineTwo = titleLineTwo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes six values in a fixed order: the two titles, the image URL, the text, then the two
   * inline images. PageFive(Parcel) reads exactly this sequence.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(titleLineOne);
    dest.writeValue(titleLineTwo);
    dest.writeValue(imageUrl);
    dest.writeValue(text);
    dest.writeValue(inline_image_one);
    dest.writeValue(inline_image_two);
  }


  /**
   * Reads the six strings in the order writeToParcel wrote them. Each readValue consumes one
   * value, so a new field must be added at the same position in both methods.
   */
  public PageFive(Parcel in) {
    this.titleLineOne = (String) in.readValue(String.class.getClassLoader());
    this.titleLineTwo = (String) in.readValue(String.class.getClassLoader());
    this.imageUrl = (String) in.readValue(String.class.getClassLoader());
    this.text = (String) in.readValue(String.class.getClassLoader());
    this.inline_image_one = (String) in.readValue(String.class.getClassLoader());
    this.inline_image_two = (String) in.readValue(String.class.getClassLoader());
  }


  public PageFive() {

  }

  public static final Creator<PageFive> CREATOR = new Creator<PageFive>() {
    @Override
    public PageFive createFromParcel(Parcel source) {
      return new PageFive(source);
    }

    @Override
    public PageFive[] newArray(int size) {
      return new PageFive[size];
    }
  };

}
