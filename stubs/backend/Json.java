// Stands in for the app's REST backend, which is not available here: JSON and date helpers
// shared by the stand-in's classes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Json {

    /** The app parses every date as "yyyy-MM-dd HH:mm:ss" in UTC. */
    static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private Json() {
    }

    /** Builds an object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            JsonElement value = of(keysAndValues[i + 1]);
            if (!value.isJsonNull()) {
                o.add((String) keysAndValues[i], value);
            }
        }
        return o;
    }

    static JsonElement of(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Collection) {
            return arr((Collection<?>) value);
        }
        if (value instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                o.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(of(item));
        }
        return a;
    }

    /** A string member, or null when it is missing or null. Numbers come back as text. */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key, String fallback) {
        String s = str(o, key);
        return s == null ? fallback : s;
    }

    /** A whole number member; text holding a number is accepted too. */
    static long lng(JsonObject o, String key, long fallback) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    static int integer(JsonObject o, String key, int fallback) {
        return (int) lng(o, key, fallback);
    }

    static double dbl(JsonObject o, String key, double fallback) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** true, "true", 1 and "1" all count as true. */
    static boolean bool(JsonObject o, String key, boolean fallback) {
        String s = str(o, key);
        if (s == null) {
            return fallback;
        }
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    static JsonObject child(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonObject()) {
            return null;
        }
        return o.getAsJsonObject(key);
    }

    /** The object member, created empty when it is missing so callers can add to it. */
    static JsonObject object(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    /** The array member, created empty when it is missing so callers can add to it. */
    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> result = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    result.add(e.getAsJsonObject());
                }
            }
        }
        return result;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** Numbers in the array, whether written as numbers or as text. */
    static List<Long> ids(JsonArray a) {
        List<Long> result = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                try {
                    result.add(Long.parseLong(e.getAsString().trim()));
                } catch (RuntimeException ignored) {
                    // a malformed entry is skipped
                }
            }
        }
        return result;
    }

    /** Splits "3,7," or "3|7" into ids; blank parts are skipped, bad ones give null. */
    static List<Long> idList(String text) {
        List<Long> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        for (String part : text.split("[,|]")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            try {
                result.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return result;
    }

    static boolean containsId(JsonArray a, long id) {
        return ids(a).contains(id);
    }

    static void removeId(JsonArray a, long id) {
        for (int i = a.size() - 1; i >= 0; i--) {
            try {
                if (a.get(i).getAsLong() == id) {
                    a.remove(i);
                }
            } catch (RuntimeException ignored) {
                // not a number
            }
        }
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        return f;
    }

    static String date(long millis) {
        return format(DATE_PATTERN).format(millis);
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or the app's display form "dd MMMM yyyy"
     * (UTC); -1 when it is none of them.
     */
    static long parseDate(String text) {
        if (text == null) {
            return -1;
        }
        for (String pattern : new String[] {DATE_PATTERN, "yyyy-MM-dd", "dd MMMM yyyy", "dd MMM yyyy"}) {
            try {
                ParsePosition position = new ParsePosition(0);
                java.util.Date date = format(pattern).parse(text.trim(), position);
                if (date != null && position.getIndex() == text.trim().length()) {
                    return date.getTime();
                }
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        return -1;
    }

    static long dateOf(JsonObject o, String key) {
        return parseDate(str(o, key));
    }

    /** Items of one page (pages count from 1). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }
}
