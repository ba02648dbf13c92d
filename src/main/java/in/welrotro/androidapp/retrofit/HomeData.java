/*
 * Groups a home payload: banner and best-offer objects plus top and recently visited store and
 * category lists. Gson fills it from JSON, and it is passed between components as a Parcel.
 * Objects go through writeValue/readValue and lists through writeList/readArrayList, in one fixed
 * order that both directions share.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData implements Parcelable {
    @Expose
    @SerializedName("banners")
    public FeaturedOfferModel banners;

    @Expose
    @SerializedName("best_offers")
    public BestOffers bestOffers;

    /**
     * Starts null, so code reading this list must handle a response without the top_stores key.
     */
    @Expose
    @SerializedName("top_stores")
    public List<HighCashBackStores> topStores = null;

    @Expose
    @SerializedName("top_categories")
    public List<Category> topCategories = null;

    @Expose
    @SerializedName("recently_visited_stores")
    public List<HighCashBackStores> recentlyVisitedStores;

    @Expose
    @SerializedName("recently_visited_categories")
    public List<Category> recentlyVisitedCategories;

    /**
     * Gson can use this constructor; every list stays null until it is set or parsed.
     */
    public HomeData() {}

    public FeaturedOfferModel getBanners() {
        return banners;
    }

    public BestOffers getBestOffers() {
        return bestOffers;
    }

    public List<Category> getRecentlyVisitedCategories() {
        return recentlyVisitedCategories;
    }

    public List<HighCashBackStores> getRecentlyVisitedStores() {
        return recentlyVisitedStores;
    }

    public List<Category> getTopCategories() {
        return topCategories;
    }

    public List<HighCashBackStores> getTopStores() {
        return topStores;
    }

    public void setBanners(FeaturedOfferModel banners) {
        this.banners = banners;
    }

    public void setBestOffers(BestOffers bestOffers) {
        this.bestOffers = bestOffers;
    }

    public void setRecentlyVisitedCategories(List<Category> recentlyVisitedCategories) {
        this.recentlyVisitedCategories = recentlyVisitedCategories;
    }

    public void setRecentlyVisitedStores(List<HighCashBackStores> recentlyVisitedStores) {
        this.recentlyVisitedStores = recentlyVisitedStores;
    }

    public void setTopCategories(List<Category> topCategories) {
        this.topCategories = topCategories;
    }

    public void setTopStores(List<HighCashBackStores> topStores) {
        this.topStores = topStores;
    }

    /**
     * Reads in the order writeToParcel wrote: the two objects first, then categories before stores
     * for both the top and the recently visited pairs. This differs from the field declaration
     * order.
     */
    public HomeData(Parcel in) {
        // readValue reads the type tag and class name that writeValue stored, then uses the given
        // class loader to locate that class.
        banners = (FeaturedOfferModel) in.readValue(FeaturedOfferModel.class.getClassLoader());
        bestOffers = (BestOffers) in.readValue(OfferModel.class.getClassLoader());
        // readArrayList returns a raw ArrayList, so element types are not checked on assignment.
        topCategories = in.readArrayList(Category.class.getClassLoader());
        topStores = in.readArrayList(StoreModel.class.getClassLoader());
        recentlyVisitedCategories = in.readArrayList(StoreModel.class.getClassLoader());
        recentlyVisitedStores = in.readArrayList(StoreModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, which lets a null banners or bestOffers
        // come back as null.
        dest.writeValue(banners);
        dest.writeValue(bestOffers);
        dest.writeList(topCategories);
        dest.writeList(topStores);
        dest.writeList(recentlyVisitedCategories);
        dest.writeList(recentlyVisitedStores);
    }

    public static final Creator<HomeData> CREATOR = new Creator<HomeData>() {
        @Override
        public HomeData createFromParcel(Parcel in) {
            return new HomeData(in);
        }

        @Override
        public HomeData[] newArray(int size) {
            return new HomeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
