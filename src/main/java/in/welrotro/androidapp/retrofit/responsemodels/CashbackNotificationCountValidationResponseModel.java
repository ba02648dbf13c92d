/*
 * Holds a single page count that stays 0 unless a value is set.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class CashbackNotificationCountValidationResponseModel {
    public int page_count = 0;
}
