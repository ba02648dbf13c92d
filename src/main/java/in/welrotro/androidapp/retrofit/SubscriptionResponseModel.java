/*
 * A response listing the subscribed stores plus three integer settings, each 0 until set.
 */
package in.welrotro.androidapp.retrofit;

import java.util.ArrayList;

public class SubscriptionResponseModel {

    public ArrayList<StoreModel> subscribed_stores;
    public int top_offers = 0;
    public int welrotro_promotions = 0;
    public int transaction_emails = 0;

    public SubscriptionResponseModel() {
    }
}
