package app.analytics.flags;

/**
 * Event flags
 */
public class EventFlags {

    /**
     * Whether this event is enabled or not
     */
    public boolean enabled = false;

    /**
     * Whether to track this event or not
     */
    public boolean tracked = false;

    /**
     * Whether this event is being sponsored or not
     */
    public boolean sponsored = false;

    /**
     * This is the only constructor, so the false field defaults are always overwritten.
     */
    public EventFlags(final boolean enabled, final boolean tracked, final boolean sponsored) {
        this.enabled = enabled;
        this.tracked = tracked;
        this.sponsored = sponsored;
    }

}
