/*
 * One spin's three reel values as integers, remaining and extra turns, titles, and a list of
 * earlier spin results.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import java.util.ArrayList;

public class SlotMachineSpin {

    public int reel_1;
    public int extra_turns;
    public int reel_3;
    public int turns_left;
    public int reel_2;
    public String title;
    public String sub_title;
    public ArrayList<SpinPreviousResultModel> last_spin_result;
}
