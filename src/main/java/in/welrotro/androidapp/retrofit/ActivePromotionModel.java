package in.welrotro.androidapp.retrofit;

import java.util.Date;

/**
 * Simple POJO class to hold an active promotion.
 */
public class ActivePromotionModel {
    public String title;
    public String description;
    public float amount;
    /**
     * The converter must be able to parse the date format the server sends.
     */
    public Date expiry_date;
}
