/*
 * Named item whose natural order is by numeric rating, highest first.
 */
package app.model;

import app.tracking.annotations.LocationAware;

public class RatedItem extends BaseModel implements Comparable, LocationAware {
    public String name;
    public String rating;

    @Override
    public int compareTo(Object another) {
        int result = 0;
        RatedItem rhs = (RatedItem) another;
        try {
            float value = Float.parseFloat(rating);
            float otherValue = Float.parseFloat(rhs.rating);
            // Swapped arguments give descending order: ratings 4.5 and 3.0 give Float.compare(3.0,
            // 4.5) = -1, so 4.5 sorts first. A null or non-numeric rating on either side makes the
            // pair compare as 0.
            result = Float.compare(otherValue, value);
        } catch (Exception e) {
        }
        return result;
    }
}
