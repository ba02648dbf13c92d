/*
 * Store for a missing-cashback claim, with its id, name, display text and valid outclicks. The
 * claim delay defaults to 48 hours.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import java.util.ArrayList;

public class MissingClaimMerchantModel {

    public long store_id;
    public String store_name;
    public int claim_delay_in_hours = 48;

    public ArrayList<OutclickModel> valid_transactions;
    public String store_text;

}
