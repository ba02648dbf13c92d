/*
 * One tracked click and its purchase: ids, tracking code, sale and cashback amounts, and dates.
 * The integer flags default to is_store_cashback 1, is_claimed 0 and allow_cashback_ticket 1, and
 * the dates and tracking code start as null.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import java.util.Date;

public class OutclickModel {
    public long user_click_id;
    public String tracking_code = null;
    public long report_log_id;
    public float sale_amount;
    public float cashback;
    public Date date_of_purchase = null;
    public Date conversion_on = null;
    public int is_store_cashback = 1;
    public int is_claimed = 0;
    public String empty_text;
    public int allow_cashback_ticket = 1;

}
