/*
 * Plain data holder for one payment history entry, with a nested source holding operator and phone
 * number.
 */
package in.welrotro.androidapp.retrofit;

public class ListUserPaymentHistory {

    public String date;
    public long amount;
    public PaymentSource source;
    public String status;
    public String type;

    public class PaymentSource {

        public String operator;
        public String phone_number;
    }
}
