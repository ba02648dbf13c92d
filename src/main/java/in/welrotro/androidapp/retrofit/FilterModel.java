/*
 * Filter options and counts for an offer list: stores, categories, offer-type totals, offer
 * ranges, banks, wallets, plain counters and display flags. Everything is Parcelable, and the
 * nested OfferTypes and RangeModel write their own fields. clone builds a deep copy by writing
 * this object into a Parcel, copying the raw bytes into a second Parcel and reading a new
 * FilterModel from it. Because of that, clone depends on writeToParcel and the Parcel constructor
 * staying in the same order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilterModel implements Parcelable, Cloneable{
    /**
     * couponCount, dealCount and cashbackCount are separate from num_coupons and num_deals; each
     * is parceled as its own int.
     */
    public int couponCount = 0;
    public int dealCount = 0;
    public int cashbackCount = 0;

    public ArrayList<StoreModel> store;
    public ArrayList<Category> category;
    public OfferTypes offer_types;
    public ArrayList<RangeModel> offer_ranges;
    public ArrayList<Bank> bank = null;
    public ArrayList<Wallet> wallet = null;
    //Number of deals
    public int num_deals = 0;
    //Number of coupons
    public int num_coupons = 0;
    public int all = 0;

    public boolean hideNewUserFlag = false;
    public boolean showOnlyCouponFlag = false;
    public boolean hideBankOffersFlag = false;
    public boolean hideWalletOffersFlag = false;
    public boolean listHasCoupons = false;

    /**
     * Order matters: three counters, five lists or nested parcelables, three more counters and
     * five flag bytes, exactly as writeToParcel writes them.
     */
    public FilterModel(Parcel in) {
        couponCount = in.readInt();
        dealCount = in.readInt();
        cashbackCount = in.readInt();
        // createTypedArrayList gives back null for a list written as null, so store, category,
        // offer_ranges, bank and wallet keep their null state across a round trip.
        store = in.createTypedArrayList(StoreModel.CREATOR);
        category = in.createTypedArrayList(Category.CREATOR);
        offer_types = in.readParcelable(OfferTypes.class.getClassLoader());
        offer_ranges = in.createTypedArrayList(RangeModel.CREATOR);
        bank = in.createTypedArrayList(Bank.CREATOR);
        wallet = in.createTypedArrayList(Wallet.CREATOR);
        num_deals = in.readInt();
        num_coupons = in.readInt();
        all = in.readInt();
        // Each flag comes from one byte, where any nonzero value means true.
        hideNewUserFlag = in.readByte() != 0;
        showOnlyCouponFlag = in.readByte() != 0;
        hideBankOffersFlag = in.readByte() != 0;
        hideWalletOffersFlag = in.readByte() != 0;
        listHasCoupons = in.readByte() != 0;
    }

    public static final Creator<FilterModel> CREATOR = new Creator<FilterModel>() {
        @Override
        public FilterModel createFromParcel(Parcel in) {
            return new FilterModel(in);
        }

        @Override
        public FilterModel[] newArray(int size) {
            return new FilterModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(couponCount);
        dest.writeInt(dealCount);
        dest.writeInt(cashbackCount);
        dest.writeTypedList(store);
        dest.writeTypedList(category);
        dest.writeParcelable(offer_types, flags);
        dest.writeTypedList(offer_ranges);
        dest.writeTypedList(bank);
        dest.writeTypedList(wallet);
        dest.writeInt(num_deals);
        dest.writeInt(num_coupons);
        dest.writeInt(all);
        dest.writeByte((byte) (hideNewUserFlag ? 1 : 0));
        dest.writeByte((byte) (showOnlyCouponFlag ? 1 : 0));
        dest.writeByte((byte) (hideBankOffersFlag ? 1 : 0));
        dest.writeByte((byte) (hideWalletOffersFlag ? 1 : 0));
        dest.writeByte((byte) (listHasCoupons ? 1 : 0));
    }

    /**
     * Per-type offer totals; its four ints are read in the same deal, coupon, cashback, all order
     * they are written.
     */
    public static class OfferTypes implements Parcelable {
        public int deal;
        public int coupon;
        public int cashback;
        public int all;

        public OfferTypes(Parcel in) {
            deal = in.readInt();
            coupon = in.readInt();
            cashback = in.readInt();
            all = in.readInt();
        }

        public static final Creator<OfferTypes> CREATOR = new Creator<OfferTypes>() {
            @Override
            public OfferTypes createFromParcel(Parcel in) {
                return new OfferTypes(in);
            }

            @Override
            public OfferTypes[] newArray(int size) {
                return new OfferTypes[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(deal);
            dest.writeInt(coupon);
            dest.writeInt(cashback);
            dest.writeInt(all);
        }
    }

    /**
     * A range label with the number of offers it covers, written as a string followed by an int.
     */
    public static class RangeModel implements Parcelable {
        public String range;
        public int num_of_offers;

        public RangeModel(Parcel in) {
            range = in.readString();
            num_of_offers = in.readInt();
        }

        public static final Creator<RangeModel> CREATOR = new Creator<RangeModel>() {
            @Override
            public RangeModel createFromParcel(Parcel in) {
                return new RangeModel(in);
            }

            @Override
            public RangeModel[] newArray(int size) {
                return new RangeModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(range);
            dest.writeInt(num_of_offers);
        }
    }

    @Override
    public Object clone() {
        // Writing with flags 0 and marshalling yields the raw bytes, so the copy shares no list or
        // nested object with the original.
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);

        byte[] bytes = parcel.marshall();

        Parcel copy = Parcel.obtain();
        copy.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data. Resetting it to 0 is needed,
        // or createFromParcel would read past the content.
        copy.setDataPosition(0);

        return FilterModel.CREATOR.createFromParcel(copy);
    }
}
