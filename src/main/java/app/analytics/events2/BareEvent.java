package app.analytics.events2;

/**
 * An event without data; the source class is not kept
 */
public class BareEvent {

    /**
     * Holds no fields, so a receiver learns only the event type from it.
     */
    public BareEvent(final Class sourceClass) {
    }

}
