/*
 * Holds the category name and question behind one collapsible FAQ row. HelpFaqFragment.updateViews
 * creates one per question and sets it as that widget's toggle listener.
 */
package app.claim.outclick;

import app.ui.widget.CollapsibleContentWidget;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqQuestion;

import app.analytics.events.tracking.AnalyticsLogger;

public class FaqTapListener implements CollapsibleContentWidget.OnToggleListener {
    public final String category;
    public final HelpFaqQuestion question;

    public FaqTapListener(HelpFaqFragment fragment, String category, HelpFaqQuestion question) {
        this.category = category;
        this.question = question;
    }

    /**
     * Reports the expansion twice: once as a GA event labelled "category -- issue", and once as a
     * named event with separate category and question params. The stored question is used and the
     * argument is not read.
     */
    public void trackExpand(Object question) {
        String actualCat = category + ",";
        actualCat += this.question.issue;

        AnalyticsLogger.sendGaEvent("Item Tap", "Help FAQ Expanded", category + " -- " + this.question.issue);
        AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
        builder.setEventName("a:help_faq_expanded");
        builder.addParam("category", category);
        builder.addParam("question", this.question.issue);
        builder.send();
    }
}
