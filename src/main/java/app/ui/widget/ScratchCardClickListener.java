/*
 * Opens the scratch-card details dialog when a recent-activity entry is tapped, then logs a view
 * event. The hosting activity comes from the widget's context and must be a FragmentActivity. The
 * model must be a ScratchRecentActivityModel, whose scratched cards and user bonus are passed to
 * the dialog.
 */
package app.ui.widget;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.scratchcard.details.ScratchCardDetailsDialog;

import in.welrotro.androidapp.retrofit.RecentActivityModel;
import in.welrotro.androidapp.retrofit.ScratchRecentActivityModel;
import in.welrotro.androidapp.widget.RecentActivityWidget;

public class ScratchCardClickListener implements View.OnClickListener {

    public final RecentActivityWidget widget;
    public final RecentActivityModel model;
    public ScratchCardClickListener(RecentActivityWidget widget, RecentActivityModel model){
        this.widget = widget;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the widget to live in a FragmentActivity, because the dialog needs the
        // support fragment manager.
        FragmentActivity act = (FragmentActivity) RecentActivityWidget.getWidgetContext(this.widget);
        FragmentManager fragmentManager = act.getSupportFragmentManager();

        // Works only for scratch entries: any other RecentActivityModel subtype fails this cast.
        ScratchCardDetailsDialog dialog = ScratchCardDetailsDialog.newInstance(((ScratchRecentActivityModel)this.model).scratchedCards, ((ScratchRecentActivityModel)this.model).userBonus);
        // The dialog's simple class name serves as the fragment tag.
        dialog.show(fragmentManager, ScratchCardDetailsDialog.class.getSimpleName());

        // The event is built and sent only after show has been called on the dialog.
        AnalyticsLogger.EventBuilder ev = new AnalyticsLogger.EventBuilder();
        ev.setEventName("scratch_details_view");
        ev.setSource("ProfileActivity");
        ev.setDestination("scratch_details_view");
        ev.send();
    }
}
