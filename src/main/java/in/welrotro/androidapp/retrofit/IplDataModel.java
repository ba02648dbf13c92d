/*
 * Holds prediction data as public fields with getters: headings, labels, login texts, team data
 * and the user's chosen id and score. Fields missing from the parsed JSON keep Java defaults, so
 * ids and the score read 0 and is_first_match reads false.
 */
package in.welrotro.androidapp.retrofit;

import java.util.Date;

public class IplDataModel {
    public int predicted_selected_id;

    public boolean is_first_match;

    /**
     * Kept as a raw string and not parsed here, unlike winner_declaration_time.
     */
    public String prediction_end_timestamp;

    public String login_description;

    public String login_label;

    public String login_start_end_date;

    public String login_heading;

    public int predicted_score;

    public String footer_redirect_label;

    public String footer_redirect_deep_link;

    public String submit_label;

    public String question_heading;

    public int schedule_id;

    /**
     * Null when the key is absent, so callers must check it before reading team names.
     */
    public IplTeamData team_data;

    public String prediction_question;

    public String main_heading;

    public String team_choose_heading;

    public String promotion_name;

    public String predict_event_success_text;
    /**
     * Parsed as a Date, so its JSON value must match the date handling of the Gson instance that
     * builds this object.
     */
    public Date winner_declaration_time;
    public int prediction_id;

    public String getPredict_event_success_text() {
        return predict_event_success_text;
    }

    public Date getWinner_declaration_time() {
        return winner_declaration_time;
    }

    public int getPredicted_selected_id ()
    {
        return predicted_selected_id;
    }

    public boolean isIs_first_match ()
    {
        return is_first_match;
    }

    public String getPrediction_end_timestamp ()
    {
        return prediction_end_timestamp;
    }

    public String getLogin_description ()
    {
        return login_description;
    }

    public String getLogin_label ()
    {
        return login_label;
    }

    public String getLogin_start_end_date ()
    {
        return login_start_end_date;
    }

    public String getLogin_heading ()
    {
        return login_heading;
    }

    public int getPredicted_score ()
    {
        return predicted_score;
    }

    public String getFooter_redirect_label ()
    {
        return footer_redirect_label;
    }

    public String getFooter_redirect_deep_link ()
    {
        return footer_redirect_deep_link;
    }

    public String getSubmit_label ()
    {
        return submit_label;
    }

    public String getQuestion_heading ()
    {
        return question_heading;
    }

    public int getSchedule_id ()
    {
        return schedule_id;
    }

    public IplTeamData getTeam_data ()
    {
        return team_data;
    }


    public String getPrediction_question ()
    {
        return prediction_question;
    }

    public String getMain_heading ()
    {
        return main_heading;
    }

    public String getTeam_choose_heading ()
    {
        return team_choose_heading;
    }

    /**
     * Reads and writes the promotion_name field despite the different method name. JSON binding
     * goes by the field, not by these methods.
     */
    public String getPromotional_name() {
        return promotion_name;
    }

    public int getPrediction_id() {
        return prediction_id;
    }

    public void setPromotional_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }
}
