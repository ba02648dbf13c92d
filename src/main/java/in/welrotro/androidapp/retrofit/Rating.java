/*
 * Plain holder pairing a ratings count with an overall rating string.
 */
package in.welrotro.androidapp.retrofit;

public class Rating {

    public int ratings_count;
    public String overall_rating;
}
