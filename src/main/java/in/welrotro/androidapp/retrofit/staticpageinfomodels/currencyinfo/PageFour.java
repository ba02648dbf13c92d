/*
 * Holds page four's content, which Gson maps from snake_case keys onto camelCase fields: two title
 * lines, an image URL, body text and two inline image URLs. It has the same fields and parcel
 * layout as PageFive but is a separate type, so CurrencyInfoContent restores each page through its
 * own CREATOR.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageFour implements Parcelable {

  /**
   * Every field is a String that stays null when its key is missing from the JSON.
   */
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
  public String inlineImageOne;
  @SerializedName("inline_image_two")
  @Expose
  public String inlineImageTwo;

  public String getImageUrl() {
    return imageUrl;
  }

  public String getInlineImageOne() {
    return inlineImageOne;
  }

  public String getInlineImageTwo() {
    return inlineImageTwo;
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

  public void setInlineImageOne(String inlineImageOne) {
    this.inlineImageOne = inlineImageOne;
  }

  public void setInlineImageTwo(String inlineImageTwo) {
    this.inlineImageTwo = inlineImageTwo;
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
   * The order is titleLineOne, titleLineTwo, imageUrl, text, inlineImageOne, inlineImageTwo, and
   * the Parcel constructor depends on this exact sequence.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(titleLineOne);
    dest.writeValue(titleLineTwo);
    dest.writeValue(imageUrl);
    dest.writeValue(text);
    dest.writeValue(inlineImageOne);
    dest.writeValue(inlineImageTwo);
  }


  /**
   * Reads the six values back one after another, and a null written by writeValue comes back null.
   * If the two methods disagree on order, values land in the wrong fields without any error,
   * because all six are Strings and every cast succeeds.
   */
  public PageFour(Parcel in) {
    this.titleLineOne = (String) in.readValue(String.class.getClassLoader());
    this.titleLineTwo = (String) in.readValue(String.class.getClassLoader());
    this.imageUrl = (String) in.readValue(String.class.getClassLoader());
    this.text = (String) in.readValue(String.class.getClassLoader());
    this.inlineImageOne = (String) in.readValue(String.class.getClassLoader());
    this.inlineImageTwo = (String) in.readValue(String.class.getClassLoader());
  }


  public PageFour() {

  }

  public static final Creator<PageFour> CREATOR = new Creator<PageFour>() {
    @Override
    public PageFour createFromParcel(Parcel source) {
      return new PageFour(source);
    }

    @Override
    public PageFour[] newArray(int size) {
      return new PageFour[size];
    }
  };

}
