/*
 * One page of offers: Gson fills total_pages from "total_pages" and bestOffers from the "offers"
 * key. Getters and setters expose both, and the class is not Parcelable.
 */
package in.welrotro.androidapp.retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SneBestOfferCards {

    @SerializedName("total_pages")
    public int total_pages;
    @SerializedName("offers")
    public ArrayList<OfferModel> bestOffers;

    public SneBestOfferCards() {
    }

    public ArrayList<OfferModel> getBestOffers() {
        return bestOffers;
    }

    public void setBestOffers(ArrayList<OfferModel> bestOffers) {
        this.bestOffers = bestOffers;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }
}
