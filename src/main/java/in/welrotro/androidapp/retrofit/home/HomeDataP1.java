/*
 * Holds one block of fields mapped from JSON by Gson through the @SerializedName keys, and
 * flattens itself into an Android Parcel so it can be handed between components. writeToParcel and
 * the Parcel constructor must walk the fields in the same order: banners, promotionalBanner,
 * youtubeShortsModel, the funzone flag, then favStores, exclusiveOffers and expiringOffers, each
 * list behind a one-byte presence marker. CREATOR rebuilds an instance by calling the Parcel
 * constructor, so any field added here needs a matching write and read in the same position.
 */
package in.welrotro.androidapp.retrofit.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import in.welrotro.androidapp.retrofit.FeaturedOfferModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.YoutubeShortsModel;

import java.util.ArrayList;

public class HomeDataP1 implements Parcelable {

    @SerializedName(value = "slider_banner")
    public FeaturedOfferModel banners;

    @SerializedName(value = "promotional_banner")
    public FeaturedOfferModel promotionalBanner;

    @SerializedName(value = "can_show_funzone")
    public boolean can_show_funzone;

    @SerializedName(value = "youtube_shorts")
    public YoutubeShortsModel youtubeShortsModel;

    @SerializedName(value = "fav_stores")
    public ArrayList<StoreModel> favStores;

    @SerializedName(value = "exclusive_offers")
    public ArrayList<OfferModel> exclusiveOffers;

    @SerializedName(value = "expiring_offers")
    public ArrayList<OfferModel> expiringOffers;

    public HomeDataP1(Parcel in) {
        // Paired with writeValue in writeToParcel, which writes a type tag before the object;
        // reading this field with readParcelable instead would misread the stream.
        banners = (FeaturedOfferModel) in.readValue(FeaturedOfferModel.class.getClassLoader());
        promotionalBanner = in.readParcelable(FeaturedOfferModel.class.getClassLoader());
        youtubeShortsModel = in.readParcelable(YoutubeShortsModel.class.getClassLoader());
        // The flag travels as a byte: the writer puts 0x01 or 0x00, and any nonzero byte reads
        // back as true.
        can_show_funzone = in.readByte() != 0;
        // A 0x01 marker means a list follows; any other byte means the field was null. This keeps
        // null apart from empty: an empty favStores writes 0x01 plus an empty list and comes back
        // as an empty list, not null.
        if (in.readByte() == 0x01) {
            favStores = new ArrayList<StoreModel>();
            in.readList(favStores, StoreModel.class.getClassLoader());
        } else {
            favStores = null;
        }
        if (in.readByte() == 0x01) {
            exclusiveOffers = new ArrayList<OfferModel>();
            in.readList(exclusiveOffers, OfferModel.class.getClassLoader());
        } else {
            exclusiveOffers = null;
        }
        if (in.readByte() == 0x01) {
            expiringOffers = new ArrayList<OfferModel>();
            in.readList(expiringOffers, OfferModel.class.getClassLoader());
        } else {
            expiringOffers = null;
        }
    }

    public static final Creator<HomeDataP1> CREATOR = new Creator<HomeDataP1>() {
        @Override
        public HomeDataP1 createFromParcel(Parcel in) {
            return new HomeDataP1(in);
        }

        @Override
        public HomeDataP1[] newArray(int size) {
            return new HomeDataP1[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(banners);
        dest.writeParcelable(promotionalBanner, flags);
        dest.writeParcelable(youtubeShortsModel, flags);
        dest.writeByte((byte) (can_show_funzone ? 0x01 : 0x00));
        if (favStores == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(favStores);
        }
        if (exclusiveOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(exclusiveOffers);
        }
        if (expiringOffers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(expiringOffers);
        }
    }
}
