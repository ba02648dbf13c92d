/*
 * Holds a social sign-up validation reply, with SerializedName mapping the snake_case JSON keys
 * onto the new-user flag and refresh token, next to the email and nested user.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import com.google.gson.annotations.SerializedName;

import in.welrotro.androidapp.retrofit.UserDetails;

public class SocialSignupValidationResponseModel {
    @SerializedName("is_new_user")
    public boolean isNewUser;

    @SerializedName("refresh_token")
    public String refreshToken;

    public String email;

    public UserDetails user;
}
