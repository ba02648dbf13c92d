/*
 * Holds two teams' names, ids and image links; the name getters normalise missing names.
 */
package in.welrotro.androidapp.retrofit;

import android.text.TextUtils;

public class IplTeamData {
    public String team_1_Name;
    public int team_1_id;
    public int team_2_id;
    public String team_2_Name;
    public String team_1_url;
    public String team_2_url;

    public String getTeam1Name() {
        // A null or empty name gives "", otherwise the trimmed name, so "  Team A " becomes "Team
        // A".
        return (!TextUtils.isEmpty(team_1_Name)) ? team_1_Name.trim() : "";
    }

    public String getTeam2Name() {
        return (!TextUtils.isEmpty(team_2_Name)) ? team_2_Name.trim() : "";
    }

    public int getTeam_1_id() {
        return team_1_id;
    }

    public int getTeam_2_id() {
        return team_2_id;
    }

    public String getTeam_1_url() {
        return team_1_url;
    }

    public String getTeam_2_url() {
        return team_2_url;
    }


}
