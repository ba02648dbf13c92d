/*
 * BaseEvent with a null eventType; only its package or subclasses can construct it.
 */
package app.analytics.event.empty;

import app.analytics.event.BaseEvent;

public class EmptyEvent extends BaseEvent {

    protected EmptyEvent() {
        super(null);
    }

}
