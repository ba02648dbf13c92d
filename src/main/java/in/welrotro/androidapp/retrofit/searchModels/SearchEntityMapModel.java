/*
 * Holds two integer counts, one for offers and one for stores.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class SearchEntityMapModel {
    public int offer;
    public int store;
}
