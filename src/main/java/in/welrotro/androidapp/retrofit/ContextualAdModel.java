/*
 * Subtype of OfferModel that adds no fields or behavior of its own.
 */
package in.welrotro.androidapp.retrofit;

public class ContextualAdModel extends OfferModel {
}
