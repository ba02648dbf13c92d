/*
 * Extends RecentActivityModel with a list of scratched cards and a user bonus; both are public
 * fields that stay null until assigned.
 */
package in.welrotro.androidapp.retrofit;

import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardUserBonus;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchedScratchCard;

import java.util.ArrayList;

public class ScratchRecentActivityModel extends RecentActivityModel
{
    public ArrayList<ScratchedScratchCard> scratchedCards;
    public ScratchCardUserBonus userBonus;
}
