/*
 * Bundles an offer with its category, its store and a title, and records whether the event class
 * was exactly FilteredOffersFragment.
 */
package app.analytics.event.entity;

import app.core.main.category.offers.FilteredOffersFragment;

import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;

public class OfferHolder {

    public OfferModel offer;
    public Category category;
    public StoreModel store;
    public String title;
    public boolean fromTarget;

    public OfferHolder(String offersTitleMarker, Class eventType, OfferModel offer) {
        title = offersTitleMarker;
        this.offer = offer;
        // Category and store are read once here, so later changes on the offer don't show; a null
        // offer throws NullPointerException.
        category = offer.category;
        store = offer.store;
        fromTarget = eventType == FilteredOffersFragment.class;
    }

}
