/*
 * Holds a section of short videos and passes it between Android components as a Parcelable. It
 * keeps a title, a play-button image reference and a list of ShortsModel items. The list is
 * written with writeList and read back with readArrayList, so each element must be a value a
 * Parcel can write, and the two strings must come before the list in both directions.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class YoutubeShortsModel implements Parcelable {

    public String play_button_img;
    public String section_title;
    public ArrayList<ShortsModel> shorts;

    public YoutubeShortsModel(Parcel in) {
        play_button_img = in.readString();
        section_title = in.readString();
        // The class loader lets the Parcel find ShortsModel when it recreates each element. A null
        // list written by writeList reads back as null.
        shorts = in.readArrayList(ShortsModel.class.getClassLoader());
    }

    public static final Creator<YoutubeShortsModel> CREATOR = new Creator<YoutubeShortsModel>() {
        @Override
        public YoutubeShortsModel createFromParcel(Parcel in) {
            return new YoutubeShortsModel(in);
        }

        @Override
        public YoutubeShortsModel[] newArray(int size) {
            return new YoutubeShortsModel[size];
        }
    };

    public String getPlay_button_img() {
        return play_button_img;
    }

    public String getSection_title() {
        return section_title;
    }

    public ArrayList<ShortsModel> getShorts() {
        return shorts;
    }

    public void setPlay_button_img(String play_button_img) {
        this.play_button_img = play_button_img;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public void setShorts(ArrayList<ShortsModel> shorts) {
        this.shorts = shorts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(play_button_img);
        dest.writeString(section_title);
        dest.writeList(shorts);
    }
}
