package app.analytics.events2;

/**
 * An event with a label
 */
public class LabelEvent {

    /**
     * The associated label
     */
    public String label;

    /**
     * Unlike LabeledEvent, the source class is dropped here and only the label is kept.
     */
    public LabelEvent(final Class sourceClass, final String label) {
        this.label = label;
    }

}
