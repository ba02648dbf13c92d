/*
 * Lets Android's Parcel machinery rebuild EventBuilder objects through their Parcel constructor
 * and allocate typed arrays of them.
 */
package app.analytics.events.tracking;

import android.os.Parcel;
import android.os.Parcelable;

public final class EventBuilderCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new AnalyticsLogger.EventBuilder(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new AnalyticsLogger.EventBuilder[size];
    }
}
