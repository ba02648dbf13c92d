/*
 * Holds four balance counters for the user. None of the fields has a serialized name, so when Gson
 * fills this object through SneDetailsResponseModel the JSON keys must match the field names
 * exactly.
 */
package in.welrotro.androidapp.retrofit;

public class SneUserBalanceModel {

    private int sne_links_generated_count;
    private int sne_pending_earnings;
    /**
     * Unlike the other three counters this is a String, so the total is carried as text and never
     * parsed as a number here.
     */
    private String sne_total_earnings;
    private int sne_tracked_count;

    public int getSne_links_generated_count() {
        return sne_links_generated_count;
    }

    public int getSne_pending_earnings() {
        return sne_pending_earnings;
    }

    public String getSne_total_earnings() {
        return sne_total_earnings;
    }

    public int getSne_tracked_count() {
        return sne_tracked_count;
    }

    public void setSne_links_generated_count(int sne_links_generated_count) {
        this.sne_links_generated_count = sne_links_generated_count;
    }

    public void setSne_pending_earnings(int sne_pending_earnings) {
        this.sne_pending_earnings = sne_pending_earnings;
    }

    public void setSne_total_earnings(String sne_total_earnings) {
        this.sne_total_earnings = sne_total_earnings;
    }

    public void setSne_tracked_count(int sne_tracked_count) {
        this.sne_tracked_count = sne_tracked_count;
    }
}
