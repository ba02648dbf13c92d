/*
 * Shows a feedback dialog over a transparent layout when started with the "showFeedbackDialog"
 * extra set to true, and closes at once otherwise. Each instance creates the dialog at most once,
 * and each successful show increments the stored display count.
 */
package in.welrotro.androidapp.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import app.dialogs.FeedbackDialog;
import app.prefs.AppPrefs;
import app.signin.InvisibleActivityClickListener;
import app.signin.InvisibleActivityDismissListener;

import in.welrotro.androidapp.R;

public class InvisibleActivity extends AppCompatActivity {
    /**
     * Stays null until the first show; the null check in showFeedbackDialog stops a second call
     * from opening another dialog.
     */
    public FeedbackDialog feedbackDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invisible);
        setTitle("");

        if (getIntent().getBooleanExtra("showFeedbackDialog", false)) {
            try {
                showFeedbackDialog(getIntent().getStringExtra("variantName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }

        // Runs even after finish is called above, because finish does not end onCreate.
        findViewById(R.id.background).setOnClickListener(new InvisibleActivityClickListener(this));
    }

    public final void showFeedbackDialog(String variantName) {
        try {
            if (feedbackDialog == null) {
                feedbackDialog = new FeedbackDialog(InvisibleActivity.this, "source_other", variantName);
                feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                feedbackDialog.setOnDismissListener(new InvisibleActivityDismissListener(this));
                feedbackDialog.show();
                // Counted only after show returns without throwing.
                AppPrefs.getInstance().incrementFeedbackDialogDisplayCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FeedbackDialog getFeedbackDialog(InvisibleActivity aThis) {
        return aThis.feedbackDialog;
    }
}
