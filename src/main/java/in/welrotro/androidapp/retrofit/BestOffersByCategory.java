package in.welrotro.androidapp.retrofit;

import java.util.ArrayList;

/**
 * Simple POJO class to represent a single response for the best offers
 * by category API call.
 */
public class BestOffersByCategory {

    /**
     * The list of best offers.
     */
    public ArrayList<OfferModel> best_offers;

    /**
     * The list containing details about the categories.
     */
    public ArrayList<Category> categories;
}
