/*
 * Holds the string properties of one event; both the constructor and put drop null values.
 */
package app.analytics.events.tracking;

import java.util.HashMap;

/**
 * This class hold properties that need to be sent in analytics event.
 */
public class EventProperties {

    public HashMap<String, String> values;

    public EventProperties(Object... values) {
        this.values = new HashMap<>();

        // Arguments alternate key and value, so their count must be even; each key is converted
        // with toString().
        for (int i = 0, count = values.length; i < count; i += 2) {
            if (values[i + 1] == null)
                continue;
            this.values.put(values[i].toString(), values[i + 1].toString());
        }
    }

    public void put(String key, String value) {
        if (value == null)
            return;

        this.values.put(key, value);
    }
}
