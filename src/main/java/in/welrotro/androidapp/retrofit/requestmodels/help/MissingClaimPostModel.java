/*
 * Builds maps that describe a missing-cashback claim, with one static factory per claim type. Each
 * factory puts its TYPE_ constant under KEY_TYPE, then the store id and the fields that type
 * needs. Numbers stay boxed Long, Float or Boolean values rather than strings. The pending,
 * declined and amount-incorrect claims share the tracking code, report log id, tracked amount and
 * conversion time. The declined claim adds two order flags, the amount-incorrect claim adds
 * purchase details, and the not-tracked claim uses outclick value and click id in place of
 * tracking data.
 */
package in.welrotro.androidapp.retrofit.requestmodels.help;

import java.util.HashMap;

public class MissingClaimPostModel {

    /**
     * Values written under KEY_TYPE, one for each factory below.
     */
    public static final String TYPE_AMOUNT_INCORRECT = "AmountIncorrect";
    public static final String TYPE_DECLINED = "Declined";
    public static final String TYPE_NOT_TRACKED = "NotTracked";
    public static final String TYPE_PENDING = "Pending";

    public static final String KEY_TYPE = "type";
    public static final String KEY_STORE = "store";
    public static final String KEY_TRACKING_CODE = "tracking_code";
    public static final String KEY_REPORT_LOG_ID = "report_log_id";
    public static final String KEY_TRACKED_AMOUNT = "tracked_amount";
    public static final String KEY_CONVERSION_ON = "conversion_on";

    /**
     * Purchase details, put only by the amount-incorrect and not-tracked factories.
     */
    public static final String KEY_TRANSACTED_ON = "transacted_on";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_PURCHASE_AMOUNT = "purchase_amount";
    public static final String KEY_PROOF_OF_PURCHASE = "proof_of_purchase";

    /**
     * Boolean flags, put only by the declined factory.
     */
    public static final String KEY_CANCELLED_ORDER = "cancelled_order";
    public static final String KEY_RETURNED_ORDER = "returned_order";

    /**
     * Click data, put only by the not-tracked factory in place of the tracking code and report log
     * id.
     */
    public static final String KEY_OUTCLICK_VALUE = "outclick_value";
    public static final String KEY_USER_CLICK_ID = "user_click_id";

    public static final String KEY_DATE_OF_PURCHASE = "date_of_purchase";

    /**
     * Fills six keys. A null tracking_code or conversion_on is stored as a null value rather than
     * left out, since HashMap accepts null values.
     */
    public static HashMap<String,Object> makePendingModel(long store, String tracking_code, long report_log_id, float tracked_amount, String conversion_on){

        HashMap<String,Object> data = new HashMap<>();

        data.put(KEY_TYPE,TYPE_PENDING);
        data.put(KEY_STORE,store);
        data.put(KEY_TRACKING_CODE,tracking_code);
        data.put(KEY_REPORT_LOG_ID,report_log_id);

        data.put(KEY_TRACKED_AMOUNT,tracked_amount);
        data.put(KEY_CONVERSION_ON,conversion_on);

        return data;
    }

    /**
     * The same six keys as the pending model plus the two order flags, eight in all.
     */
    public static HashMap<String,Object> makeDeclinedModel(long store, String tracking_code, long report_log_id, float tracked_amount, String conversion_on, boolean cancelled_order, boolean returned_order){

        HashMap<String,Object> data = new HashMap<>();

        data.put(KEY_TYPE,TYPE_DECLINED);
        data.put(KEY_STORE,store);
        data.put(KEY_TRACKING_CODE,tracking_code);
        data.put(KEY_REPORT_LOG_ID,report_log_id);

        data.put(KEY_TRACKED_AMOUNT,tracked_amount);
        data.put(KEY_CONVERSION_ON,conversion_on);

        data.put(KEY_CANCELLED_ORDER,cancelled_order);
        data.put(KEY_RETURNED_ORDER,returned_order);

        return data;
    }

    /**
     * The pending model's keys plus transaction date, order id, purchase amount and proof, ten in
     * all. tracked_amount and purchase_amount stay separate Float values.
     */
    public static HashMap<String,Object> makeAmountIncorrectModel(long store, String tracking_code, long report_log_id, float tracked_amount, String conversion_on, String transacted_on, String order_id, float purchase_amount, String proof_of_purchase){

        HashMap<String,Object> data = new HashMap<>();

        data.put(KEY_TYPE,TYPE_AMOUNT_INCORRECT);
        data.put(KEY_STORE,store);
        data.put(KEY_TRACKING_CODE,tracking_code);
        data.put(KEY_REPORT_LOG_ID,report_log_id);

        data.put(KEY_TRACKED_AMOUNT,tracked_amount);
        data.put(KEY_CONVERSION_ON,conversion_on);

        data.put(KEY_TRANSACTED_ON,transacted_on);
        data.put(KEY_ORDER_ID,order_id);
        data.put(KEY_PURCHASE_AMOUNT,purchase_amount);
        data.put(KEY_PROOF_OF_PURCHASE,proof_of_purchase);

        return data;
    }

    /**
     * Nine keys. date_of_purchase is put only here, next to transacted_on.
     */
    public static HashMap<String,Object> makeUntrackModel(long store, String outclick_value, long user_click_id, String transacted_on, String order_id, float purchase_amount, String proof_of_purchase, String date_of_purchase){

        HashMap<String,Object> data = new HashMap<>();

        data.put(KEY_TYPE,TYPE_NOT_TRACKED);
        data.put(KEY_STORE,store);
        data.put(KEY_OUTCLICK_VALUE,outclick_value);
        data.put(KEY_USER_CLICK_ID,user_click_id);

        data.put(KEY_TRANSACTED_ON,transacted_on);
        data.put(KEY_ORDER_ID,order_id);
        data.put(KEY_PURCHASE_AMOUNT,purchase_amount);
        data.put(KEY_PROOF_OF_PURCHASE,proof_of_purchase);

        data.put(KEY_DATE_OF_PURCHASE,date_of_purchase);

        return data;
    }
}
