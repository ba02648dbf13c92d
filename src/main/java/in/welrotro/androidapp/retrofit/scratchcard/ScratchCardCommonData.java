/*
 * Parcelable holder for data shared across the scratch card game: a sponsor logo string, a list of
 * terms and conditions strings and a strip text. It is written and read as string, string list,
 * string, always in that order.
 */
package in.welrotro.androidapp.retrofit.scratchcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Used by ScratchCardGameData to define common type of data
 */
public class ScratchCardCommonData implements Parcelable {

    public String sponsor_logo;
    public ArrayList<String> terms_and_conditions;
    public String strip_text;

    public ScratchCardCommonData() {
    }

    public ScratchCardCommonData(Parcel in) {
        sponsor_logo = in.readString();
        // createStringArrayList returns null when writeStringList was given a null list, so null
        // stays distinct from an empty list.
        terms_and_conditions = in.createStringArrayList();
        strip_text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sponsor_logo);
        parcel.writeStringList(terms_and_conditions);
        parcel.writeString(strip_text);
    }

    public static final Parcelable.Creator<ScratchCardCommonData> CREATOR = new Parcelable.Creator<ScratchCardCommonData>() {
        @Override
        public ScratchCardCommonData createFromParcel(Parcel in) {
            return new ScratchCardCommonData(in);
        }

        @Override
        public ScratchCardCommonData[] newArray(int size) {
            return new ScratchCardCommonData[size];
        }
    };
}
