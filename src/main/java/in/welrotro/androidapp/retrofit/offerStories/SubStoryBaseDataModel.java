/*
 * Carries a piece of text, its color and a share-and-earn flag; the box and redirection models
 * extend it with extra fields.
 */
package in.welrotro.androidapp.retrofit.offerStories;

public class SubStoryBaseDataModel {
    public String text;
    public String color;

    public boolean is_share_and_earn_applicable;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public boolean isIs_share_and_earn_applicable() {
        return is_share_and_earn_applicable;
    }
}
