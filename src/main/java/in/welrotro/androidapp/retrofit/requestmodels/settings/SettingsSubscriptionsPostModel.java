/*
 * Builds maps for a settings update. Each email preference flag is stored as the integer 1 or 0,
 * and store subscriptions are split into two comma-separated id strings. The three overloads send
 * the flags only, the flags with the store lists, or the store lists only.
 */
package in.welrotro.androidapp.retrofit.requestmodels.settings;

import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.HashMap;
import java.util.List;

public class SettingsSubscriptionsPostModel {

    public static HashMap<String,Object> makePostModel(boolean top_offers, boolean welrotro_promotions, boolean transaction_emails){
        HashMap<String,Object> data = new HashMap<>();

        // Booleans become Integer 1 or 0, so top_offers true gives 1.
        data.put("top_offers", top_offers ? 1 : 0);
        data.put("welrotro_promotions", welrotro_promotions ? 1 : 0);
        data.put("transaction_emails", transaction_emails ? 1 : 0);

        return data;
    }

    public static HashMap<String,Object> makePostModel(boolean top_offers, boolean welrotro_promotions, boolean transaction_emails,List<StoreModel> store_subscriptions){

        HashMap<String,Object> data = new HashMap<>();

        data.put("top_offers", top_offers ? 1 : 0);
        data.put("welrotro_promotions", welrotro_promotions ? 1 : 0);
        data.put("transaction_emails", transaction_emails ? 1 : 0);

        StringBuilder subscribed = new StringBuilder();
        StringBuilder unsubscribed = new StringBuilder();

        // Each store goes to exactly one list by isSubscribed, and every id is followed by a
        // comma. Subscribed ids 3 and 7 give "3,7," with a trailing comma, and an empty list gives
        // an empty string. A null list throws NullPointerException.
        for(StoreModel store : store_subscriptions){
            if(store.isSubscribed){
                subscribed.append(store.id);
                subscribed.append(",");
            } else {
                unsubscribed.append(store.id);
                unsubscribed.append(",");
            }
        }

        // trimToSize only shrinks capacity; the text, trailing comma included, stays the same.
        subscribed.trimToSize();
        unsubscribed.trimToSize();

        data.put("subscribed", subscribed.toString());
        data.put("unsubscribed", unsubscribed.toString());

        return data;
    }


    /**
     * The same store splitting as the four-argument overload, with no preference flags.
     */
    public static HashMap<String,Object> makePostModel(List<StoreModel> store_subscriptions){

        HashMap<String,Object> data = new HashMap<>();

        StringBuilder subscribed = new StringBuilder();
        StringBuilder unsubscribed = new StringBuilder();

        for(StoreModel store : store_subscriptions){
            if(store.isSubscribed){
                subscribed.append(store.id);
                subscribed.append(",");
            } else {
                unsubscribed.append(store.id);
                unsubscribed.append(",");
            }
        }

        subscribed.trimToSize();
        unsubscribed.trimToSize();

        data.put("subscribed", subscribed.toString());
        data.put("unsubscribed", unsubscribed.toString());

        return data;
    }
}
