package in.welrotro.androidapp.retrofit.responsemodels.game;

/**
 * Scores of the user.
 * Defined in in.welrotro.androidapp.retrofit.responsemodels.game.WheelSpinResponse
 * @see WheelSpinResponse
 */
public class SpinScores{
    /**
     * Each score stays 0 when nothing sets it.
     */
    public int daily = 0;
    public int weekly = 0;
    public int overall = 0;
}
