package in.welrotro.androidapp.retrofit;

import hc.b_2;

/**
 * type has a getter but no setter, and nothing shown here assigns it.
 */
public class SneBestOfferCardsCashback {

    @b_2("type")
    private String type;

    public SneBestOfferCardsCashback() {
    }

    public String getType() {
        return type;
    }
}
