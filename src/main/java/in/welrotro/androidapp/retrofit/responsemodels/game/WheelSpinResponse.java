package in.welrotro.androidapp.retrofit.responsemodels.game;

import java.util.ArrayList;

/**
 * Response from Game API that has the info, what user won in the game
 */
public class WheelSpinResponse{
    public int total_spins;
    public int segment_id;
    public String outcome_text;
    public String outcome_message;
    public SpinScores scores;
    /**
     * Null when never set, so check it before iterating the per-spin details.
     */
    public ArrayList<SpinDetails> spin_details;
}
