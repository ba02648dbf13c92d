/*
 * Plain holder for promotional popup texts: heading, sub-heading, body heading and body content,
 * each exposed through a getter.
 */
package in.welrotro.androidapp.retrofit;

public class GenericPromotionalPopupDataModel {
    public String getBody_content() {
        return body_content;
    }

    public String getBody_heading() {
        return body_heading;
    }

    public String getHeading() {
        return heading;
    }

    public String getSub_heading() {
        return sub_heading;
    }

    public String heading;
    public String sub_heading;
    public String body_heading;
    public String body_content;
}
