/*
 * Adds nothing to OfferModel; its only member is an empty no-arg constructor.
 */
package in.welrotro.androidapp.retrofit;

public class ProductCataloguePositionModel extends OfferModel{

    public ProductCataloguePositionModel() {

    }

}
