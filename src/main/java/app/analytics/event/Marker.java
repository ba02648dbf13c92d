/*
 * Empty class that declares no fields or methods.
 */
package app.analytics.event;

public class Marker {
}
