package in.welrotro.androidapp.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import c.e.a.a.d.a.b.a.f_2;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;

import in.welrotro.androidapp.R;

import java.util.Arrays;

/**
 * Starts Google sign-in as soon as it is created. The result goes back under "access_token", which
 * is null on failure. Both outcomes use RESULT_OK, so callers must test the token.
 */
public class GoogleAuthSignInActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    public GoogleApiClient apiClient;
    public ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Logging in via google");

        // Sign-in options: default scopes plus profile and email, with an ID token for the server client id
        GoogleSignInOptions.a_2 gso = new GoogleSignInOptions.a_2(GoogleSignInOptions.f);
        gso.a.add(GoogleSignInOptions.b);
        gso.a.add(GoogleSignInOptions.a);
        Scope profileScope = new Scope(1, "profile");
        Scope[] scopes = new Scope[]{new Scope(1, "email")};
        gso.a.add(profileScope);
        gso.a.addAll(Arrays.asList(scopes));
        String serverClientIdKey = getResources().getString(R.string.server_client_id);
        gso.b = true;
        // Throws if the server client id resource is empty.
        Preconditions.checkNotEmpty(serverClientIdKey);
        String currentServerClientId = gso.e;
        // Throws IllegalArgumentException if the builder already holds a different server client
        // id.
        Preconditions.checkArgument(currentServerClientId == null || currentServerClientId.equals(serverClientIdKey),
                "two different server client ids provided");
        gso.e = serverClientIdKey;
        gso.c = false;
        GoogleSignInOptions signInOptions = gso.a();

        // enableAutoManage ties connect and disconnect to this activity's lifecycle and routes
        // unresolved failures to onConnectionFailed.
        apiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(com.google.android.gms.auth.api.Auth.e, signInOptions)
                .build();

        Intent signInIntent = ((f_2) com.google.android.gms.auth.api.Auth.f).a(apiClient);
        // 9001 is the request code matched in onActivityResult.
        startActivityForResult(signInIntent, 9001);
        // Dismissed on both the success and the failure path.
        progressDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        if (requestCode == 9001) {
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = ((f_2) com.google.android.gms.auth.api.Auth.f).a(data);
            // A null result is treated as a failure.
            if ((result != null) && (result.a.isSuccess())) {
                // SUCCESS
                progressDialog.dismiss();
                String accessToken = result.b.h;

                // Clearing the default account makes the next sign-in offer the account chooser
                // again. This only happens while connected.
                if (apiClient != null && apiClient.isConnected()) {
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
                setResult(RESULT_OK, iResult);
                finish();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
