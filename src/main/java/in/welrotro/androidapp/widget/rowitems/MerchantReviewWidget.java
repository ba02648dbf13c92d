/*
 * Shows one store review as a list row. The constructor inflates the review layout once and keeps
 * its name, rating, time and comment views. bind then fills those views from an
 * AllUserReviewDataModel. The comment starts expanded on every bind, and tapping it switches
 * between states.
 */
package in.welrotro.androidapp.widget.rowitems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.storerating.AllUserReviewDataModel;
import in.welrotro.androidapp.widget.textviews.ExpandableTextView;

import app.ui.adapter.ItemBinder;

public class MerchantReviewWidget extends ConstraintLayout implements ItemBinder {

    public TextView nameText;
    public TextView ratingText;
    public TextView timeText;
    public ExpandableTextView commentText;

    public MerchantReviewWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout is inflated without attaching, then added with addView, so it becomes the
        // single child of this ConstraintLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_merchant_review, this, false);
        nameText = view.findViewById(R.id.tvRatedCustomerName);
        ratingText = view.findViewById(R.id.tvCustomerRatingValue);
        timeText = view.findViewById(R.id.tvRatingTimeLine);
        commentText = view.findViewById(R.id.tvCustomerStoreComment);
        addView(view);
    }

    @Override
    public final void bind(Object data, int position) {
        // A non-review object fails this cast with ClassCastException. Null passes the cast and
        // skips the block, so the views keep their previous text.
        AllUserReviewDataModel reviewData = (AllUserReviewDataModel) data;
        if (reviewData != null) {
            nameText.setText(reviewData.getFirst_name());
            // String.valueOf turns the numeric rating into text, so the number itself is
            // displayed.
            ratingText.setText(String.valueOf(reviewData.getRating()));
            commentText.setText(reviewData.getReview());
            String day = reviewData.getTimeAgo();
            // A missing time is written as an empty string so a reused row does not keep the
            // earlier review's time.
            if (day != null) {
                timeText.setText(day);
            } else {
                timeText.setText("");
            }
            // Resetting expanded on every bind keeps a reused row from carrying over the state a
            // user chose on the previous review.
            commentText.expanded = true;
            commentText.setOnClickListener( v -> commentText.toggleExpanded() );
        }
    }
}
