/*
 * Past spin record with reels as strings, integer win and extra-turn flags, result, status and the
 * time it was added.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import java.util.Date;

public class SpinPreviousResultModel{

    public String goal_id;
    public String reel_1;
    public String reel_2;
    public String reel_3;
    public int win;
    public int is_extra_turn;
    public String result;
    public String status;
    public Date added_on;
}
