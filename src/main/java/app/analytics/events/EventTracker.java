/*
 * Turns app actions into analytics events by filling an AnalyticsLogger.EventBuilder with a
 * source, event name, points and parameters, then calling send(); buildOfferEvent instead returns
 * the unsent builder. The single instance, made on the first getInstance() call, registers with
 * Analytics.getTracker() so its @Subscribe methods receive the marker events posted there. Names
 * passed here either carry a colon prefix such as "R:" or "A:", or are left for send() to prefix
 * and normalize.
 */
package app.analytics.events;

import app.analytics.Analytics;
import app.analytics.event.empty.EmptyEvent;
import app.analytics.event.entity.DefaultMarker;
import app.analytics.event.toggle.TypeMarker;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;

import in.welrotro.androidapp.retrofit.DetailedOfferModel;
import in.welrotro.androidapp.retrofit.RecentActivitiesFilterModel;

public class EventTracker {
    /**
     * Assigned only inside getInstance(), so the registration there happens once, when the
     * instance is first created.
     */
    public static EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
            Analytics.getTracker().register(instance);
        }
        return instance;
    }

    /**
     * Names the event "R:" plus entityId with zero points. Because the name holds a colon, send()
     * keeps the prefix and only normalizes it, so an entityId of 55 ends up as "cbr_55".
     */
    public void trackRedirect(Class source, String entity, String entityId) {
        final EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setSourceClass(source);
        eventBuilder.setPoints("R:" + entityId, 0);
        eventBuilder.send();
    }

    @Subscribe
    public void onOpenOfferInterstitialPageEvent(DefaultMarker marker) {
        AnalyticsLogger
                .newEventBuilder()
                .setEventName("offer_details")
                .send();
        // the offer details event is sent for every marker
    }

    @Subscribe
    public void onOpenSignInActivityEvent(EmptyEvent event) {
    }

    @Subscribe
    public void onOpenNotificationSettingsEvent(TypeMarker marker) {
    }

    /**
     * Fills the builder but does not send it, so the caller must call send(). A null source or
     * eventName leaves that part unset, and send() drops an event with no name. Null status and
     * null offer fields are skipped because addParam ignores null values.
     */
    public EventBuilder buildOfferEvent(final Class source,
                                        final String label,
                                        final String eventName,
                                        final DetailedOfferModel offer,
                                        final String status) {
        EventBuilder builder = new EventBuilder();

        if (source != null)
            builder.setSourceClass(source);

        if (eventName != null)
            builder.setPoints(eventName, 0);

        builder
                .addItem(offer)
                .addParam("status", status);

        builder.addItem(offer);

        if (offer != null) {
            if (offer.store != null) {
                builder.addParam("merchant_id", String.valueOf(offer.store.id));
                builder.addParam("merchant_name", offer.store.name);
            }
            if (offer.category != null) {
                builder.addParam("category_id", String.valueOf(offer.category.id));
                builder.addParam("category_name", offer.category.name);
            }
        }

        return builder;
    }

    /**
     * Uses the same scheme as trackRedirect with an "A:" prefix, so a destination of "Wallet"
     * becomes "cba_wallet".
     */
    public void trackAction(Class tag, String source, String destination) {
        final EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setSourceClass(tag);
        eventBuilder.setPoints("A:" + destination, 0);
        eventBuilder.send();
    }

    /**
     * Name and points come from destClass's AnalyticsTag, and markReferral makes send() use the
     * "r:" prefix. model must not be null. Each filter key is sent as "1" when model.filter
     * contains it and "0" otherwise, and as "0" when filter is null, so every event carries the
     * same five keys.
     */
    public void trackActivityFilter(Class source, Class destClass, final String destination, boolean clear, final RecentActivitiesFilterModel model) {
        final EventBuilder event = new EventBuilder();
        event.setSourceClass(source);
        event.applyEventAnnotation(destClass);
        event.setDestination(destination);
        event.markReferral();

        event.addParam("start_date", model.startDate != null ? "1" : "0");
        event.addParam("end_date", model.endDate != null ? "1" : "0");
        event.addParam("reset", clear ? "1" : "0");

        if (model.filter != null) {
            event.addParam("referral", model.filter.contains("referral") ? "1" : "0");
            event.addParam("transfers", model.filter.contains("transfers") ? "1" : "0");
            event.addParam("promotions", model.filter.contains("promotions") ? "1" : "0");
            event.addParam("cashback", model.filter.contains("cashback") ? "1" : "0");
            event.addParam("one_time_credit", model.filter.contains("one_time_credit") ? "1" : "0");
        } else {
            event.addParam("referral", "0");
            event.addParam("transfers", "0");
            event.addParam("promotions", "0");
            event.addParam("cashback", "0");
            event.addParam("one_time_credit", "0");
        }

        event.send();
    }

    // Analytics for Offer presented to User
    public void trackOfferViewed(String source, String label, String eventName, DetailedOfferModel offer, String status) {

        // The Google Analytics hit has its own try block, so a failure there is only logged to
        // Crashlytics and the event below is still built.
        try {

            AnalyticsLogger.sendGaEvent(
                    "Page Load",
                    "Offer Viewed",
                    offer.title + " -- " + source
            );
        } catch (Exception e) {
            Crashlytics.logException(e);
        }


        // This part has no try block, so offer must be non-null here; source goes through
        // setSource, which adds "p:" when it has no colon.
        final EventBuilder builder = new EventBuilder();
        builder.setSource(source);
        builder.setPoints(eventName, 0);
        builder.addItem(offer);
        builder.addParam("title", offer.title);
        builder.addParam("status", status);
        builder.addItem(offer);

        if (offer.store != null) {
            builder.addParam("merchant_id", String.valueOf(offer.store.id));
            builder.addParam("merchant_name", offer.store.name);
        }

        if (offer.category != null) {
            builder.addParam("category_id", String.valueOf(offer.category.id));
            builder.addParam("category_name", offer.category.name);
        }

        builder.send();
    }
}
