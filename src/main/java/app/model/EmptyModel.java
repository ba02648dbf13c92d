/*
 * Memberless class with no declared supertype, carrying no data.
 */
package app.model;

public class EmptyModel {
}
