/*
 * Declares no members of its own; everything comes from OfferModel.
 */
package in.welrotro.androidapp.retrofit;

public class SimilarStoresHoldPositionModel extends OfferModel {
}
