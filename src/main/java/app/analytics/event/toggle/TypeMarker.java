/*
 * Class with no state whose constructor accepts a Class value.
 */
package app.analytics.event.toggle;

public class TypeMarker {

    public TypeMarker(Class eventType) {
    }

}
