/*
 * Declares an empty model type with no fields or behavior of its own.
 */
package in.welrotro.androidapp.retrofit;

public class SneBestOfferCardsCategory {
}
