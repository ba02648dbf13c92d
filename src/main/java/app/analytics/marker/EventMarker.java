/*
 * Declares an empty class with no fields or methods of its own.
 */
package app.analytics.marker;

public class EventMarker {

}
