package app.bus.events;

import in.welrotro.androidapp.retrofit.ProductModel;

/**
 * Bus event posted when a product of the product catalogue is tapped. page names the screen the
 * catalogue sits on; viewMore tells a tap on the catalogue's "view more" link from one on a
 * product.
 */
public class ProductClickEvent {
    public final ProductModel product;
    public final boolean viewMore;
    public final String page;

    public ProductClickEvent(ProductModel product, boolean viewMore, String page) {
        this.product = product;
        this.viewMore = viewMore;
        this.page = page;
    }
}
