package in.welrotro.androidapp.retrofit.responsemodels.game;

/**
 * Defines the outcome of a spin on the Rotating Wheel
 */
public class SpinOutcome{
    /**
     * All three fields read 0 until something assigns them.
     */
    public int score = 0;
    public int spins = 0;
    public int segment_id = 0;
}
