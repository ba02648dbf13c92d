/*
 * Plain BaseEvent subtype that adds nothing beyond the Class value.
 */
package app.analytics.event.listing;

import app.analytics.event.BaseEvent;

public class BasicEvent extends BaseEvent {

    public BasicEvent(Class eventType) {
        super(eventType);
    }

}
