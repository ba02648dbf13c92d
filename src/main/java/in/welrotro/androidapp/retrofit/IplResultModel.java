/*
 * Holds what is shown after a prediction: the user's chosen id and score, success text,
 * share-and-earn texts and link, a header image, and a redirect label with its deeplink.
 */
package in.welrotro.androidapp.retrofit;

public class IplResultModel {
    public String predict_event_success_text;
    public int predicted_score;
    /**
     * Reads 0 when the key is absent from the JSON.
     */
    public int predicted_selected_id;
    public String share_earn_link;
    public String share_earn_heading;
    public String header_image;
    /**
     * A plain string here, while IplDataModel holds the same-named field as a Date, so the two
     * models parse this value differently.
     */
    public String winner_declaration_time;
    public String share_earn_text;
    public String share_earn_label;
    public String redirect_label;
    public String redirect_deeplink;

    public String getPredict_event_success_text() {
        return predict_event_success_text;
    }

    public int getPredicted_score() {
        return predicted_score;
    }

    public int getPredicted_selected_id() {
        return predicted_selected_id;
    }

    public String getShare_earn_link() {
        return share_earn_link;
    }

    public String getShare_earn_heading() {
        return share_earn_heading;
    }

    public String getHeader_image() {
        return header_image;
    }

    public String getWinner_declaration_time() {
        return winner_declaration_time;
    }

    public String getShare_earn_text() {
        return share_earn_text;
    }

    public String getShare_earn_label() {
        return share_earn_label;
    }

    public String getRedirect_label() {
        return redirect_label;
    }

    public String getRedirect_deeplink() {
        return redirect_deeplink;
    }
}
