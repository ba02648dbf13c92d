/*
 * Models one notification, built from a server notification record, from a DatedEntity offer, or
 * from raw title, body, type and key values. For storage, getContentValues splits it into a few
 * columns plus the whole object as Gson JSON in Details. The Cursor constructor reverses that: it
 * takes identity, type, seen state and dates from the columns, and the display text and links from
 * the JSON. Between components it travels as a Parcelable, and the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package in.welrotro.androidapp.retrofit;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.model.DatedEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.welrotro.androidapp.retrofit.contextual.ContextualNotifDataModel;
import in.welrotro.androidapp.retrofit.responsemodels.CashbackActivityNotificationResponseModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class CD4PushNotification implements Parcelable{
    public static final String COL_SEEN = "Seen";
    public static final String COL_DATETIME = "DateTime";
    public static final String COL_DETAILS = "Details";
    public static final String COL_EXPIRY_DATE = "ExpiryDate";
    public static final String COL_PUSHID = "PushId";
    public static final String COL_USERID = "UserId";
    public static final String COL_PUSHTYPE = "Type";
    public static final String COL_ID = "Id";

    public static final String KEY_DEEPLINK = "deeplink";

    public static final int TYPE_SPECIAL_OFFER = 0;
    public static final int TYPE_BELL_NOTIFICATION = 1;
    public static final int TYPE_SILENT_NOTIFICATION = 2;
    public static final int TYPE_CONTEXTUAL = 3;

    public static final int STATUS_SEEN = 1;
    public static final int STATUS_UNSEEN = 0;

    /**
     * Stored as the user id when there is no user; getContentValues also substitutes it for a null
     * userId.
     */
    public static final String NULL_USER_ID = "-1";

    /**
     * Pattern used to parse a DatedEntity subtitle into the expiry date.
     */
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public Date notificationDate;
    public long id;
    public long pushId;
    public String userId = NULL_USER_ID;
    public int pushType;
    public Date dateTime;
    public Date expiry_date;
    public Date start_date;
    public boolean seen;
    public boolean saveInbox = false;

    public String title;
    public String description;
    public String alert;
    public boolean highPriority = true;
    public String deeplink = null;
    public String icon;
    public String images;

    public String source;
    public String enableRedirection;
    public String preferredPlatform;
    public String packageName;
    public boolean showInWebview;
    public boolean isLoginRequired;
    public String webViewTitle;
    public ContextualNotifDataModel contextualNotifDataModel;



    /**
     * Computed in the Cursor constructor from the stored expiry, and otherwise carried through
     * Parcels as it is.
     */
    public boolean expired = false;
    public boolean isContextual = false;



    /**
     * Builds a bell notification from a server record. id is -1 here, whereas the Cursor
     * constructor fills it from COL_ID.
     */
    public CD4PushNotification(CashbackActivityNotificationResponseModel.Notification notification, String userId) {
        this.userId = userId;
        this.pushId = notification.id;
        this.title = notification.title;
        this.description = notification.description;
        this.deeplink = notification.deeplink;
        this.dateTime = notification.date_added;
        this.pushType = TYPE_BELL_NOTIFICATION;
        this.id = -1;
    }

    /**
     * Builds a special-offer notification with no user. description holds the entity's image URL
     * and icon holds its code, and seen is true only when link is exactly "seen".
     * entity.description must be non-null, since it is parsed and searched without a check.
     */
    public CD4PushNotification(DatedEntity entity) throws Exception {
        pushId = entity.entityId;
        userId = NULL_USER_ID;
        pushType = TYPE_SPECIAL_OFFER;
        title = entity.entityTitle;
        description = entity.imageUrl;
        dateTime = entity.getDate();

        try {
            // A subtitle in the yyyy-MM-dd HH:mm:ss pattern becomes the expiry date; null,
            // "Expired" or text that fails to parse all fall back to Date(0), time zero.
            if (entity.subtitle != null && !entity.subtitle.equals("Expired"))
                expiry_date = dateFormatter.parse(entity.subtitle);
            else
                expiry_date = new Date(0);
        } catch (Exception e) {
            expiry_date = new Date(0);
        }

        icon = entity.code;
        seen = entity.link != null && "seen".equals(entity.link);

        // Build an in-app deeplink from the offer or merchant web URL
        String url = entity.description;
        String id = Uri.parse(url).getQueryParameter("id");
        if (url.contains("online/coupon")) {
            deeplink = "exampleapp://offer/" + id;
        } else if (url.contains("online/merchant")) {
            deeplink = "exampleapp://merchant/" + id;
        }
    }

    /**
     * The type argument is stored as the deeplink and key as source, while pushType stays 0
     * (TYPE_SPECIAL_OFFER) and userId stays NULL_USER_ID.
     */
    public CD4PushNotification(long id, String title, String body , String type , String key) {
        pushId = id;
        this.title = title;
        description =body;
        deeplink = type;

        source = key;
    }


    /**
     * Dates go in as epoch milliseconds, with 0 standing for null. Details holds the whole object
     * as serialized by the given Gson, so it keeps more fields than the Cursor constructor reads
     * back.
     */
    public ContentValues getContentValues(Gson mapper) {
        ContentValues values = new ContentValues();
        values.put(COL_PUSHID, pushId);
        // The substitution is written back to the field, so this object itself loses a null userId
        // before it is serialized into Details.
        userId = (userId == null) ? CD4PushNotification.NULL_USER_ID : userId;
        values.put(COL_USERID, userId);
        values.put(COL_PUSHTYPE, pushType);
        values.put(COL_DATETIME, dateTime != null ? dateTime.getTime() : 0L);
        values.put(COL_SEEN, seen);
        values.put(COL_EXPIRY_DATE, expiry_date != null ? expiry_date.getTime() : 0L);
        values.put(COL_DETAILS, mapper.toJson(this));
        return values;
    }

    /**
     * Rebuilds a notification from the current row written by getContentValues. From the Details
     * JSON only title, description, alert, deeplink, icon and images are copied; source, the
     * contextual data and the other fields keep their defaults.
     */
    public CD4PushNotification(Cursor c, Gson mapper) throws IOException {
        id = c.getLong(c.getColumnIndex(COL_ID));
        pushId = c.getLong(c.getColumnIndex(COL_PUSHID));
        userId = c.getString(c.getColumnIndex(COL_USERID));
        pushType = c.getInt(c.getColumnIndex(COL_PUSHTYPE));
        // ContentValues stores the boolean as 1 or 0 in SQLite, so only 1 reads back as seen.
        seen = c.getInt(c.getColumnIndex(COL_SEEN)) == STATUS_SEEN;

        try {
            long dateTimeMillis = c.getLong(c.getColumnIndex(COL_DATETIME));
            // A stored 0 means the date was null when written, so dateTime stays null.
            if (dateTimeMillis != 0)
                dateTime = new Date(dateTimeMillis);
        } catch (Exception e) {
        }

        try {
            // A stored 0 leaves expiry_date null; the comparison below then throws and the catch
            // leaves expired false. An expiry one hour before now gives expired true.
            long expiryDateMillis = c.getLong(c.getColumnIndex(COL_EXPIRY_DATE));
            if (expiryDateMillis != 0)
                expiry_date = new Date(expiryDateMillis);

            expired = expiry_date.getTime() < System.currentTimeMillis();
        } catch (Exception e) {
        }

        String json = c.getString(c.getColumnIndex(COL_DETAILS));
        // The anonymous TypeToken subclass carries the target type to Gson. The parsed object
        // serves only as a source for the fields copied below.
        CD4PushNotification n = mapper.fromJson(json, new TypeToken<CD4PushNotification>() {  }.getType());
        title = n.title;
        description = n.description;
        alert = n.alert;
        deeplink = n.deeplink;
        icon = n.icon;
        images = n.images;
    }

    /**
     * Returns dateTime truncated to midnight in the default time zone, computed once and cached;
     * 14:35:12.500 becomes 00:00:00.000 of the same day. If dateTime is null the clone throws and
     * the catch swallows it, so null is returned and recomputed on the next call.
     */
    public Date getNotificationDate() {
        if (notificationDate == null) {
            try {
                // Start of the day on which the notification was sent
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime((Date) dateTime.clone());
                calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
                calendar.set(GregorianCalendar.MINUTE, 0);
                calendar.set(GregorianCalendar.SECOND, 0);
                calendar.set(GregorianCalendar.MILLISECOND, 0);
                notificationDate = calendar.getTime();
            } catch (Exception e) {
            }
        }
        return notificationDate;
    }

    public CD4PushNotification() {
    }

    /**
     * Dates written as -1 for null are turned back into null. id appears twice in the stream,
     * first and near the end, and both reads are needed to keep later fields aligned.
     */
    public CD4PushNotification(Parcel in) {
        id = in.readLong();
        pushId = in.readLong();
        userId = in.readString();
        pushType = in.readInt();
        long tmpDateTime = in.readLong();
        dateTime = tmpDateTime == -1 ? null : new Date(tmpDateTime);
        long tmpExpiry_date = in.readLong();
        expiry_date = tmpExpiry_date == -1 ? null : new Date(tmpExpiry_date);
        long tmpStart_date = in.readLong();
        start_date = tmpStart_date == -1 ? null : new Date(tmpStart_date);
        seen = in.readByte() != 0;
        saveInbox = in.readByte() != 0;
        title = in.readString();
        description = in.readString();
        alert = in.readString();
        highPriority = in.readByte() != 0;
        deeplink = in.readString();
        icon = in.readString();
        images = in.readString();
        expired = in.readByte() != 0;
        isContextual = in.readByte() != 0;
        source = in.readString();
        long tmpNotificationDate = in.readLong();
        notificationDate = tmpNotificationDate != -1 ? new Date(tmpNotificationDate) : null;
        enableRedirection = in.readString();
        preferredPlatform = in.readString();
        packageName = in.readString();
        showInWebview = in.readByte() != 0;
        isLoginRequired = in.readByte() != 0;
        webViewTitle = in.readString();
        id = in.readLong();
        // Must stay last, matching the writeValue at the end of writeToParcel.
        contextualNotifDataModel = (ContextualNotifDataModel) in.readValue(ContextualNotifDataModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(pushId);
        dest.writeString(userId);
        dest.writeInt(pushType);
        dest.writeLong(dateTime != null ? dateTime.getTime() : -1L);
        dest.writeLong(expiry_date != null ? expiry_date.getTime() : -1L);
        dest.writeLong(start_date != null ? start_date.getTime() : -1L);
        dest.writeByte((byte) (seen ? 1 : 0));
        dest.writeByte((byte) (saveInbox ? 1 : 0));
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(alert);
        dest.writeByte((byte) (highPriority ? 1 : 0));
        dest.writeString(deeplink);
        dest.writeString(icon);
        dest.writeString(images);
        dest.writeByte((byte) (expired ? 1 : 0));
        dest.writeByte((byte) (isContextual ? 1 : 0));
        dest.writeString(source);
        dest.writeLong(notificationDate != null ? notificationDate.getTime() : -1);
        dest.writeString(enableRedirection);
        dest.writeString(preferredPlatform);
        dest.writeString(packageName);
        dest.writeByte((byte) (showInWebview ? 1 : 0));
        dest.writeByte((byte) (isLoginRequired ? 1 : 0));
        dest.writeString(webViewTitle);
        dest.writeLong(id);
        dest.writeValue(contextualNotifDataModel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CD4PushNotification> CREATOR = new Creator<CD4PushNotification>() {
        @Override
        public CD4PushNotification createFromParcel(Parcel in) {
            return new CD4PushNotification(in);
        }

        @Override
        public CD4PushNotification[] newArray(int size) {
            return new CD4PushNotification[size];
        }
    };
}
