/*
 * Plain data holder for a user's profile, with public snake_case fields and a list of strings for
 * user_bank_card; it holds no logic.
 */
package in.welrotro.androidapp.retrofit.requestmodels;

import java.util.ArrayList;

public class PostUserDetails {
    public String email;
    public String public_id;
    public ArrayList<String> user_bank_card;
    public String first_name;
    public String last_name;
    public String image_url;
    public String city;
    public String phone_number;
    public String gender;
    public String relationship_status;
    public String date_of_birth;
}
