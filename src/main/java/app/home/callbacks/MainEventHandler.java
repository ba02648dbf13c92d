/*
 * Otto subscriber bound to one BaseActivity, where each @Subscribe method reacts to one posted
 * event type. Login and user-detail events refresh the balance, schedule a delayed refresh and
 * update the drawer header, while favourites updates reload the header's favourites list. The
 * open-style events start offer, comments, category, merchant, help, sign-in, recent-activity or
 * search screens. The offer, category and merchant handlers also send DMP interest events after
 * starting their screen. Otto dispatches by parameter type, so adding a second method here with an
 * existing event type would make both run.
 */
package app.home.callbacks;

import android.content.Intent;

import app.analytics.event.SearchEvent;
import app.analytics.event.CategoryEvent;
import app.analytics.event.ToggleEvent;
import app.analytics.event.entity.EntityEvent;
import app.analytics.event.entity.OfferHolder;
import app.analytics.event.empty.EmptyEvent;
import app.analytics.event.index.IndexHolder;
import app.analytics.event.listing.BasicEvent;
import app.analytics.event.toggle.ToggleHolder;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;
import app.analytics.events2.BareEvent;
import app.analytics.events2.LabelEvent;
import app.analytics.flags.EventFlags;
import app.analytics.labeled.LabeledEvent;
import app.analytics.marker.EventMarker;
import app.analytics.event.entity.BaseMarker;
import app.prefs.FavouritesStore;

import com.squareup.otto.Subscribe;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CategoryDetailsActivity;
import in.welrotro.androidapp.activities.CommentsActivity;
import in.welrotro.androidapp.activities.HelpActivity;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.activities.OfferDetailsActivity;
import in.welrotro.androidapp.activities.RecentActivitiesActivity;
import in.welrotro.androidapp.activities.SearchActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.widget.NavDrawerHeaderWidget;

public class MainEventHandler {

    public final BaseActivity activity;

    public MainEventHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * It does the same steps as onUserDetailsChangedEvent. The drawer header may be absent, and a
     * null drawerHeader only skips the header refresh.
     */
    @Subscribe
    public void onUserLoginEvent(app.analytics.event.ToggleEvent event) {
        BaseActivity.updateBalanceFor(activity);
        activity.postDelayedRefresh();

        NavDrawerHeaderWidget headerWidget = activity.drawerHeader;
        if (headerWidget != null) headerWidget.refreshHeader();
    }

    @Subscribe
    public void onUserDetailsChangedEvent(EventMarker event) {

        BaseActivity.updateBalanceFor(activity);
        activity.postDelayedRefresh();

        NavDrawerHeaderWidget headerWidget = activity.drawerHeader;
        if (headerWidget != null) headerWidget.refreshHeader();
    }


    @Subscribe
    public void onOpenSubscriptionsPickerEvent(EventFlags event) {
        // The three EventFlags fields are passed in the order enabled, tracked, sponsored, and the
        // activity decides what they change.
        activity.onFlagsChanged(event.enabled, event.tracked, event.sponsored);
    }

    @Subscribe
    public void onFavouritesUpdated(BasicEvent event) {
        NavDrawerHeaderWidget headerWidget = activity.drawerHeader;
        if (headerWidget != null) {
            headerWidget.setFavourites(FavouritesStore.getFavourites());
        }
    }

    @Subscribe
    public void onOpenOfferDetailsEvent(OfferHolder fixed) {

        // The screen starts before the analytics call, so a failure in the DMP call below cannot
        // stop navigation.
        activity.startActivity(OfferDetailsActivity.newIntent(fixed.offer.id, fixed.title, fixed.fromTarget));

        try {
            // Throwable is caught because a null store, category or name would throw here; such
            // failures are sent to Crashlytics and otherwise ignored. For example, store name "
            // Acme " gives "store:Acme".
            AnalyticsLogger.sendDmpEvents("ua", new String[]{"store:" + fixed.store.name.trim(), "cat:" + fixed.category.name.trim()});
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Subscribe
    public void onOpenCommentsPageEvent(EntityEvent event) {
        activity.startActivity(CommentsActivity.newIntent(event.entityType, event.entityId, event.entityName, event.count));
    }

    @Subscribe
    public void onNotificationTableUpdated(ToggleHolder holder) {
        activity.postDelayedRefresh();
    }

    @Subscribe
    public void onOpenCategoryDetailsEvent(CategoryEvent event) {
        // Unlike the offer handler, this one skips the DMP call when category is null and uses the
        // "int" type instead of "ua".
        activity.startActivity(CategoryDetailsActivity.newIntent(event.parentId, event.childId, event.label));

        try {
            if (event.category != null) {
                AnalyticsLogger.sendDmpEvents("int", new String[]{"cat:" + event.category.name.trim()});
            }
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Subscribe
    public void onOpenMerchantDetailsEvent(SearchEvent event) {
        // A SearchEvent posted by HamburgerMenuListener.onFavouriteMerchantClicked arrives here,
        // and its id and query are passed to MerchantDetailsActivity.
        activity.startActivity(MerchantDetailsActivity.newIntent(event.id, event.query));

        try {
            if (event.store != null) {
                AnalyticsLogger.sendDmpEvents("int", new String[]{"store:" + event.store.name.trim()});
            }
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Subscribe
    public void onShowHelpEvent(IndexHolder holder) {
        activity.startActivity(HelpActivity.createIntent(holder.index));
    }

    @Subscribe
    public void onOpenSignInActivityEvent(EmptyEvent event) {
        activity.startActivity(new Intent(activity, SigninActivity.class));
    }

    @Subscribe
    public void onShowUsersRecentActivity(LabelEvent event) {
        activity.startActivity(RecentActivitiesActivity.newIntent(event.label));
    }

    @Subscribe
    public void onStartSearchEvent(LabeledEvent labeledEvent) {
        // The search screen opens first. Then a tracking event records the caller's event type as
        // its source class, and a Google Analytics event carries the search label.
        activity.startActivity(SearchActivity.newIntent(labeledEvent.label));

        EventBuilder startBuilder = new EventBuilder();
        startBuilder.setSourceClass(labeledEvent.eventType);
        startBuilder.setPoints("search", 0L);
        startBuilder.setDestination("search");
        startBuilder.send();

        AnalyticsLogger.sendGaEvent("Top Nav Bar", "App Search", labeledEvent.label);
    }

    @Subscribe
    public void onNewOfferCommentEvent(BaseMarker marker) {
    }

    @Subscribe
    public void onShowReferAndEarnPageEvent(BareEvent event) {
        // The sign-in prompt text, request code 2 and a null last argument are passed to
        // requireLoginForRefer.
        BaseActivity.requireLoginForRefer(activity, activity.getString(R.string.message_signin_page_refer), 2, null);
    }
}
