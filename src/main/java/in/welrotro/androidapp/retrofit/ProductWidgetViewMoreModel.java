/*
 * Holds a view-more button's background image, colour and text, plus the redirection it leads to,
 * all exposed through getters.
 */
package in.welrotro.androidapp.retrofit;

public class ProductWidgetViewMoreModel {
    public String background_img;
    public String color;
    public RedirectionInfo redirection_info;
    public String text;

    public String getBackground_img() {
        return background_img;
    }

    public String getColor() {
        return color;
    }

    public RedirectionInfo getRedirection_info() {
        return redirection_info;
    }

    public String getText() {
        return text;
    }
}
