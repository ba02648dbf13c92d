/*
 * Featured offer banners with their shared height and width, passed between Android components as
 * Parcels. The outer model writes its two sizes, then a presence byte and, if present, the banner
 * list. Each BannerModel in turn writes its id, strings and boolean flags in a fixed order that
 * its Parcel constructor reads back.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import app.tracking.annotations.AnalyticsTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class representing the featured offer banners
 */

public class FeaturedOfferModel implements Parcelable{

    public int banner_height = 0;
    public int banner_width = 0;
    public List<BannerModel> banners = null;

    /**
     * The banners list is preceded by a presence byte, 0x01 when a list follows and 0x00 for null.
     * This lets null survive the round trip instead of becoming an empty list. The order is
     * banner_height, banner_width, flag, list, as in writeToParcel.
     */
    public FeaturedOfferModel(Parcel in) {
        this.banner_height = in.readInt();
        this.banner_width = in.readInt();
        if (in.readByte() == 0x01) {
            this.banners = new ArrayList<BannerModel>();
            in.readList(this.banners, BannerModel.class.getClassLoader());
        } else {
            this.banners = null;
        }
    }

    public static final Creator<FeaturedOfferModel> CREATOR = new Creator<FeaturedOfferModel>() {
        @Override
        public FeaturedOfferModel createFromParcel(Parcel in) {
            return new FeaturedOfferModel(in);
        }

        @Override
        public FeaturedOfferModel[] newArray(int size) {
            return new FeaturedOfferModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.banner_height);
        dest.writeInt(this.banner_width);
        // The 0x00/0x01 flag written here is the one the Parcel constructor tests before reading a
        // list.
        if (banners == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each banner as a generic value, including its class name, which is
            // why the reading side passes BannerModel's class loader to readList.
            dest.writeList(this.banners);
        }
    }

    /**
     * A single banner: id and title carry analytics tags, and the target URL is paired with flags
     * for custom tab, webview and login handling.
     */
    public static class BannerModel implements Parcelable{

        @AnalyticsTag(name = "offer_id")
        public long id;
        @AnalyticsTag(name = "offer_title")
        public String title;
        public String description;
        public String entity;
        public String cover_image_url;
        public String target_url;
        public boolean isCustomTabUrl = false;
        public boolean open_in_webview = false;
        public String webview_title;
        public boolean is_login_required = false;

        /**
         * Reads fields in the order writeToParcel writes them; booleans travel as single bytes,
         * and any nonzero byte reads back as true.
         */
        public BannerModel(Parcel in) {
            this.id = in.readLong();
            this.title = in.readString();
            this.description = in.readString();
            this.entity = in.readString();
            this.cover_image_url = in.readString();
            this.target_url = in.readString();
            this.isCustomTabUrl = in.readByte() != 0; //isCustomTabUrl == true if byte != 0;
            this.open_in_webview = in.readByte() != 0;
            // webview_title sits between two flag bytes, so moving either the string or a flag on
            // one side shifts every later read.
            this.webview_title = in.readString();
            this.is_login_required = in.readByte() != 0;
        }

        public static final Creator<BannerModel> CREATOR = new Creator<BannerModel>() {
            @Override
            public BannerModel createFromParcel(Parcel in) {
                return new BannerModel(in);
            }

            @Override
            public BannerModel[] newArray(int size) {
                return new BannerModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeString(this.entity);
            dest.writeString(this.cover_image_url);
            dest.writeString(this.target_url);
            // Each boolean is written as 1 or 0, matching the nonzero test on the reading side.
            dest.writeByte((byte) (isCustomTabUrl ? 1 : 0));
            dest.writeByte((byte) (open_in_webview ? 1 : 0));
            dest.writeString(this.webview_title);
            dest.writeByte((byte) (is_login_required ? 1 : 0));

        }
    }
}
