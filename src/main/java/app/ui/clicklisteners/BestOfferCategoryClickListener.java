package app.ui.clicklisteners;

import android.view.View;

import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

/**
 * Click listener for clicking the Category in {@link BestOfferItemWidget}
 */
public class BestOfferCategoryClickListener implements View.OnClickListener {
    /**
     * BestOfferItemWidget to click
     */
    private final BestOfferItemWidget widget;

    /**
     * The OfferModel with this widget
     */
    private final OfferModel model;

    /**
     * Method to create a new BestOfferCategoryClickListener
     *
     * @param bestOfferItemWidget The BestOfferItemWidget to click onto
     * @param offerModel          The OfferModel for that widget
     */
    public BestOfferCategoryClickListener(final BestOfferItemWidget bestOfferItemWidget,
                                          final OfferModel offerModel) {
        this.widget = bestOfferItemWidget;
        this.model = offerModel;
    }

    @Override
    public void onClick(final View view) {
        // Uses the model given at construction, not the widget's current offer, so a widget bound
        // to a new offer needs a new listener.
        BestOfferItemWidget.listenerOf(widget).openCategory(model.category);
    }
}
