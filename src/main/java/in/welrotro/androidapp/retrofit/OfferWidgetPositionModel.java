/*
 * Holds three integer positions for the category, collection and non-cashback store widgets, each
 * with a getter and setter. Values absent from the parsed JSON stay 0.
 */
package in.welrotro.androidapp.retrofit;

public class OfferWidgetPositionModel {
    public int category;
    public int collection;

    public int getNonCashbackStore() {
        return nonCashbackStore;
    }

    public void setNonCashbackStore(int nonCashbackStore) {
        this.nonCashbackStore = nonCashbackStore;
    }

    public int nonCashbackStore;

    public int getCategory() {
        return category;
    }

    public int getCollection() {
        return collection;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
