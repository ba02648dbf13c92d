/*
 * Holds one shared Gson instance whose Date fields are read and written in the "yyyy-MM-dd
 * HH:mm:ss" pattern through a UTC type adapter.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.welrotro.androidapp.UTCDateTypeAdapter;

import java.util.Date;

public class GsonHolder {
    public static Gson gson;

    // Gson instance with a UTC adapter registered for Date fields
    static {
        UTCDateTypeAdapter adapter = new UTCDateTypeAdapter("yyyy-MM-dd HH:mm:ss");
        gson = new GsonBuilder().registerTypeAdapter(Date.class, adapter).create();
    }

    /**
     * The gson field is public and can be set to null; this then falls back to a plain Gson
     * without the Date adapter.
     */
    public static Gson getGson(){
        if(gson == null){
            gson = new Gson();
        }
        return gson;
    }
}
