/*
 * Holds a multiplier and a spin count as two public ints.
 */
package in.welrotro.androidapp.retrofit.responsemodels.game;

public class SpinDetails {
    public int multiplier;
    public int spin_count;
}
