/*
 * Holds the result of login or signup: the user, public id, access and refresh tokens, a new-user
 * flag that defaults to false, and referral data.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import in.welrotro.androidapp.retrofit.UserDetails;

public class LoginSignupResponseModel {

    public UserDetails user;
    public String public_id;
    public boolean is_new_user = false;
    public String access_token;
    public String refresh_token;
    public ReferralData referral_data;
}
