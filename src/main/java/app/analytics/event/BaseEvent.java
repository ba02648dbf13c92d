/*
 * Base for event payloads that keep a Class value as eventType.
 */
package app.analytics.event;

public abstract class BaseEvent {

    public Class eventType;

    public BaseEvent(Class eventType) {
        this.eventType = eventType;
    }

}
