/*
 * Holds a store cashback's type, prefix and float value for search labels.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class StoreCashbackModel {
    public String type;

    public String prefix;

    public float value;
}
