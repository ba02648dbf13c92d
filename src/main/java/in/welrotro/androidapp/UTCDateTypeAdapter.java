/*
 * Converts Date values to and from JSON strings for Gson, using one SimpleDateFormat shared by
 * write and read. The formatter is fixed to UTC and Locale.US. Both methods lock it, because
 * SimpleDateFormat keeps mutable state while formatting or parsing and one adapter instance can
 * serve many threads.
 */
package in.welrotro.androidapp;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gson adapter for Date fields: reads and writes dates as text in the given pattern, in UTC.
 * A JSON null or an empty string reads as null; a null Date writes as JSON null.
 */
public class UTCDateTypeAdapter extends TypeAdapter<Date> {

    private final DateFormat dateFormat;

    public UTCDateTypeAdapter(String pattern) {
        dateFormat = new SimpleDateFormat(pattern, Locale.US);
        // With a fixed UTC zone, the same instant gives the same text on every device, whatever
        // the device's default zone is.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
            return;
        }
        String text;
        synchronized (dateFormat) {
            text = dateFormat.format(date);
        }
        out.value(text);
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        if (text.isEmpty()) {
            return null;
        }
        try {
            synchronized (dateFormat) {
                // DateFormat.parse(String) need not use the whole text, so characters after a
                // matching date are ignored rather than rejected.
                return dateFormat.parse(text);
            }
        } catch (ParseException e) {
            // The JsonSyntaxException carries the reader's path, so Gson's error names the field
            // that held the bad text.
            throw new JsonSyntaxException("Failed parsing '" + text + "' as Date; at path " + in.getPath(), e);
        }
    }
}
