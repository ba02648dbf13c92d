/*
 * Holds an offer's cashback type, prefix text and numeric amount for labels.
 */
package in.welrotro.androidapp.retrofit.searchModels;

public class AndroidOfferCashbackModel {
    public String type;

    public String prefix;

    public double value;

}
