/*
 * Gives the sign-in and sign-up screens one shared lifecycle and result path. onCreate inflates
 * the subclass layout and builds the credentials client, and onDestroy records whether the
 * destruction is a configuration change. The progress, error and result methods keep at most one
 * progress sheet open and end the screen with RESULT_OK or RESULT_CANCELED.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import app.core.ActivityHost;
import in.welrotro.androidapp.R;

/**
 * Base of the MVP sign-in and sign-up screens. It sets the layout from getLayoutId, keeps the page
 * the screen was opened from, and offers the progress, error, skip and login-result calls their
 * presenters make. retainPresenter tells onDestroy of a subclass whether the stored presenter is
 * kept for the recreated screen.
 */
public abstract class MvpBaseActivity extends AppCompatActivity implements ActivityHost {

    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    public final String screenTag = getClass().getSimpleName();
    public String fromPage;
    public boolean retainPresenter = false;
    public GoogleApiClient googleApiClient;
    public LoadingResultBottomSheet progressSheet;

    /**
     * Supplied by each screen and inflated in onCreate.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The phone-number hint picker of the sign-up screen needs the credentials API.
        try {
            // If building fails, the exception is logged and googleApiClient stays null.
            googleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        // A configuration change keeps the presenter for the next instance.
        retainPresenter = isChangingConfigurations();
        // Set before super.onDestroy, so a subclass override that calls super first and then
        // detaches its presenter reads the current value.
        super.onDestroy();
    }

    public void showProgress(CharSequence message) {
        // Any open sheet is closed first, so repeated calls replace the sheet instead of stacking
        // them.
        hideProgress();
        progressSheet = new LoadingResultBottomSheet(this, false, false, R.drawable.animated_cashback_mascot_red_vector,
                message, "Please wait.", null, null, null);
        progressSheet.show(getSupportFragmentManager(), "loading_result_bottomsheet");
    }

    public void hideProgress() {
        if (progressSheet != null) {
            progressSheet.dismiss();
            // Cleared so that a second hideProgress does nothing.
            progressSheet = null;
        }
    }

    public void showError(String errorMsg) {
        // The progress sheet is closed, so the screen stops showing progress once the error is
        // reported.
        hideProgress();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the skip button only when the screen was opened with SHOW_SKIP.
     */
    public void showSkip(boolean showSkip) {
        View skipView = findViewById(R.id.skipButton);
        // Layouts without a skipButton are left unchanged.
        if (skipView != null) {
            skipView.setVisibility(showSkip ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reports a finished login to the caller: RESULT_OK with the caller's extra data.
     */
    public void onLoginSuccess(Parcelable resultData) {
        hideProgress();
        Intent intent = new Intent();
        intent.putExtra("result", "successful");
        intent.putExtra("extra_data", resultData);
        // Sets the result without finishing; finishLogin adds the toast and the finish.
        setResult(RESULT_OK, intent);
    }

    public void finishLogin(Parcelable resultData) {
        Toast.makeText(this, "Successfully Signed in", Toast.LENGTH_SHORT).show();
        onLoginSuccess(resultData);
        finish();
    }

    public void onSkip() {
        hideProgress();
        setResult(RESULT_CANCELED);
        finish();
    }
}
