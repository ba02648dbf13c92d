/*
 * Full offer details built on OfferModel: coupon code, comments, description text, cashback stores
 * and per-channel redemption details, with Parcel support for passing between Android components.
 * The Parcel constructor and writeToParcel must stay in lockstep, each handling the OfferModel
 * part first and then the same fields in the same order. The other methods are read-only queries
 * over redemption_details, which holds optional desktop, wap and app entries, each with an
 * optional max_cashback. Most of them treat a missing entry as an absent channel, and the cashback
 * getters and comparisons catch the resulting exceptions instead of checking for null.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import in.welrotro.androidapp.retrofit.responsemodels.CashbackModel;
import in.welrotro.androidapp.retrofit.responsemodels.RedemptionDetailsModel;

import java.util.ArrayList;
import java.util.Date;

public class DetailedOfferModel extends OfferModel implements Parcelable{
    public String coupon_code;
    /**
     * The Parcel constructor overwrites these defaults, because it reads both values back from the
     * stream.
     */
    public int login_to_redeem = 1;
    public int launch_store_app = 0;
    public int total_comments;
    public CommentModel latest_comment;
    public String description;
    public String bulleted_description;// Falls back to 'description' variable when empty
    public ArrayList<StoreModel> cashback_stores;
    public Date verification_date;
    public String terms_conditions;
    public boolean showCashBackRules = true;
    public RedemptionDetailsModel redemption_details;

    /**
     * Fields are read in the exact sequence writeToParcel writes them, which differs from their
     * declaration order; description, for example, comes after cashback_stores.
     */
    public DetailedOfferModel(Parcel in) {
        super(in);
        coupon_code = in.readString();
        total_comments = in.readInt();
        latest_comment = in.readParcelable(CommentModel.class.getClassLoader());
        cashback_stores = in.createTypedArrayList(StoreModel.CREATOR);
        description = in.readString();
        terms_conditions = in.readString();
        login_to_redeem = in.readInt();
        launch_store_app = in.readInt();
        showCashBackRules = in.readByte() != 0; //showCashBackRules == true if byte != 0
        redemption_details = in.readParcelable(RedemptionDetailsModel.class.getClassLoader());
        bulleted_description = in.readString();
    }

    public static final Creator<DetailedOfferModel> CREATOR = new Creator<DetailedOfferModel>() {
        @Override
        public DetailedOfferModel createFromParcel(Parcel in) {
            return new DetailedOfferModel(in);
        }

        @Override
        public DetailedOfferModel[] newArray(int size) {
            return new DetailedOfferModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(coupon_code);
        dest.writeInt(total_comments);
        dest.writeParcelable(latest_comment, flags);
        dest.writeTypedList(cashback_stores);
        dest.writeString(description);
        dest.writeString(terms_conditions);
        dest.writeInt(login_to_redeem);
        dest.writeInt(launch_store_app);
        dest.writeByte((byte) (showCashBackRules ? 1 : 0));
        dest.writeParcelable(redemption_details, flags);
        dest.writeString(bulleted_description);
    }

    /**
     * Only the exact value 1 means login is required; 0, 2 or any other number yields false.
     */
    public boolean getLoginToRedeem(){
        return login_to_redeem == 1 ? true : false;
    }

    public boolean hasRedemptions(){
        if(this.redemption_details != null){
            return this.redemption_details.hasRedemptions();
        }
        return false;
    }

    public String getDescription(){
        return description;
    }

    /**
     * Uses the bulleted text only when it is requested and non-empty; for example (true, "") and
     * (false, anything) both return description.
     */
    public String getDescription(boolean showBulltedDescription){
        return (showBulltedDescription && !TextUtils.isEmpty(bulleted_description)) ? bulleted_description : description;
    }

    /**
     * Returns false when redemption_details is null, and true when all three channels are null or
     * all three exist without max_cashback. It returns false as soon as any channel has a
     * max_cashback, and true otherwise, for example when only desktop is present with a null
     * max_cashback.
     */
    public boolean noCashBack(){
        if(this.redemption_details != null){
            if(this.redemption_details.desktop == null && this.redemption_details.wap == null && this.redemption_details.app == null)
                return true;

            if(this.redemption_details.desktop != null && this.redemption_details.app != null && this.redemption_details.wap != null){
                if(this.redemption_details.desktop.max_cashback == null && this.redemption_details.wap.max_cashback == null && this.redemption_details.app.max_cashback == null)
                    return true;
            }

            if(this.redemption_details.wap != null && this.redemption_details.wap.max_cashback != null){
                return false;
            }

            if(this.redemption_details.app != null && this.redemption_details.app.max_cashback != null){
                return false;
            }

            if(this.redemption_details.desktop != null && this.redemption_details.desktop.max_cashback != null) {
                return false;
            }

            return true;
        }
        return false;
    }

    //If there is only desktop redemption, the offer will be valid on desktop site only
    public boolean offerValidOnlyOnDesktop(){
        return (this.redemption_details != null && this.redemption_details.desktop != null && this.redemption_details.wap == null && this.redemption_details.app== null);
    }

    public boolean redeemableOnWap(){
        return (this.redemption_details != null && this.redemption_details.wap != null);
    }

    public boolean redeemableOnApp(){
        return (this.redemption_details != null && this.redemption_details.app != null);
    }

    /**
     * Any exception, including the NullPointerException raised when redemption_details or the app
     * entry is null, becomes a null result. getWapCashback and getDesktopCashback follow the same
     * pattern.
     */
    public String getAppCashback(){
        try {
            return redemption_details.app.getCashBack();
        }
        catch (Exception ex){
            return null;
        }
    }

    public String getWapCashback(){
        try {
            return redemption_details.wap.getCashBack();
        }
        catch (Exception ex){
            return null;
        }
    }

    public String getDesktopCashback(){
        try {
            return redemption_details.desktop.getCashBack();
        }
        catch (Exception ex){
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reading desktop.max_cashback throws when redemption_details or desktop is null, and the
     * catch turns that into false.
     */
    public boolean isDesktopCashbackBest() {
        try {
            CashbackModel desktopCashBack = redemption_details.desktop.max_cashback;
            if(desktopCashBack == null && this.redemption_details.app == null && this.redemption_details.wap == null)
                return false;
            // Desktop wins outright when it has a cashback and both app and wap exist but carry
            // none.
            if(desktopCashBack != null && this.redemption_details.app != null && this.redemption_details.app.max_cashback == null && this.redemption_details.wap != null && this.redemption_details.wap.max_cashback == null){
                return true;
            }
            // Otherwise desktop must match each other channel's type and beat its value strictly:
            // desktop 10, app 8 and wap 5 of one type give true, while app 10 gives false. A null
            // app or wap entry or max_cashback throws and ends in false.
            if(this.redemption_details.app.max_cashback.type.equals(desktopCashBack.type) && desktopCashBack.value > this.redemption_details.app.max_cashback.value){
                if(this.redemption_details.wap.max_cashback.type.equals(desktopCashBack.type) && desktopCashBack.value > this.redemption_details.wap.max_cashback.value){
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /*
    True if all cashbacks (desktop, wap, app) have the same value and type
     */
    public boolean cashBackEqual(){
        // Any null along the desktop, app or wap chain throws and is caught, so the result can be
        // true only when all three channels and their max_cashback values exist.
        try {
            CashbackModel desktopCashBack = redemption_details.desktop.max_cashback;
            if(redemption_details.app.max_cashback.type.equals(desktopCashBack.type) && desktopCashBack.value == this.redemption_details.app.max_cashback.value){
                if(this.redemption_details.wap.max_cashback.type.equals(desktopCashBack.type) && desktopCashBack.value == this.redemption_details.wap.max_cashback.value){
                    if(this.redemption_details.wap.max_cashback.type.equals(this.redemption_details.app.max_cashback.type) && this.redemption_details.app.max_cashback.value == this.redemption_details.wap.max_cashback.value){
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static final int CUSTOM_TAB = 1;
    public static final int BROWSER = 2;
    public static final int PACKAGE_NAME = 3;
}
