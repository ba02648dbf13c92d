package app.analytics.events2;

import app.analytics.event.BaseEvent;

import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeResponseModel;

/**
 * An event with a loyalty scheme response
 */
public class LoyaltySchemeEvent extends BaseEvent {

    /**
     * The associated loyalty scheme response
     */
    public LoyaltySchemeResponseModel loyaltyScheme;

    /**
     * The source class goes to BaseEvent, and the model is kept as passed, so a null model stays
     * null.
     */
    public LoyaltySchemeEvent(final Class sourceClass, final LoyaltySchemeResponseModel lsModel) {
        super(sourceClass);
        this.loyaltyScheme = lsModel;
    }

}
