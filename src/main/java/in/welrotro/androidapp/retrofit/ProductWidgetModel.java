/*
 * Pairs a product widget's promotion header data with its list of product offers; either is null
 * when absent from the parsed JSON.
 */
package in.welrotro.androidapp.retrofit;

import java.util.ArrayList;

public class ProductWidgetModel {

    public ProductPromotionModel promotion_data;
    public ArrayList<ProductModel> widget_offers;

    public ProductPromotionModel getPromotion_data() {
        return promotion_data;
    }

    public ArrayList<ProductModel> getWidget_offers() {
        return widget_offers;
    }
}
