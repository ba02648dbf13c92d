/*
 * Fetches the Google profile for the sign-up activity's account and hands it back to the caller as
 * a filled user profile. doInBackground gets an OAuth token for the activity's email and stores it
 * on the activity and its user profile. It then reads the profile endpoint with OkHttp and parses
 * the JSON into a ResponsePayload, stored as the person. On the UI thread, onPostExecute copies
 * names, image, email and id into the profile and finishes the activity with result code 2, or
 * shows an error toast when no person was fetched. When Google asks for user consent, the task
 * instead launches the consent screen and leaves the activity open.
 */
package app.signup.email;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import android.view.View;

import com.google.gson.Gson;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.profile.AutoGooglePlusSignUpActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.device.AsyncTaskBase;
import app.model.ResponsePayload;

public class GoogleSignInTask extends AsyncTaskBase {
   public final AutoGooglePlusSignUpActivity activity;

   public GoogleSignInTask(AutoGooglePlusSignUpActivity activity) {
      this.activity = activity;
   }

   public Object doInBackground(Object[] params) {
      try {
         // getToken blocks on the network, so it runs here in the background. If it throws, the
         // stored token and person stay as they were.
         AutoGooglePlusSignUpActivity.setAccessToken(this.activity, com.google.android.gms.auth.GoogleAuthUtil.getToken(this.activity, AutoGooglePlusSignUpActivity.getEmail(this.activity), "oauth2:profile"));
         AutoGooglePlusSignUpActivity.getUserProfile(this.activity).access_token = AutoGooglePlusSignUpActivity.getAccessToken(this.activity);
         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url("https://www.googleapis.com/plus/v1/people/me?access_token=" + AutoGooglePlusSignUpActivity.getAccessToken(this.activity));
         Request request = requestBuilder.build();
         OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
         // 15 s to connect and 25 s to read; a timeout surfaces as an IOException and is only
         // logged.
         clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
         clientBuilder.readTimeout(25L, TimeUnit.SECONDS);
         Call call = clientBuilder.build().newCall(request);
         Response response = call.execute();
         // A non-2xx status becomes an IOException, so it takes the same logged path as network
         // errors and no person is stored.
         if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Profile request failed with code " + response.code());
         }
         // string() reads the whole body and closes it; the trimmed text is then parsed by Gson.
         String body = response.body().string().trim();
         ResponsePayload person = (new Gson()).fromJson(body, ResponsePayload.class);
         AutoGooglePlusSignUpActivity.setPerson(this.activity, person);
      } catch (IOException e) {
         Log.e("GoogleSignInTask", e.getMessage(), e);
      } catch (UserRecoverableAuthException e) {
         Log.e("GoogleSignInTask", e.getMessage(), e);

         try {
            Intent intent = e.getIntent();
            // Request code 55664 lets the activity recognise the consent result. awaitingAuth
            // makes onPostExecute skip all its work, so the activity stays open for that screen.
            this.activity.startActivityForResult(intent, 55664);
            AutoGooglePlusSignUpActivity.setAwaitingAuth(this.activity, true);
         } catch (ActivityNotFoundException notFound) {
            Log.e("GoogleSignInTask", notFound.getMessage(), notFound);
         }
      } catch (GoogleAuthException e) {
         e.toString();
      } catch (Exception e) {
         Log.e("GoogleSignInTask", e.getMessage(), e);
      } catch (final Throwable e) {
         Log.e("GoogleSignInTask", e.getMessage(), e);
      }

      // The token is returned whether or not the profile was fetched; onPostExecute ignores it and
      // reads the activity's state instead.
      return AutoGooglePlusSignUpActivity.getAccessToken(this.activity);
   }

   public void onPostExecute(Object result) {
      // While consent is pending nothing happens here, and the activity is not finished.
      if (!AutoGooglePlusSignUpActivity.isAwaitingAuth(this.activity)) {
         AutoGooglePlusSignUpActivity.getProgressView(this.activity).setVisibility(View.GONE);
         if (AutoGooglePlusSignUpActivity.getPerson(this.activity) != null) {
            ResponsePayload givenNamePerson = AutoGooglePlusSignUpActivity.getPerson(this.activity);
            // A missing top-level givenName is filled from the nested name map and cached on the
            // person, so later reads see it.
            if (givenNamePerson.givenName == null) {
               HashMap<String, String> name = givenNamePerson.name;
               if (name != null && name.containsKey("givenName")) {
                  givenNamePerson.givenName = givenNamePerson.name.get("givenName");
               }
            }
            String firstName = givenNamePerson.givenName;
            ResponsePayload familyNamePerson = AutoGooglePlusSignUpActivity.getPerson(this.activity);
            if (familyNamePerson.familyName == null) {
               HashMap<String, String> name = familyNamePerson.name;
               if (name != null && name.containsKey("familyName")) {
                  familyNamePerson.familyName = familyNamePerson.name.get("familyName");
               }
            }
            String lastName = familyNamePerson.familyName;
            // A null name leaves whatever the user profile already held.
            if (firstName != null) {
               AutoGooglePlusSignUpActivity.getUserProfile(this.activity).firstname = firstName;
            }

            if (lastName != null) {
               AutoGooglePlusSignUpActivity.getUserProfile(this.activity).lastname = lastName;
            }

            if (AutoGooglePlusSignUpActivity.getPerson(this.activity).image != null) {
               ResponsePayload imagePerson = AutoGooglePlusSignUpActivity.getPerson(this.activity);
               if (imagePerson.imageUrl == null) {
                  HashMap<String, Object> image = imagePerson.image;
                  if (image != null && image.containsKey("url")) {
                     imagePerson.imageUrl = (String) imagePerson.image.get("url");
                  }
               }
               // Example: a URL ending in 50 ends in 200 instead.
               String imageUrl = imagePerson.imageUrl;
               // Replace the last two characters of the image URL with "200".
               AutoGooglePlusSignUpActivity.getUserProfile(this.activity).profile_image = imageUrl.substring(0, -2 + imageUrl.length()) + "200";
            }

            if (AutoGooglePlusSignUpActivity.getEmail(this.activity) != null) {
               AutoGooglePlusSignUpActivity.getUserProfile(this.activity).email = AutoGooglePlusSignUpActivity.getEmail(this.activity);
            }

            // The guid comes from the fetched person's id, and login_type marks the profile as a
            // Google sign-in.
            AutoGooglePlusSignUpActivity.getUserProfile(this.activity).setGuid(AutoGooglePlusSignUpActivity.getPerson(this.activity).id);
            String deviceId = WelroTro.deviceId;
            AutoGooglePlusSignUpActivity.getUserProfile(this.activity).login_type = "google";
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("userprofile", AutoGooglePlusSignUpActivity.getUserProfile(this.activity));
            intent.putExtras(bundle);
            // Result code 2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0); the caller must
            // check for 2 to read the serialized profile under userprofile.
            this.activity.setResult(2, intent);
         } else {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.problem_connecting_google), Toast.LENGTH_SHORT).show();
         }

         this.activity.finish();
      }

   }
}
