/*
 * BaseEvent that adds an on or off flag to its Class value.
 */
package app.analytics.event;

public class ToggleEvent extends BaseEvent {

    public boolean enabled;

    public ToggleEvent(Class filter, boolean enabled) {
        super(filter);
        this.enabled = enabled;
    }
}
