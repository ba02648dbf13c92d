/*
 * Response holding a single ask_to_update string, with constants for the values yes, no and
 * forced.
 */
package in.welrotro.androidapp.retrofit;

public class CheckVersionResponse {
    public String ask_to_update;

    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String FORCED = "forced";
}
