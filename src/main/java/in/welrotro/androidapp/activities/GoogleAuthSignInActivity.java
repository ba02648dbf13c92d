/*
 * Starts a Google sign-in as soon as it is created and returns a server auth code to the caller.
 * onCreate builds the sign-in options, binds a GoogleApiClient whose lifecycle is tied to this
 * activity, and launches the account picker with request code 9001. onActivityResult reads the
 * result for that code and finishes with RESULT_OK, putting the code, or null, in the
 * "access_token" extra.
 */
package in.welrotro.androidapp.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import in.welrotro.androidapp.R;

public class GoogleAuthSignInActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * enableAutoManage ties connecting and disconnecting to this activity's lifecycle and makes
     * this activity the connection-failure listener.
     */
    public GoogleApiClient apiClient;
    public ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Logging in via google");

        // Sign-in options: default scopes plus profile and email, with an ID token for the server client id
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gso.requestEmail();
        gso.requestProfile();
        Scope profileScope = new Scope("profile");
        Scope[] scopes = new Scope[]{new Scope("email")};
        gso.requestScopes(profileScope, scopes);
        String serverClientIdKey = getResources().getString(R.string.server_client_id);
        // Throws if the server client id resource is empty, or IllegalArgumentException if the
        // builder already holds a different server client id.
        gso.requestServerAuthCode(serverClientIdKey, false);
        GoogleSignInOptions signInOptions = gso.build();

        apiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        // onActivityResult matches the same code, 9001, and ignores other request codes.
        startActivityForResult(signInIntent, 9001);
        // Shown while the picker runs and dismissed on both outcomes below.
        progressDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result, such as when no data comes back, takes the failure branch.
            if ((result != null) && (result.isSuccess())) {
                // SUCCESS
                progressDialog.dismiss();
                // The "access_token" extra carries the server auth code requested in onCreate, not
                // an access token.
                String accessToken = result.getSignInAccount().getServerAuthCode();

                if (apiClient != null && apiClient.isConnected()) {
                    // Clears the default account so the next sign-in asks the user to pick an
                    // account again.
                    apiClient.clearDefaultAccountAndReconnect();
                }

                Intent iResult = new Intent();
                iResult.putExtra("access_token", accessToken);
                setResult(RESULT_OK, iResult);
                finish();
            } else {
                // FAILURE
                progressDialog.dismiss();
                Intent iResult = new Intent();
                iResult.putExtra("access_token", (String) null);
                // Failure also reports RESULT_OK, so the caller must tell the outcomes apart by a
                // null "access_token".
                setResult(RESULT_OK, iResult);
                finish();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
