/*
 * Plain holder for a promotional bottom widget: background and close images, the text and its
 * colour, all as strings read through getters.
 */
package in.welrotro.androidapp.retrofit;

public class GenericPromotionalBottomWidgetDataModel {
    public String bg_img;
    public String cross_img;
    public String text;
    public String text_color;

    public String getBg_img() {
        return bg_img;
    }

    public String getCross_img() {
        return cross_img;
    }

    public String getText() {
        return text;
    }

    public String getText_color() {
        return text_color;
    }
}
