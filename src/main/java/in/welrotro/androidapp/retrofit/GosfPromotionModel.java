/*
 * Carries one store's sale details and its offers, written to a Parcel and rebuilt from one. Both
 * directions use the same fixed order: the int id, four strings, then the typed offer list.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GosfPromotionModel implements Parcelable {
    public int store_id;
    public String store_name,sale_name, sale_dates, sale_logo_url;
    public List<OfferModel> offers;

    /**
     * Leaves every field at its default, so offers stays null until it is assigned.
     */
    public GosfPromotionModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(store_id);
        dest.writeString(store_name);
        dest.writeString(sale_name);
        dest.writeString(sale_dates);
        dest.writeString(sale_logo_url);
        dest.writeTypedList(offers);
    }

    public static final Parcelable.Creator<GosfPromotionModel> CREATOR= new Parcelable.Creator<GosfPromotionModel>(){
        public GosfPromotionModel createFromParcel(Parcel source){
            return new GosfPromotionModel(source);
        }

        public GosfPromotionModel[] newArray(int size){
            return new GosfPromotionModel[size];
        }

    };

    /**
     * Mirrors writeToParcel field for field. createTypedArrayList builds each OfferModel through
     * OfferModel.CREATOR and returns them in an ArrayList.
     */
    public GosfPromotionModel(Parcel in){
        this.store_id = in.readInt();
        this.store_name = in.readString();
        this.sale_name = in.readString();
        this.sale_dates = in.readString();
        this.sale_logo_url = in.readString();
        this.offers = in.createTypedArrayList(OfferModel.CREATOR);
    }

}
