/*
 * BaseEvent subtype whose only state is the inherited Class value.
 */
package app.analytics.event.flag;

import app.analytics.event.BaseEvent;

public class FlagEvent extends BaseEvent {

    public FlagEvent(Class eventType, boolean viaSelectAll) {
        super(eventType);
    }

}
