package app.analytics.labeled;

import app.analytics.event.BaseEvent;

/**
 * An event with a label
 */
public class LabeledEvent extends BaseEvent {

    /**
     * The associated label
     */
    public String label;

    /**
     * Unlike LabelEvent, the source class is passed on to BaseEvent along with the label.
     */
    public LabeledEvent(final Class sourceClass, final String label) {
        super(sourceClass);
        this.label = label;
    }

}
