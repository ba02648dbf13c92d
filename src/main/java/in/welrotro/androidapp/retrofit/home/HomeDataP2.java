/*
 * Holds three store lists mapped from JSON by Gson and carries them through an Android Parcel.
 * Each list is written as a presence byte, 0x01 followed by the list or 0x00 for null, in the
 * order newOnCd, highCashbackStores, topStores, and the Parcel constructor reads them back in that
 * same order. CREATOR passes the Parcel straight to that constructor, so the two methods must
 * change together.
 */
package in.welrotro.androidapp.retrofit.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import in.welrotro.androidapp.retrofit.DetailedStoreModel;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

public class HomeDataP2 implements Parcelable {

    @SerializedName(value = "new_on_cd")
    public ArrayList<StoreModel> newOnCd;

    @SerializedName(value = "high_cashback_stores")
    public ArrayList<DetailedStoreModel> highCashbackStores;

    @SerializedName(value = "top_stores")
    public ArrayList<DetailedStoreModel> topStores;


    public HomeDataP2(Parcel in) {
        // Any marker byte other than 0x01 leaves the field null, so a list only comes back when
        // the writer put 0x01 before it.
        if (in.readByte() == 0x01) {
            newOnCd = new ArrayList<StoreModel>();
            in.readList(newOnCd, StoreModel.class.getClassLoader());
        } else {
            newOnCd = null;
        }
        if (in.readByte() == 0x01) {
            highCashbackStores = new ArrayList<DetailedStoreModel>();
            in.readList(highCashbackStores, DetailedStoreModel.class.getClassLoader());
        } else {
            highCashbackStores = null;
        }
        if (in.readByte() == 0x01) {
            topStores = new ArrayList<DetailedStoreModel>();
            in.readList(topStores, DetailedStoreModel.class.getClassLoader());
        } else {
            topStores = null;
        }
    }

    /**
     * Required by the Parcelable contract; newArray returns an array of nulls for the framework to
     * fill.
     */
    public static final Creator<HomeDataP2> CREATOR = new Creator<HomeDataP2>() {
        @Override
        public HomeDataP2 createFromParcel(Parcel in) {
            return new HomeDataP2(in);
        }

        @Override
        public HomeDataP2[] newArray(int size) {
            return new HomeDataP2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null and empty are kept apart: null writes only 0x00, while an empty list writes 0x01
        // and then a zero-length list.
        if (newOnCd == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(newOnCd);
        }
        if (highCashbackStores == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(highCashbackStores);
        }
        if (topStores == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(topStores);
        }
    }
}
