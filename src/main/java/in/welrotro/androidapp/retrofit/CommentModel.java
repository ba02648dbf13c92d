/*
 * Comment entry with author, title, text, date, rating and a pinned flag. It is passed between
 * components as a Parcelable, with the Parcel constructor reading fields in the same order
 * writeToParcel writes them.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CommentModel implements Parcelable{
    public int id;
    public String user_name;
    public String user_image;
    public String comment_title;
    public String comment_text;
    public Date comment_date;
    public float rating;
    /**
     * Stored as an int; isPinned treats exactly 1 as pinned and every other value as not pinned.
     */
    public int is_pinned;

    public boolean isPinned() {
        return is_pinned == 1;
    }

    public CommentModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.user_name);
        dest.writeString(this.user_image);
        dest.writeString(this.comment_title);
        dest.writeString(this.comment_text);
        // The date travels as a Serializable, so a null date is written and read back as null.
        dest.writeSerializable(this.comment_date);
        dest.writeFloat(this.rating);
        dest.writeInt(this.is_pinned);
    }

    public CommentModel(Parcel in) {
        this.id = in.readInt();
        this.user_name = in.readString();
        this.user_image = in.readString();
        this.comment_title = in.readString();
        this.comment_text = in.readString();
        this.comment_date = (Date) in.readSerializable();
        this.rating = in.readFloat();
        this.is_pinned = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild comments and comment arrays from a Parcel.
     */
    public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel in) {
            return new CommentModel(in);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };
}
