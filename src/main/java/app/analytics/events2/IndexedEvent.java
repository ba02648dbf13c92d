/*
 * Holds an event's index and text in public fields that the constructor fills.
 */
package app.analytics.events2;

public class IndexedEvent {

    public String text;

    /**
     * The index of this event
     */
    public int index;

    public IndexedEvent(final int index, final int tcode, final String text) {
        this.index = index;
        this.text = text;
    }

}
