/*
 * Groups the three parts of a details response that Gson maps from JSON: a balance object, a list
 * of best offers and a preferred-brands value. The fields are public, so code can reach them
 * directly as well as through the getters and setters.
 */
package in.welrotro.androidapp.retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SneDetailsResponseModel {

    @SerializedName("sne_balance")
    public SneUserBalanceModel sne_balance;

    @SerializedName("sne_best_offers")
    public ArrayList<OfferModel> sne_best_offers;

    /**
     * Typed as Object, so Gson fills it with whatever generic structure the JSON holds (maps,
     * lists, strings or numbers), and readers must check its runtime type.
     */
    @SerializedName("sne_preferred_brands")
    public Object sne_preferred_brands;

    public SneUserBalanceModel getSne_balance() {
        return sne_balance;
    }

    public ArrayList<OfferModel> getSne_best_offers() {
        return sne_best_offers;
    }

    public Object getSne_preferred_brands() {
        return sne_preferred_brands;
    }

    public void setSne_balance(SneUserBalanceModel sne_balance) {
        this.sne_balance = sne_balance;
    }

    public void setSne_best_offers(ArrayList<OfferModel> sne_best_offers) {
        this.sne_best_offers = sne_best_offers;
    }

    public void setSne_preferred_brands(Object sne_preferred_brands) {
        this.sne_preferred_brands = sne_preferred_brands;
    }
}
