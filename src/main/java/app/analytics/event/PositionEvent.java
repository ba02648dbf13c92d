/*
 * Event payload that keeps only a single int position.
 */
package app.analytics.event;

public class PositionEvent {

    public int position;

    public PositionEvent(Class filter, int position) {
        this.position = position;
    }

}
