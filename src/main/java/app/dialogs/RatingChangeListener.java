/*
 * Reacts to the feedback dialog's rating bar by saving the rating, showing a matching emoticon,
 * toggling the Play Store option and revealing the form once a rating is picked. Whole-star values
 * 1 to 4 hide the Play Store option and 5 shows it. 0 hides the emoticon and the option, and any
 * other rounded value clears the submitting flag and greys out submit. Afterwards the content
 * layout follows whether the rating is above zero, and submit is made visible.
 */
package app.dialogs;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

import com.bumptech.glide.Glide;
import app.prefs.AppPrefs;
import in.welrotro.androidapp.R;

/**
 * Rating change listener that reveals the content layout on selection of rating
 */
public class RatingChangeListener implements OnRatingBarChangeListener {

  /**
   * dialog that displays feedback layout
   */
  public final FeedbackDialog feedbackDialog;

  public RatingChangeListener(FeedbackDialog feedbackDialog) {
    this.feedbackDialog = feedbackDialog;
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    try {
      // The rating is truncated before saving, so 3.5 is stored as 3 while the switch below rounds
      // it to 4.
      AppPrefs.getInstance().prefs.edit().putInt("rating", (int) rating).apply();
    } catch (Throwable e) {
      com.crashlytics.android.Crashlytics.logException(e);
    }
    // The bar is reset from the stored value, which falls back to 5 if nothing was stored; when
    // this differs from the shown value, RatingBar calls this listener again with fromUser false.
    ratingBar.setRating(AppPrefs.getInstance().prefs.getInt("rating", 5));
    // Math.round picks the case, so 4.5 rounds to 5 and shows the Play Store option.
    switch (Math.round(rating)) {
      case 1:
        FeedbackDialog.hidePlayStoreOption(feedbackDialog);
        // A Glide failure only prints a stack trace, so the rest of the update still runs.
        try {
          Glide.with(feedbackDialog.getContext()).load(Integer.valueOf(R.drawable.emoticon_1))
              .placeholder(R.drawable.colordrawable_transparent)
              .into(FeedbackDialog.getEmoticonView(feedbackDialog));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 2:
        FeedbackDialog.hidePlayStoreOption(feedbackDialog);
        try {
          Glide.with(feedbackDialog.getContext()).load(Integer.valueOf(R.drawable.emoticon_2))
              .placeholder(R.drawable.colordrawable_transparent)
              .into(FeedbackDialog.getEmoticonView(feedbackDialog));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 3:
        FeedbackDialog.hidePlayStoreOption(feedbackDialog);
        try {
          Glide.with(feedbackDialog.getContext()).load(Integer.valueOf(R.drawable.emoticon_3))
              .placeholder(R.drawable.colordrawable_transparent)
              .into(FeedbackDialog.getEmoticonView(feedbackDialog));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 4:
        FeedbackDialog.hidePlayStoreOption(feedbackDialog);
        try {
          Glide.with(feedbackDialog.getContext()).load(Integer.valueOf(R.drawable.emoticon_4))
              .placeholder(R.drawable.colordrawable_transparent)
              .into(FeedbackDialog.getEmoticonView(feedbackDialog));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 5:
        FeedbackDialog.showPlayStoreOption(feedbackDialog);
        try {
          Glide.with(feedbackDialog.getContext()).load(Integer.valueOf(R.drawable.emoticon_5))
              .placeholder(R.drawable.colordrawable_transparent)
              .into(FeedbackDialog.getEmoticonView(feedbackDialog));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      // Reached only for rounded values outside 0 to 5.
      default:
        FeedbackDialog.setSubmitting(feedbackDialog, false);
        FeedbackDialog.getEmoticonView(feedbackDialog).setVisibility(View.GONE);
        FeedbackDialog.getPlayStoreButton(feedbackDialog).setVisibility(View.GONE);
        FeedbackDialog.getSubmitButton(feedbackDialog).setBackgroundResource(R.drawable.rounded_grey_bg);
        break;
      case 0:
        FeedbackDialog.hidePlayStoreOption(feedbackDialog);
        FeedbackDialog.getEmoticonView(feedbackDialog).setVisibility(View.GONE);
        break;
    }
    // Content shows for any rating above zero, including 0.4, which rounds to case 0.
    FeedbackDialog.getContentLayout(feedbackDialog).setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
    FeedbackDialog.getSubmitButton(feedbackDialog).setVisibility(View.VISIBLE);
  }
}
