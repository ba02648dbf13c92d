/*
 * Event payload holding one ScratchCard reference, kept exactly as passed in.
 */
package app.analytics.event;

import in.welrotro.androidapp.retrofit.scratchcard.ScratchCard;

public class ScratchCardEvent {

    public ScratchCard scratchCard;

    public ScratchCardEvent(ScratchCard scratchCard) {
        this.scratchCard = scratchCard;
    }
}
