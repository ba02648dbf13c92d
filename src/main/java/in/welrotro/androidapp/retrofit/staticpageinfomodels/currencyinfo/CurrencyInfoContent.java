/*
 * Groups the content of five pages, as Gson reads them from the keys page_one to page_five: one
 * object each for pages one, three, four and five, and a list of PageTwo items. When parcelled,
 * each page goes through writeValue, which stores the page's class name and calls that page's
 * writeToParcel. The constructor reads the pages back in the same order through those classes'
 * CREATOR fields.
 */
package in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrencyInfoContent implements Parcelable {

  @SerializedName("page_one")
  @Expose
  public PageOne pageOne;
  /**
   * Page two is the only page held as a list, and it stays null when its key is absent.
   */
  @SerializedName("page_two")
  @Expose
  public List<PageTwo> pageTwo = null;
  @SerializedName("page_three")
  @Expose
  public PageThree pageThree;
  @SerializedName("page_four")
  @Expose
  public PageFour pageFour;
  @SerializedName("page_five")
  @Expose
  public PageFive pageFive;

  public PageFive getPageFive() {
    return pageFive;
  }

  public PageFour getPageFour() {
    return pageFour;
  }

  public PageOne getPageOne() {
    return pageOne;
  }

  public PageThree getPageThree() {
    return pageThree;
  }

  public List<PageTwo> getPageTwo() {
    return pageTwo;
  }

  public void setPageFive(PageFive pageFive) {
    this.pageFive = pageFive;
  }

  public void setPageFour(PageFour pageFour) {
    this.pageFour = pageFour;
  }

  public void setPageOne(PageOne pageOne) {
    this.pageOne = pageOne;
  }

  public void setPageThree(PageThree pageThree) {
    this.pageThree = pageThree;
  }

  public void setPageTwo(List<PageTwo> pageTwo) {
    this.pageTwo = pageTwo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order pageOne, pageTwo, pageThree, pageFour, pageFive is the layout the Parcel constructor
   * expects, so any change here must be made there too.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(pageOne);
    dest.writeList(pageTwo);
    dest.writeValue(pageThree);
    dest.writeValue(pageFour);
    dest.writeValue(pageFive);
  }


  public CurrencyInfoContent(Parcel in) {
    this.pageOne = (PageOne) in.readValue(PageOne.class.getClassLoader());
    // Uses PageTwo's class loader so the list's elements can be recreated as PageTwo instances.
    this.pageTwo = in.readArrayList(PageTwo.class.getClassLoader());
    this.pageThree = (PageThree) in.readValue(PageThree.class.getClassLoader());
    this.pageFour = (PageFour) in.readValue(PageFour.class.getClassLoader());
    this.pageFive = (PageFive) in.readValue(PageFive.class.getClassLoader());
  }


  public CurrencyInfoContent() {

  }

  public static final Creator<CurrencyInfoContent> CREATOR = new Creator<CurrencyInfoContent>() {
    @Override
    public CurrencyInfoContent createFromParcel(Parcel source) {
      return new CurrencyInfoContent(source);
    }

    @Override
    public CurrencyInfoContent[] newArray(int size) {
      return new CurrencyInfoContent[size];
    }
  };

}
