/*
 * Recharge circle entry with ids, a name and a code, plus a local isChecked flag, that can be
 * written to and read from a Parcel.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeCircleInfoModel implements Parcelable {
    public int id;
    public String recharge_circle_name;
    public int code;
    public int recharge_circle_id;
    /**
     * Not written to the Parcel, so a copy rebuilt from one starts unchecked.
     */
    public boolean isChecked = false;

    public RechargeCircleInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of id, name, code and circle id must match the reads in the Parcel
        // constructor, because a Parcel has no field names.
        dest.writeInt(this.id);
        dest.writeString(this.recharge_circle_name);
        dest.writeInt(this.code);
        dest.writeInt(this.recharge_circle_id);
    }

    public RechargeCircleInfoModel(Parcel in) {
        this.id = in.readInt();
        this.recharge_circle_name = in.readString();
        this.code = in.readInt();
        this.recharge_circle_id = in.readInt();
    }

    public static final Creator<RechargeCircleInfoModel> CREATOR = new Creator<RechargeCircleInfoModel>() {
        public RechargeCircleInfoModel createFromParcel(Parcel source) {
            return new RechargeCircleInfoModel(source);
        }

        public RechargeCircleInfoModel[] newArray(int size) {
            return new RechargeCircleInfoModel[size];
        }
    };

}
