/*
 * Lets the user override four feature flags and the REST root URL, all kept in the
 * "DEBUG_DEFAULTS" preferences. Each checkbox starts from its saved override or, when none is
 * saved, from the current remote config value. Apply writes all four flags, saves and applies a
 * non-empty URL, and closes the screen.
 */
package in.welrotro.androidapp.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.prefs.RemoteConfig;
import app.device.ViewUtils;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;

public class InAppExperimentActivity extends AppCompatActivity implements View.OnClickListener {

    public Button applyButton;
    public CheckBox bigSaleCheckBox;
    public CheckBox adBannerCheckBox;
    public CheckBox loyaltyCheckBox;
    public EditText urlEditText;
    /**
     * HelpActivity reads "android_help_support_v2" from the same preferences file in debug builds.
     */
    public SharedPreferences preferences;
    public CheckBox helpSupportCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_experiment);

        ViewUtils.setupWindow(this);

        preferences = getSharedPreferences("DEBUG_DEFAULTS", MODE_PRIVATE);
        applyButton = (Button) findViewById(R.id.btApply);
        bigSaleCheckBox = (CheckBox) findViewById(R.id.cbBigSale);
        adBannerCheckBox = (CheckBox) findViewById(R.id.cbAdBanner);
        loyaltyCheckBox = (CheckBox) findViewById(R.id.cbLoyalty);
        helpSupportCheckBox = (CheckBox) findViewById(R.id.cbNewHelpSupport);
        urlEditText = (EditText) findViewById(R.id.edIp);

        //Adding Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_vector);
        }

        // Shows the saved URL, or RestClient.ROOT when none has been saved.
        String rootUrl = preferences.getString("DEBUG_URL", RestClient.ROOT);
        urlEditText.setText(rootUrl);

        // Remote values serve only as defaults for keys that have no saved override yet.
        boolean isBigSaleEnabled = RemoteConfig.getInstance().config.getBoolean("is_big_sale_enabled_android_version154_onwards_v2");
        boolean isAdBannerEnabled = RemoteConfig.getInstance().config.getBoolean("is_ad_banner_enabled");
        boolean loyaltyEnabled = RemoteConfig.getInstance().config.getBoolean("is_loyalty_enabled");
        boolean newHelpAndSupportEnabled = RemoteConfig.getInstance().config.getBoolean("android_help_support_v2");

        bigSaleCheckBox.setChecked(preferences.getBoolean("is_big_sale_enabled_android_version154_onwards_v2", isBigSaleEnabled));
        adBannerCheckBox.setChecked(preferences.getBoolean("is_ad_banner_enabled", isAdBannerEnabled));
        loyaltyCheckBox.setChecked(preferences.getBoolean("is_loyalty_enabled", loyaltyEnabled));
        helpSupportCheckBox.setChecked(preferences.getBoolean("android_help_support_v2", newHelpAndSupportEnabled));

        applyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == applyButton) {
            SharedPreferences.Editor editor = preferences.edit();
            // All four flags are written on every apply, so after the first apply the remote
            // defaults no longer affect what this screen shows.
            editor.putBoolean("is_big_sale_enabled_android_version154_onwards_v2", bigSaleCheckBox.isChecked());
            editor.putBoolean("is_ad_banner_enabled", adBannerCheckBox.isChecked());
            editor.putBoolean("is_loyalty_enabled", loyaltyCheckBox.isChecked());
            editor.putBoolean("android_help_support_v2", helpSupportCheckBox.isChecked());
            String ip = urlEditText.getText().toString();
            // An empty field leaves both the saved URL and the live root URL unchanged. A
            // non-empty one takes effect on RestClient at once, without waiting for the
            // preferences write.
            if (!TextUtils.isEmpty(ip)) {
                editor.putString("DEBUG_URL", ip);
                RestClient.setRootUrl(ip);
            }
            // apply writes to disk asynchronously, but readers in this process see the new values
            // at once through the in-memory preferences.
            editor.apply();
            Toast.makeText(this, "Settings Applied Successfully.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                // Other menu items are reported as not handled.
                return false;
        }
    }
}
