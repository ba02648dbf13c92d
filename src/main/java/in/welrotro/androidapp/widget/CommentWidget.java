/*
 * A row for one comment, filled in by onItemClick. It shows the user's picture, name and comment
 * text, and a pin badge when the comment is pinned. Pinned and unpinned comments show their
 * relative time in different text views. The rating text is written, but its view is always
 * hidden.
 */
package in.welrotro.androidapp.widget;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.clicklisteners.ItemClickCallback;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.CommentModel;

public class CommentWidget extends RelativeLayout implements ItemClickCallback<CommentModel> {

    public TextView commentView;
    public TextView usernameView;
    public TextView ratingView;
    public TextView timeUserNameView;
    public TextView timeView;
    public RoundedImageView userImage;
    public RelativeLayout pinLayout;

    public CommentWidget(Context context) {
        this(context, null);
    }

    public CommentWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_comment, this, true);
        commentView = (TextView) findViewById(R.id.tvComment);
        usernameView = (TextView) findViewById(R.id.tvUsername);
        userImage = (RoundedImageView) findViewById(R.id.imgUserProfilePic);
        ratingView = (TextView) findViewById(R.id.tvRating);
        timeUserNameView = (TextView) findViewById(R.id.tvTimeUserName);
        pinLayout = (RelativeLayout)findViewById(R.id.lblTopPin);
        timeView = (TextView) findViewById(R.id.tvTime);
    }

    @Override
    public void onItemClick(CommentModel item, int position) {
        // A null item returns early and leaves the row's previous content in place.
        if (item == null)
            return;

        // The placeholder is set first, so a reused row never keeps the previous user's picture
        // when there is no image URL.
        userImage.setImageResource(R.drawable.ic_user_filler_vector);
        if (item.user_image != null) {
            Glide.with(this).load(item.user_image).into(userImage);
        }
        usernameView.setText(item.user_name + ":");
        // comment_text must be non-null here; trim strips leading and trailing whitespace.
        commentView.setText(item.comment_text.trim());
        ratingView.setText(String.valueOf(item.rating));
        ratingView.setVisibility(GONE);

        // Pinned comments show the badge and put the time in timeView, hiding timeUserNameView.
        // Unpinned comments hide the badge and put the time in timeUserNameView. Either time view
        // is hidden when comment_date is null.
        if(item.isPinned())
        {
            pinLayout.setVisibility(VISIBLE);
            timeView.setVisibility(item.comment_date == null?GONE:VISIBLE);
            // The time is relative to now at minute granularity, so a date five minutes old reads
            // "5 minutes ago" in English. The text is not refreshed later.
            timeView.setText(item.comment_date != null ? DateUtils.getRelativeTimeSpanString(item.comment_date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString() : "");
            timeUserNameView.setVisibility(GONE);
        }
        else
        {
            pinLayout.setVisibility(GONE);
            timeUserNameView.setVisibility(item.comment_date == null?GONE:VISIBLE);
            timeUserNameView.setText(item.comment_date != null ? DateUtils.getRelativeTimeSpanString(item.comment_date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString() : "");
        }
    }
}
