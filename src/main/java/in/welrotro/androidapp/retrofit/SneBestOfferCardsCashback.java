/*
 * Holds one private type string, bound by Gson from the "type" key and read through getType.
 */
package in.welrotro.androidapp.retrofit;

import com.google.gson.annotations.SerializedName;

public class SneBestOfferCardsCashback {

    @SerializedName("type")
    private String type;

    public SneBestOfferCardsCashback() {
    }

    public String getType() {
        return type;
    }
}
