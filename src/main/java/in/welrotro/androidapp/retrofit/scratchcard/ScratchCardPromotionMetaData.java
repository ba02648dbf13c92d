/*
 * Summary figures for scratch-card promotions: card counts, bonus totals, background and title
 * strings, and a nested no-cards text block. Gson fills it from promotion_meta. writeToParcel and
 * the Parcel constructor copy all twelve values in one fixed order.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScratchCardPromotionMetaData implements Parcelable {

    public String background;

    /**
     * Several Java names differ from their JSON keys. The SerializedName value, not the field
     * name, decides which key is read.
     */
    @SerializedName("img_text_bg_color") public String amountBgColor;

    /**
     * Each count is taken as sent; nothing here checks that totalCards matches the other counts.
     */
    @SerializedName("total_unscratched_cards") public int totalUnscratchedCards;

    @SerializedName("total_scratched_cards")
    public int totalScratchedCards;

    @SerializedName("total_locked_scratched_cards") public int totalUnlockedCards;

    @SerializedName("total_cards") public int totalCards;

    /**
     * The bonus totals are floats, so they are parcelled with writeFloat and read back with
     * readFloat at the same position.
     */
    @SerializedName("total_pending_bonus") public float totalPendingBonus;

    @SerializedName("total_confirmed_bonus") public float totalConfirmedBonus;

    @SerializedName("total_bonus") public float totalBonus;

    @SerializedName("no_cards_screen") public NoScratchCardsData noCardsData;

    public String title;

    @SerializedName("non_active_title")
    public String nonActiveTitle;

    public ScratchCardPromotionMetaData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.background);
        dest.writeString(this.amountBgColor);
        dest.writeInt(this.totalUnscratchedCards);
        dest.writeInt(this.totalScratchedCards);
        dest.writeInt(this.totalUnlockedCards);
        dest.writeInt(this.totalCards);
        dest.writeFloat(this.totalPendingBonus);
        dest.writeFloat(this.totalConfirmedBonus);
        dest.writeFloat(this.totalBonus);
        // writeParcelable records the nested object's class so readParcelable can rebuild it, and
        // a null noCardsData comes back as null.
        dest.writeParcelable(this.noCardsData, flags);
        dest.writeString(this.title);
        dest.writeString(this.nonActiveTitle);
    }

    /**
     * The order here must match writeToParcel exactly: two strings, four ints, three floats, the
     * nested object, then two strings.
     */
    public ScratchCardPromotionMetaData(Parcel in) {
        this.background = in.readString();
        this.amountBgColor = in.readString();
        this.totalUnscratchedCards = in.readInt();
        this.totalScratchedCards = in.readInt();
        this.totalUnlockedCards = in.readInt();
        this.totalCards = in.readInt();
        this.totalPendingBonus = in.readFloat();
        this.totalConfirmedBonus = in.readFloat();
        this.totalBonus = in.readFloat();
        this.noCardsData = in.readParcelable(NoScratchCardsData.class.getClassLoader());
        this.title = in.readString();
        this.nonActiveTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScratchCardPromotionMetaData> CREATOR = new Creator<ScratchCardPromotionMetaData>() {
        @Override
        public ScratchCardPromotionMetaData createFromParcel(Parcel in) {
            return new ScratchCardPromotionMetaData(in);
        }

        @Override
        public ScratchCardPromotionMetaData[] newArray(int size) {
            return new ScratchCardPromotionMetaData[size];
        }
    };
}
