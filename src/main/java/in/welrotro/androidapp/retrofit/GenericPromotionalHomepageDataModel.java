/*
 * Plain holder for a homepage promotional strip: background image, text and text colour, all as
 * strings.
 */
package in.welrotro.androidapp.retrofit;

public class GenericPromotionalHomepageDataModel {
    public String bg_img;
    public String text;
    public String text_color;

    public String getBg_img() {
        return bg_img;
    }

    public String getText() {
        return text;
    }

    public String getText_color() {
        return text_color;
    }
}
