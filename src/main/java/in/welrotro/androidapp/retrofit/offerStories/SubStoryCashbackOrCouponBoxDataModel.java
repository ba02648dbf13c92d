/*
 * Adds a background color to the base text, color and share flag.
 */
package in.welrotro.androidapp.retrofit.offerStories;

public class SubStoryCashbackOrCouponBoxDataModel extends SubStoryBaseDataModel {
    public String bg_color;

    public String getBg_color() {
        return bg_color;
    }
}
