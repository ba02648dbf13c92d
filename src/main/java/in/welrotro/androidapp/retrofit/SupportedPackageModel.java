/*
 * Describes one package or store entry: the fields inherited from CategoryNStoreFilterList plus
 * display text, links and cashback details. It can be passed between Android components through a
 * Parcel. writeToParcel writes the superclass state first and then each field in a fixed order,
 * and the Parcel constructor reads them back in exactly that order, so the two methods must be
 * changed together. Two instances count as equal when their inherited id matches.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import app.tracking.annotations.AnalyticsTag;

public class SupportedPackageModel extends CategoryNStoreFilterList implements Parcelable {

    /**
     * Reported under the analytics name "num_offers". The no-argument constructor sets it to 0.
     */
    @AnalyticsTag(name = "num_offers")
    public int num_offers;
    public String package_name;
    public String title;
    public String description;
    public String website;
    public String buttonOneText;
    public String buttonTwoText;
    public boolean isCashbackAvailable;
    public ShopNowOutUrlModel outUrls;
    public String maxCashback;
    public String installLink;
    public Integer openWapVia;

    public SupportedPackageModel() {
        this.num_offers = 0;
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;

        // Equality looks only at the inherited id, compared with ==. Two entries with the same id
        // but different titles or links are therefore equal.
        if (object != null && object instanceof SupportedPackageModel) {
            sameSame = this.id == ((SupportedPackageModel) object).id;
        }

        return sameSame;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The superclass writes its fields first. The Parcel constructor calls super(parcel)
        // before its own reads, so both sides stay aligned.
        super.writeToParcel(parcel, i);
        parcel.writeInt(num_offers);
        parcel.writeString(package_name);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(website);
        parcel.writeString(buttonOneText);
        parcel.writeString(buttonTwoText);
        // writeValue stores a type tag before each value. The readValue calls in the constructor
        // use that tag to rebuild the Boolean, the ShopNowOutUrlModel and the possibly null
        // Integer in the same positions.
        parcel.writeValue(isCashbackAvailable);
        parcel.writeValue(outUrls);
        parcel.writeString(maxCashback);
        parcel.writeString(installLink);
        parcel.writeValue(openWapVia);
    }

    public static final Parcelable.Creator<SupportedPackageModel> CREATOR = new Parcelable.Creator<SupportedPackageModel>() {
        @Override
        public SupportedPackageModel createFromParcel(Parcel parcel) {
            return new SupportedPackageModel(parcel);
        }

        @Override
        public SupportedPackageModel[] newArray(int size) {
            return new SupportedPackageModel[size];
        }
    };

    public SupportedPackageModel(Parcel parcel) {
        super(parcel);
        num_offers = parcel.readInt();
        package_name = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        website = parcel.readString();
        buttonOneText = parcel.readString();
        buttonTwoText = parcel.readString();
        // The Boolean read here is unboxed into the primitive field. writeToParcel always writes a
        // boolean in this slot, so a value is always present to unbox.
        isCashbackAvailable = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        outUrls = (ShopNowOutUrlModel) parcel.readValue(ShopNowOutUrlModel.class.getClassLoader());
        maxCashback = parcel.readString();
        installLink = parcel.readString();
        openWapVia = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
