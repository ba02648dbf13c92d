/*
 * Describes one short video item with a title, video id, thumbnail image and an int position, each
 * with a getter and setter. Its parcel writes the video id before the title. The Parcel
 * constructor reads in that same order rather than in declaration order.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortsModel implements Parcelable {
    public String title;
    public String video_id;
    public String thumbnail_img;
    public int position;

    /**
     * Reads video id, title, thumbnail, then position. Because the first two are both strings,
     * swapping them would quietly trade title and video id.
     */
    public ShortsModel(Parcel in) {
        video_id = in.readString();
        title = in.readString();
        thumbnail_img = in.readString();
        position = in.readInt();
    }

    public static final Creator<ShortsModel> CREATOR = new Creator<ShortsModel>() {
        @Override
        public ShortsModel createFromParcel(Parcel in) {
            return new ShortsModel(in);
        }

        @Override
        public ShortsModel[] newArray(int size) {
            return new ShortsModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getThumbnail_img() {
        return thumbnail_img;
    }

    public int getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setThumbnail_img(String thumbnail_img) {
        this.thumbnail_img = thumbnail_img;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor relies on.
        dest.writeString(video_id);
        dest.writeString(title);
        dest.writeString(thumbnail_img);
        dest.writeInt(position);
    }
}
