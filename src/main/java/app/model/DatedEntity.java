/*
 * Serializable entity with text fields whose natural order follows a timestamp parsed from
 * dateText. getDate parses dateText with DATE_FORMAT once and caches the result in a transient
 * field, so a deserialized copy parses again on first use. compareTo orders ascending by that
 * Date.
 */
package app.model;

import app.tracking.annotations.AnalyticsTag;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatedEntity implements Serializable, Comparable {
    public static final long serialVersionUID = 1L;

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public String imageUrl;
    public String link;
    public String description;
    @AnalyticsTag(name = "EntityTitle")
    public String entityTitle;
    @AnalyticsTag(name = "EntityID")
    public int entityId;
    public transient Date cachedDate;
    public String code;
    public String category;
    public String subtitle;
    public String dateText;

    @Override
    public int compareTo(Object another) {
        int result = 0;
        // The cast sits outside the try, so a non-DatedEntity argument throws ClassCastException.
        DatedEntity other = (DatedEntity) another;
        try {
            // If either date is null because dateText is missing or doesn't fit the pattern, this
            // throws inside the try and the pair counts as equal (0).
            result = getDate().compareTo(other.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Date getDate() {
        // A failed parse leaves cachedDate null, so each later call tries again and returns null.
        if (cachedDate == null) {
            try {
                cachedDate = DATE_FORMAT.parse(dateText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedDate;
    }
}
