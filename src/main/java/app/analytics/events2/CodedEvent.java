package app.analytics.events2;

/**
 * Pairs a numeric code with its text; both fields stay public and mutable.
 */
public class CodedEvent {

    public String text;

    /**
     * The code of this event
     */
    public int code;

    public CodedEvent(final int tcode, final String text) {
        this.code = tcode;
        this.text = text;
    }

}
