/*
 * Adds a border color to the base text, color and share flag.
 */
package in.welrotro.androidapp.retrofit.offerStories;

public class SubStoryCouponBoxDataModel extends SubStoryBaseDataModel {
    public String border_color;

    public String getBorder_color() {
        return border_color;
    }
}
