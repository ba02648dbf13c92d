/*
 * Holds a store's name and URL identifier. Gson fills them from JSON using the serialized names,
 * and plain getters and setters read or replace them.
 */
package in.welrotro.androidapp.retrofit;

import com.google.gson.annotations.SerializedName;

public class SneBestOfferCardsStore {

    @SerializedName("name")
    private String name;

    @SerializedName("url_identifier")
    private String url_identifier;

    public String getName() {
        return name;
    }

    public String getUrl_identifier() {
        return url_identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl_identifier(String url_identifier) {
        this.url_identifier = url_identifier;
    }
}
