/*
 * Builds analytics events and routes them to their sinks. Callers fill an EventBuilder, and its
 * send() adds a timestamp and the shared Session, prefixes and normalizes the name, and hands
 * everything to dispatchEvent. dispatchEvent copies the @AnalyticsTag fields of the attached items
 * into string properties by reflection. In debug mode it posts the event to DebugSocket; otherwise
 * it either stores it as JSON in the Track table and logs points to the Facebook app-events
 * logger, or logs it through the app's event sender as a Bundle. The static session is replaced by
 * refreshSession once it expires.
 */
package app.analytics.events.tracking;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.core.DebugSocket;
import app.database.CouponDbHelper;
import app.device.AppHelper;
import app.home.callbacks.LocationActivity;
import app.model.RatedItem;
import app.prefs.AppPrefs;
import app.prefs.RemoteConfig;
import app.prefs.SessionManager;
import app.tracking.annotations.AnalyticsTag;
import app.tracking.annotations.LocationAware;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import com.ixvevel.colombia.dmp.android.DmpManager;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.UserDetails;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AnalyticsLogger {


    /**
     * Shared by every event. It is read through getSession(), which creates it lazily, and is
     * replaced only in refreshSession.
     */
    public static Session session;

    /**
     * Set only when a session is created, so expiry counts from creation and not from the last
     * event sent.
     */
    public static long lastSessionTime;

    public static UserUpdater userListener;

    // adds the "cb" prefix if missing, lower-cases and replaces ':' with '_'
    public static String normalizeEventName(final String eventName) {

        String name = eventName;

        // The prefix check ignores case, so "CBfoo" is not prefixed again, and an empty name skips
        // the prefix and stays empty. For example, "p:Home" becomes "cbp:Home" and then
        // "cbp_home".
        if (!TextUtils.isEmpty(eventName)) {
            if (!eventName.toLowerCase().startsWith("cb")) {
                name = "cb" + eventName;
            }
        }

        return name
                .toLowerCase()
                .replace(":", "_");
    }

    public static EventBuilder newEventBuilder() {
        return new EventBuilder();
    }

    /**
     * Calls refreshSession only when no session exists. It does not check expiry, so an expired
     * session is still returned until refreshSession runs again.
     */
    public static Session getSession() {

        if (session == null) {
            refreshSession(false);
        }

        return session;
    }

    /**
     * Sends a screen-view hit with the label as the screen name ("&cd") on the tracker from a new
     * WelroTro instance; any exception is only printed.
     */
    public static void trackScreenView(final String label) {
        try {
            final WelroTro application = new WelroTro();
            final Tracker tracker = application.getGaTracker();

            tracker.set("&cd", label);
            tracker.send(
                    new ScreenViewBuilder()
                            .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshSession(final boolean forceGenerate) {

        final long timestamp = System.currentTimeMillis();
        final long expiryMinutes = RemoteConfig.getInstance().config.getLong("session_expiry_minutes");

        // A missing or non-positive remote value falls back to 30 minutes, which gives 30 × 60 ×
        // 1000 = 1,800,000 ms.
        long getExpiryDurationMs = ((expiryMinutes > 0) ? expiryMinutes : 30) * 60 * 1000;

        // A new session is made when none exists, when the expiry window has passed since the last
        // one was made, or when forced.
        if (session == null || timestamp - lastSessionTime >= getExpiryDurationMs || forceGenerate) {
            final Session newSession = new Session();
            newSession.timestamp = String.valueOf(System.currentTimeMillis());

            if (LocationActivity.lastLocation != null) {
                newSession.updateLocation(LocationActivity.lastLocation);
            }

            try {
                // With the dashes removed, a UUID has 32 hex digits, and the last 12 are kept as
                // the id.
                String uuid = UUID.randomUUID().toString()
                        .replace("-", "");
                if (uuid.length() > 12)
                    uuid = uuid.substring(uuid.length() - 12);

                newSession.id = uuid;
            } catch (Throwable e) {
                // If UUID generation throws, the id falls back to the device's ANDROID_ID joined
                // to the timestamp with a colon.
                newSession.id = Settings.Secure.getString(WelroTro.appContext.getContentResolver(), Settings.Secure.ANDROID_ID) + ":" + newSession.timestamp;
            }

            final UserDetails userDetails = SessionManager.getInstance().userDetails;
            if (userDetails != null) {
                newSession.updateUserDetails(userDetails);
            }

            session = newSession;
            // The expiry comparison above measures from this value, which is the creation time
            // minus 1 ms.
            lastSessionTime = timestamp - 1;
        }
    }

    /**
     * The referral flag picks the sink. send() passes its immediate flag here, so events sent
     * through sendImmediately take the numeric Track-table path. A null properties argument gets a
     * fresh EventProperties. events itself must not be null, but null entries and entries with a
     * null value are skipped.
     */
    public static void dispatchEvent(
            String eventName, long points, boolean referral, final EventProperties properties, final EventItem[] events
    ) {

        final EventProperties params;

        if (properties == null) {
            params = new EventProperties();
        } else {
            params = properties;
        }

        //build event parameters
        for (final EventItem field : events) {
            if (field != null && field.value != null) {

                // the results of this block are not used
                if ((field.value instanceof LocationAware) && LocationActivity.lastLocation != null) {
                    (new Object[1])[0] = LocationActivity.lastLocation;
                    if ("1".equals(((RatedItem) field.value).name)) {

                    }
                }

                // Walks the item's class and all its superclasses for fields marked @AnalyticsTag.
                // Each non-null value becomes a string property named by the item's key (empty
                // when the key is null, as for every addItem call) plus the tag name. A Session
                // item therefore adds SessionID and SessionTimestamp.
                for (final Field itemField : collectFields(new ArrayList<Field>(), field.value.getClass())) {

                    if (itemField.isAnnotationPresent(AnalyticsTag.class)) {

                        try {
                            //read tag name
                            String annotation = itemField.getAnnotation(AnalyticsTag.class).name();
                            //replace Entity tag with item class name
                            if (annotation.startsWith("Entity")) {
                                // The text after "Entity" is appended to the item's simple class
                                // name, so a tag "EntityId" on an item of class Offer becomes
                                // "OfferId".
                                annotation = field.value.getClass().getSimpleName() + annotation.split(Pattern.quote("Entity"))[1];
                            }

                            // Tagged fields may be private, so access is opened first. A failure
                            // here or in get() is logged and skips only this field.
                            itemField.setAccessible(true);

                            final Object fieldValue = itemField.get(field.value);
                            String value = null;

                            if (fieldValue != null) {
                                value = String.valueOf(fieldValue);
                            }

                            if (value != null) {
                                params.put(
                                        (field.key != null ? field.key : "") + annotation,
                                        value
                                );
                            }
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }

                    }
                }

            }
        }

        final HashMap<String, String> map = params.values;

        //compute for today
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WelroTro.appContext);
        // Once more than 24 × 60 × 60 × 1000 = 86,400,000 ms have passed since lvt_cleared,
        // lvt_accumulated is reset to 0 and the clear time moves to now. lvt_cleared defaults to
        // 0, so the first call resets the counter.
        long time = preferences.getLong("lvt_cleared", 0);
        final long current = System.currentTimeMillis();
        if (current - time > 24 * 60 * 60 * 1000) {
            preferences.edit().putInt("lvt_accumulated", 0).apply();
            preferences.edit().putLong("lvt_cleared", current).apply();
        }
        int accumulated = preferences.getInt("lvt_accumulated", 0);

        // In debug mode none of the real sinks are used; the event name, time, properties and
        // points go to DebugSocket instead.
        if (!WelroTro.debugMode) {
            if (referral) {
                try {
                    // The name must parse as an int. Any other name throws, is only logged to
                    // Crashlytics, and nothing is stored. Re-formatting drops leading zeros, so
                    // "007" is saved and logged as "7".
                    int numericEvent = Integer.parseInt(eventName);
                    final String name = String.valueOf(numericEvent);

                    if (!TextUtils.isEmpty(name)) {
                        params.values.put("event_id", String.valueOf(numericEvent));

                        // When the session UTM data is valid, each key of its JSON object is
                        // copied into the properties. A non-string value makes the cast throw, and
                        // then the event is not saved.
                        if (AppHelper.isSessionUtmValid()) {
                            String sessionUtm = AppPrefs.getInstance().getSessionUtmParams();
                            JSONObject utmJson = new JSONObject(sessionUtm);
                            Iterator<String> iterator = utmJson.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = (String) utmJson.get(key);
                                params.values.put(key, value);
                            }
                        }
                        saveTrack(name, params);

                        logPoints(name, points);

                    }
                } catch (Throwable e) {
                    Crashlytics.logException(e);
                }
            } else {
                try {
                    // The name is lower-cased and its dashes and colons become underscores, so
                    // "A-B:c" becomes "a_b_c". The properties are shortened by toBundle.
                    WelroTro.getEventSender().logEvent(eventName.toLowerCase().replace("-", "_").replace(":", "_"), toBundle(params.values));
                } catch (Throwable e) {
                    Crashlytics.logException(e);
                }
            }
        } else {
            final HashMap<String, Object> payload = new HashMap<>();
            payload.put("event", eventName);
            payload.put("ts", System.currentTimeMillis());
            payload.put("props", params.values);
            payload.put("points", points + "");
            DebugSocket.send(payload);
        }
    }

    public static List<Field> collectFields(final List<Field> fields, final Class<?> klass) {
        // getDeclaredFields includes private fields. The recursion ends after Object, whose
        // getSuperclass() is null, and subclass fields come first in the list.
        fields.addAll(Arrays.asList(klass.getDeclaredFields()));
        return klass.getSuperclass() != null ? collectFields(fields, klass.getSuperclass()) : fields;
    }

    /**
     * Save the track to Track table
     */
    public static void saveTrack(String eventName, EventProperties params) {

        // An empty name, or null params below, stores nothing.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        //push to db
        try {
            JSONObject json = new JSONObject();
            if (params == null) {
                return;
            }
            // Params go in first, so the fixed keys below replace any param with the same name,
            // such as event_name or uid.
            for (Map.Entry<String, String> entry : params.values.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }

            json.put("event_name", eventName);
            json.put("user_agent", "ANDROID");
            json.put("source", "ANDROID");

            //verify and get uid and email for json
            if (SessionManager.getInstance().userDetails != null) {
                json.put("uid", SessionManager.getInstance().userDetails.public_id);
                json.put("email", SessionManager.getInstance().getUserEmail());
            } else {
                // For a logged-out user, uid and email are stored as the text "null".
                String NULL = "null";
                json.put("uid", NULL);
                json.put("email", NULL);
            }
            json.put("device_id", WelroTro.deviceId);
            // Takes the SessionID property that dispatchEvent copied from the Session item
            // attached by send(), or "null" when there is none.
            json.put("sessid", params.values != null && params.values.get("SessionID") != null ? params.values.get("SessionID") : "null");
            json.toString();
            //insert the event into database
            SQLiteDatabase database = CouponDbHelper.getInstance().getDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Value", json.toString().trim());
            database.insert("Track", null, contentValues);
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
    }

    public static void sendDmpEvents(String eventName, String... values) {
        try {
            for (String value : values) {
                // Commas in each value become dashes before it is added under eventName. A
                // failure, such as a null value, stops the remaining values and is logged.
                final String v = value.replace(",", "-");
                DmpManager.dmpManager.addEvents(eventName, v);
            }
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
    }


    public static void logPoints(String eventName, long points) {
        try {
            final AppEventsLogger logger = AppEventsLogger.newLogger(WelroTro.appContext);
            final Bundle bundle = new Bundle();
            bundle.putString("points", points + "");
            // Colons in the name become dashes, and points is sent as a string under "points".
            logger.logEvent(eventName.replace(":", "-"), bundle);

        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
    }

    public static void sendGaEvent(final String category, final String action, final String label) {
        try {
            final Tracker tracker = new WelroTro().getGaTracker();
            final HitBuilder event = new com.google.android.gms.analytics.HitBuilders.EventBuilder();

            // The &ec, &ea and &el fields carry the Google Analytics event category, action and
            // label, each prefixed with "V2 ".
            event.set("&ec", "V2 " + category);
            event.set("&ea", "V2 " + action);
            event.set("&el", "V2 " + label);

            tracker.send(event.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bundle toBundle(final HashMap<String, String> eventProperties) {

        final Bundle bundle = new Bundle();

        try {

            for (final Map.Entry<String, String> entry : eventProperties.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Empty keys and values are skipped. Keys over 24 characters keep their first 21
                // plus "..", and values over 36 keep their first 33 plus "..", so a 30-character
                // key becomes 23 characters.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }

                if (key.length() > 24) {
                    key = key.substring(0, 24 - 3) + "..";
                }

                if (value.length() > 36) {
                    value = value.substring(0, 36 - 3) + "..";
                }

                bundle.putString(key, value);
            }

        } catch (Throwable e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return bundle;
    }

    public static class EventItem {
        public String key;
        public Object value;

        public EventItem(Object value, String key) {
            this.value = value;
            this.key = key;
        }
    }

    /**
     * Gathers the name, source, destination, points, params and items for one event. Setters
     * return this so calls can be chained, and send() finishes the event.
     */
    public static class EventBuilder implements Parcelable {

        public static final Creator<EventBuilder> CREATOR = new EventBuilderCreator();
        public String eventName;
        public String source;
        public String destination;
        public EventProperties params = new EventProperties();
        public List<EventItem> items = new ArrayList<>();
        public long points;

        public boolean immediate = false;
        public boolean referral = false;
        public boolean chained = false;

        // Flags callers set under other names: each of these marks a referral event (as
        // markReferral does); navigationEvent marks a chained event (a second event named after
        // the destination, so a destination must be set).
        public boolean referralEvent, includeReferralPref, notificationEvent,
                trackSession, highPriority, important, isDirtyEvent, navigationEvent;

        public EventBuilder() {
        }

        public EventBuilder setSourceClass(final Class sourceClass) {
            String source = null;

            // Only the AnalyticsTag name is used. A class without the tag, or with an empty name,
            // leaves source and its param unchanged. A tag "Home" sets source to "p:Home" and the
            // source param to "cbp_home".
            if (sourceClass.isAnnotationPresent(AnalyticsTag.class)) {
                source = ((AnalyticsTag) sourceClass.getAnnotation(AnalyticsTag.class)).name();
            }

            if (source != null && !source.contentEquals("")) {
                if (!source.contains(":"))
                    this.source = "p:" + source;
                else
                    this.source = source;

                this.params.put("source", normalizeEventName(this.source));
            }
            return this;
        }

        /**
         * Follows the same rules as setSourceClass. A destination makes send() choose the "a:"
         * prefix and also names the chained event.
         */
        public EventBuilder setDestinationClass(final Class destinationClass) {
            String destination = null;
            if (destinationClass.isAnnotationPresent(AnalyticsTag.class)) {
                destination = ((AnalyticsTag) destinationClass.getAnnotation(AnalyticsTag.class)).name();
            }

            if (destination != null && !destination.contentEquals("")) {
                if (!destination.contains(":"))
                    this.destination = "p:" + destination;
                else
                    this.destination = destination;

                this.params.put("destination", normalizeEventName(this.destination));
            }
            return this;
        }

        /**
         * Follows the same rules as setSourceClass but takes the name directly.
         */
        public EventBuilder setSource(String source) {
            if (source != null && !source.contentEquals("")) {
                if (!source.contains(":"))
                    this.source = "p:" + source;
                else
                    this.source = source;

                this.params.put("source", normalizeEventName(this.source));
            }
            return this;
        }

        public EventBuilder setDestination(String destination) {
            if (destination != null && !destination.contentEquals("")) {
                if (!destination.contains(":"))
                    this.destination = "p:" + destination;
                else
                    this.destination = destination;

                this.params.put("destination", normalizeEventName(this.destination));
            }
            return this;
        }

        public EventBuilder setEventName(final String name) {
            if (!TextUtils.isEmpty(name)) {
                this.eventName = name;
            }
            return this;
        }

        public EventBuilder addParam(String key, String value) {
            // A null value is ignored, so a param set earlier keeps its value.
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        // Other names callers use for the setters above.

        public EventBuilder setName(String name) {
            return setEventName(name);
        }

        public EventBuilder setEvent(String name) {
            return setEventName(name);
        }

        public EventBuilder setAction(String action) {
            return setEventName(action);
        }

        /** A page-view event named after the screen ("p:" is added by send()). */
        public EventBuilder setScreenName(String screenName) {
            return setEventName(screenName);
        }

        /** Names the event when no name is set yet, and is sent as the "category" param. */
        public EventBuilder setCategory(String category) {
            if (this.eventName == null) setEventName(category);
            return addParam("category", category);
        }

        /** Names the event when no name is set yet, and is sent as the "label" param. */
        public EventBuilder setLabel(String label) {
            if (this.eventName == null) setEventName(label);
            return addParam("label", label);
        }

        public EventBuilder addLabel(String label) {
            return setLabel(label);
        }

        public EventBuilder addProperty(String key, String value) {
            return addParam(key, value);
        }

        public EventBuilder putString(String key, String value) {
            return addParam(key, value);
        }

        public EventBuilder setEvent(String name, long points) {
            return setPoints(name, points);
        }

        public EventBuilder setTiming(String name, long points) {
            return setPoints(name, points);
        }

        public EventBuilder putLong(String name, long points) {
            return setPoints(name, points);
        }

        public EventBuilder setScreen(Class screenClass) {
            return setSourceClass(screenClass);
        }

        public EventBuilder setScreenClass(Class screenClass) {
            return setSourceClass(screenClass);
        }

        public EventBuilder setScreen(String screen) {
            return setSource(screen);
        }

        public EventBuilder setTarget(String target) {
            return setDestination(target);
        }

        public EventBuilder setTargetClass(Class targetClass) {
            return setDestinationClass(targetClass);
        }

        public void track() {
            send();
        }

        public void send() {
            // Any of these flags turns on referral, which selects the "r:" prefix. The timestamp
            // and session item are added before the empty-name check, so they are added even when
            // nothing is sent.
            if (referralEvent || includeReferralPref || notificationEvent
                    || trackSession || highPriority || important || isDirtyEvent) this.referral = true;
            if (navigationEvent) this.chained = true;
            this.addParam("Timestamp", String.valueOf(System.currentTimeMillis()));
            addItem(getSession());

            if (this.eventName == null || this.eventName.trim().contentEquals("")) {
                return;
            }

            // Immediate events skip prefixing and normalizing, so they keep the raw name that
            // dispatchEvent must parse as a number. Otherwise a name without a colon gets "r:" for
            // referral, "a:" when a destination is set, and "p:" if neither. For example,
            // "offer_details" with no destination becomes "p:offer_details" and then
            // "cbp_offer_details".
            if (!this.immediate) {
                if (!this.eventName.contains(":")) {
                    if (this.referral) {
                        this.eventName = "r:" + this.eventName;
                    } else if (this.destination != null) {
                        this.eventName = "a:" + this.eventName;
                    } else {
                        this.eventName = "p:" + this.eventName;
                    }
                }

                this.eventName = normalizeEventName(this.eventName);
            }

            final EventItem[] items = new EventItem[this.items.size()];
            this.items.toArray(items);

            dispatchEvent(
                    this.eventName, points, this.immediate, this.params, items
            );

            // The second event is named after the normalized destination and has zero points. It
            // gets a copy of the params with source renormalized and destination removed, and it
            // reuses the same items.
            if (this.chained) {
                final EventProperties params = new EventProperties();

                params.values.putAll(this.params.values);
                params.put("source", AnalyticsLogger.normalizeEventName(this.source));
                params.values.remove("destination");

                dispatchEvent(
                        normalizeEventName(this.destination),
                        0,
                        this.immediate,
                        params, items);
            }
        }

        /**
         * A non-empty first argument becomes the event name. The second is always stored as
         * points, even when the name is ignored.
         */
        public EventBuilder setPoints(String points, long value) {
            this.points = value;

            if (points != null && !points.contentEquals("")) {
                this.eventName = points;
            }

            return this;
        }

        public EventBuilder markReferral() {
            this.referral = true;
            return this;
        }

        public void sendImmediately() {
            this.immediate = true;
            send();
        }

        public EventBuilder addItem(final Object item) {
            items.add(new EventItem(item, null));
            return this;
        }

        public EventBuilder applyEventAnnotation(final Class destinationClass) {
            String event = null;

            // When the tag is present, points are always taken from it, even if its name is empty
            // and the event name stays unchanged.
            if (destinationClass.isAnnotationPresent(AnalyticsTag.class)) {
                event = ((AnalyticsTag) destinationClass.getAnnotation(AnalyticsTag.class)).name();
                this.points = ((AnalyticsTag) destinationClass.getAnnotation(AnalyticsTag.class)).points();
            }

            if (event != null && !event.contentEquals("")) {
                this.eventName = event;
            }

            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the three flags, the three names and points, in this order, and the
            // Parcel constructor must read them in the same order. Params and items are not
            // written, so a rebuilt builder starts with empty ones.
            dest.writeByte((byte) (this.immediate ? 1 : 0));
            dest.writeByte((byte) (this.referral ? 1 : 0));
            dest.writeByte((byte) (this.chained ? 1 : 0));
            dest.writeString(this.eventName);
            dest.writeString(this.source);
            dest.writeString(this.destination);
            dest.writeLong(this.points);
        }

        public EventBuilder(Parcel dest) {
            this.immediate = dest.readByte() != 0;
            this.referral = dest.readByte() != 0;
            this.chained = dest.readByte() != 0;
            this.eventName = dest.readString();
            this.source = dest.readString();
            this.destination = dest.readString();
            this.points = dest.readLong();
        }
    }

    /**
     * A page-view event: sent as "p:" + the page name.
     */
    public static class PageViewEvent extends EventBuilder {
        public PageViewEvent setPageName(String pageName) {
            setEventName(pageName);
            return this;
        }
    }

    public static class Session {
        /**
         * These tag names become the SessionID and SessionTimestamp properties of each sent event,
         * since send() attaches the session as an item.
         */
        @AnalyticsTag(name = "SessionID")
        public String id;

        @AnalyticsTag(name = "SessionTimestamp")
        public String timestamp;


        public void updateLocation(final Location location) {
            if (location != null) {
                String.valueOf(location.getLatitude());
                String.valueOf(location.getLongitude());
            }
        }

        public void updateUserDetails(final UserDetails userDetails) {
            if (userDetails != null) {
                String publicId = userDetails.public_id;
                String gender = userDetails.gender;
            }
        }
    }

    public static class UserUpdater {
        public void updateUser(final UserDetails userDetails) {
            if (userDetails != null) {
                String email = userDetails.email;
            }
        }
    }

    public static void init() {
    }
}
