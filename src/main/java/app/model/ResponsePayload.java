package app.model;

import java.util.HashMap;

/**
 * Plain field holder with no logic. Every field stays null until assigned.
 */
public class ResponsePayload {
    public String body;
    public HashMap<String, String> headers;
    public HashMap<String, Object> params;
    public String method;
    public String title;
    public String url;
}
