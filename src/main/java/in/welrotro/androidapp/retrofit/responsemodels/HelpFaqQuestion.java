/*
 * FAQ question with an id, an issue, plain and HTML solutions and a view count, reachable both as
 * public fields and through getters and setters. It implements Parcelable, writing and reading its
 * five fields in one fixed order so it can be carried in a Parcel.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpFaqQuestion implements Parcelable {

    public long id;
    public String issue;
    public String solution;
    public String solution_html;
    public long num_views;

    /**
     * Accessors only read or assign the public fields, so a direct field write and a setter call
     * have the same effect.
     */
    public long getId() {
        return id;
    }

    public String getIssue() {
        return issue;
    }

    public long getNum_views() {
        return num_views;
    }

    public String getSolution() {
        return solution;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setNum_views(long num_views) {
        this.num_views = num_views;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    /**
     * The HTML solution accessors use camelCase names, while the field is named solution_html.
     */
    public String getSolutionHtml() {
        return solution_html;
    }

    public void setSolutionHtml(String solution_html) {
        this.solution_html = solution_html;
    }

    /**
     * Reads a long, three strings, then a long, in the order writeToParcel writes them. Changing
     * the order on one side but not the other misreads every field after the change.
     */
    public HelpFaqQuestion(Parcel parcel){
        id = parcel.readLong();
        issue = parcel.readString();
        solution = parcel.readString();
        solution_html = parcel.readString();
        num_views = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(issue);
        parcel.writeString(solution);
        parcel.writeString(solution_html);
        parcel.writeLong(num_views);
    }

    public static final Creator<HelpFaqQuestion> CREATOR = new Creator<HelpFaqQuestion>() {
        @Override
        public HelpFaqQuestion createFromParcel(Parcel parcel) {
            return new HelpFaqQuestion(parcel);
        }

        @Override
        public HelpFaqQuestion[] newArray(int i) {
            return new HelpFaqQuestion[i];
        }
    };
}
