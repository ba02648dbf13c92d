/*
 * Holds a single boolean enabled flag, set from the constructor argument.
 */
package app.analytics.event.toggle;

public class ToggleHolder {

    public boolean enabled;

    public ToggleHolder(boolean enabled) {
        this.enabled= false;
        this.enabled = enabled;
    }

}
