/*
 * Shows a static about screen. It inflates the layout and puts up a toolbar with a back arrow and
 * title. The privacy and terms links go to click listeners built with this activity, and the
 * version label is set to a fixed text. Pressing the toolbar's home arrow closes the screen.
 */
package in.welrotro.androidapp.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import app.signin.AboutPrivacyClickListener;
import app.signin.AboutTermsClickListener;
import app.device.ViewUtils;

import in.welrotro.androidapp.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ViewUtils.setupWindow(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar() can return
        // it for the title and up-arrow setup below.
        setSupportActionBar(toolbar);
        // Toolbar setup is skipped entirely when getSupportActionBar() returns null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_vector);
            getSupportActionBar().setTitle("About Us");
        }

        TextView tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        TextView tvTermsAndConditions = findViewById(R.id.tvTermsConditions);
        TextView tvVersionDetails = findViewById(R.id.tvVersionDetails);

        tvPrivacyPolicy.setOnClickListener(new AboutPrivacyClickListener(this));
        tvTermsAndConditions.setOnClickListener(new AboutTermsClickListener(this));

        tvVersionDetails.setText("version 4.1.0.4");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) arrow is handled: it finishes the activity and reports the item as
        // consumed. Any other item returns false, so it is left unhandled here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return false;
    }
}
