/*
 * Routes a tap on a best-offer card to one of three outcomes, chosen by widget state. When the
 * widget's started text is visible, the tap opens the usage-stats dialog activity. Otherwise it
 * acts only for offers that are not a ContextualAdModel. Such an offer is passed with its position
 * to the widget's listener, unless it is day-specific and not valid today, in which case a dialog
 * lists the days it is valid.
 */
package app.ui.clicklisteners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.dialogs.MessageDialog;
import app.prefs.AppPrefs;

import in.welrotro.androidapp.activities.UsageStatsDialogActivity;
import in.welrotro.androidapp.retrofit.ContextualAdModel;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

/**
 * Click listener class used by {@link BestOfferItemWidget}
 */
public class BestOfferWidgetClickListener implements View.OnClickListener {
    /**
     * BestOfferItemWidget to click
     */
    private final BestOfferItemWidget widget;

    /**
     * Context to work with
     */
    private final Context context;

    /**
     * Method to create a new BestOfferWidgetClickListener
     *
     * @param bestOfferItemWidget The BestOfferItemWidget to click
     * @param context             Context to work with
     */
    public BestOfferWidgetClickListener(final BestOfferItemWidget bestOfferItemWidget, final Context context) {
        this.widget = bestOfferItemWidget;
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        // The visibility of the started text is the only thing that picks the activity branch; the
        // offer's type and fields are not checked on this path.
        if (BestOfferItemWidget.getStartedTextOf(widget).getVisibility() == View.VISIBLE) {
            try {
                AnalyticsLogger.sendGaEvent("Permission", "Accesibility card clicked", "");
                Intent intent = new Intent(widget.getContext(), UsageStatsDialogActivity.class);
                intent.putExtra("source", "card");
                widget.getContext().startActivity(intent);
            } catch (Throwable e) {
                // Any Throwable from sending the event or starting the activity sets the hide-card
                // preference and sends the exception to Crashlytics.
                AppPrefs.getInstance().setHideContextualAddCard(true);
                com.crashlytics.android.Crashlytics.logException(e);
            }
        } else if (!(BestOfferItemWidget.offerOf(widget) instanceof ContextualAdModel)) {

            // A day-specific offer needs both flags equal to 1 before it reaches the listener; an
            // offer that is not day-specific goes to the listener at once.
            if (BestOfferItemWidget.offerOf(widget).is_day_specific == 1) {
                if (BestOfferItemWidget.offerOf(widget).valid_today == 1) {
                    BestOfferItemWidget.listenerOf(widget).onOfferSelected(BestOfferItemWidget.offerOf(widget), BestOfferItemWidget.positionOf(widget));
                } else {
                    try {
                        if (BestOfferItemWidget.offerOf(widget).active_days != null) {
                            // Builds a list joined by commas, for example ["Mon", "Tue"] gives
                            // "Mon, Tue, ", then the trailing ", " is cut off to give "Mon, Tue".
                            // An empty list leaves "" and makes the substring call throw, so no
                            // dialog is shown.
                            String days = "";
                            for (String day : BestOfferItemWidget.offerOf(widget).active_days) {
                                days = days.concat(day).concat(", ");
                            }
                            days = days.substring(0, days.length() - 2);
                            new MessageDialog(context, true, "The offer is valid on " + days + " only.", "DISMISS").show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else
                BestOfferItemWidget.listenerOf(widget).onOfferSelected(BestOfferItemWidget.offerOf(widget), BestOfferItemWidget.positionOf(widget));
        }
    }
}
