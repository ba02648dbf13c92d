/*
 * Holds a product widget's header text and colour, a background image and a view-more model, each
 * read through a getter.
 */
package in.welrotro.androidapp.retrofit;

public class ProductPromotionModel {
    public String app_mweb_bg_img;
    public String header_text;
    public String header_text_color;
    public ProductWidgetViewMoreModel view_more;

    public String getApp_mweb_bg_img() {
        return app_mweb_bg_img;
    }

    public String getHeader_text() {
        return header_text;
    }

    public String getHeader_text_color() {
        return header_text_color;
    }

    public ProductWidgetViewMoreModel getView_more() {
        return view_more;
    }
}
