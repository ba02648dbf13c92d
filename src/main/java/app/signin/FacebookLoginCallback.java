package app.signin;

import android.text.TextUtils;
import android.widget.Toast;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.SocialLoginDetails;

import org.json.JSONObject;

/**
 * Receives the Facebook Graph profile response. On success it copies the profile fields and the
 * access token into a new SocialLoginDetails on the sign-in activity and starts the social login.
 * On an error it logs out of Facebook and shows the cancel message. SigninLoginCallback later
 * reads the "facebook" login type stored here to choose its analytics event.
 */
public class FacebookLoginCallback implements com.facebook.GraphRequest.GraphJSONObjectCallback {
    public final SigninActivity activity;
    /**
     * Despite its name, this holds the access token whose token string is sent with the social
     * login.
     */
    public final com.facebook.AccessToken callback;

    public FacebookLoginCallback(SigninActivity activity, com.facebook.AccessToken callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCompleted(JSONObject object, com.facebook.GraphResponse response) {
        // When response.getError() is set, no details are stored and only the cancel message is shown.
        if (response.getError() != null) {
            com.facebook.login.LoginManager.getInstance().logOut();
            Toast.makeText(activity, activity.getResources().getString(R.string.facebook_login_cancelled), Toast.LENGTH_SHORT).show();
        } else {
            // optString returns an empty string for a missing key, so absent fields are stored as
            // "" and not null.
            String fbuid = object.optString("id");
            String email = object.optString("email");
            String name = object.optString("name");
            String firstname = object.optString("first_name");
            String lastname = object.optString("last_name");
            // The picture URL is built from the Facebook id. If the id is missing, the id part of
            // the URL is empty.
            String profile_image = "https://graph.facebook.com/" + fbuid + "/picture?type=large";
            // The URL is also added to the response object. A failure here is logged and the login
            // goes on.
            try {
                object.put("profile_image", profile_image);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
            String birthday = object.optString("birthday");
            String gender = object.optString("gender");
            String link = object.optString("link");

            TextUtils.isEmpty(email);

            // A new details object replaces any earlier one, so no field from an earlier attempt
            // is carried over.
            SigninActivity.setSocialLoginDetails(activity,new SocialLoginDetails());
            SigninActivity.getSocialLoginDetails(activity).setFbuid(fbuid);
            SigninActivity.getSocialLoginDetails(activity).setAccess_token(callback.getToken());
            SigninActivity.getSocialLoginDetails(activity).setName(name);
            SigninActivity.getSocialLoginDetails(activity).setFirstname(firstname);
            SigninActivity.getSocialLoginDetails(activity).setLastname(lastname);
            SigninActivity.getSocialLoginDetails(activity).setEmail(email);
            SigninActivity.getSocialLoginDetails(activity).setProfile_image(profile_image);
            // "facebook" is the value SigninLoginCallback matches, case-insensitively, to record
            // event 17 and message 1.
            SigninActivity.getSocialLoginDetails(activity).setLogin_type("facebook");
            SigninActivity.getSocialLoginDetails(activity).setBirthday(birthday);
            SigninActivity.getSocialLoginDetails(activity).setGender(gender);
            SigninActivity.getSocialLoginDetails(activity).setLink(link);

            // Called only after every field is set, so the login request carries the full profile.
            SigninActivity.startSocialLogin(activity);
        }
    }

}
