/*
 * Holds one int index, taken from the view pager position argument.
 */
package app.analytics.event.index;

public class IndexHolder {

    public int index;

    public IndexHolder(Class home_fragment, int homeViewPagerPosition) {
        index = homeViewPagerPosition;
    }

}
