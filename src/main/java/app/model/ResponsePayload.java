/*
 * Plain data holder with no behaviour, pairing request-style fields such as body, headers, params,
 * method and url with profile fields; none has an initializer, so each starts null.
 */
package app.model;

import java.util.HashMap;

public class ResponsePayload {
    public String body;
    public HashMap<String, String> headers;
    public HashMap<String, Object> params;
    public String method;
    public String title;
    public String url;

    // Profile fields of a people/me reply, read by GoogleSignInTask.
    public String id;
    public String givenName;
    public String familyName;
    public String imageUrl;
    public HashMap<String, String> name;
    public HashMap<String, Object> image;
}
