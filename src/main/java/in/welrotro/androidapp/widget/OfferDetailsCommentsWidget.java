/*
 * Shows one CommentModel as a row: commenter picture, name, trimmed comment text, a pinned mark
 * and a relative posting time. onItemClick fills all of these when the list binds an item.
 */
package in.welrotro.androidapp.widget;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.clicklisteners.ItemClickCallback;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.CommentModel;

public class OfferDetailsCommentsWidget extends RelativeLayout implements ItemClickCallback<CommentModel> {

    public RoundedImageView userImageView;
    public ImageView pinnedIcon;
    public TextView userNameView;
    public TextView timeView;
    public TextView commentView;

    public OfferDetailsCommentsWidget(Context context) {
        this(context, null);
    }

    public OfferDetailsCommentsWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfferDetailsCommentsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.offer_widget_comments, this, true);

        commentView = (TextView) findViewById(R.id.tvComment);
        userNameView = (TextView) findViewById(R.id.tvUsername);
        timeView = (TextView) findViewById(R.id.tvTime);
        userImageView = (RoundedImageView) findViewById(R.id.imgUserProfilePic);
        pinnedIcon = (ImageView) findViewById(R.id.ivUserPinned);
    }

    @Override
    public void onItemClick(CommentModel item, int position) {
        if(item != null) {
            userImageView.setImageResource(R.drawable.ic_user_filler_vector);
            if(item.user_image != null) {
                Glide.with(getContext().getApplicationContext()).load(item.user_image).into(userImageView);
            } else {
                // Loading the null model replaces any earlier request on this view, then the filler is set again.
                Glide.with(getContext().getApplicationContext()).load(item.user_image).into(userImageView);
                userImageView.setImageResource(R.drawable.ic_user_filler_vector);
            }
            // The name gets a trailing colon. The comment text is trimmed, so comment_text must be
            // non-null here.
            userNameView.setText(item.user_name + ":");
            commentView.setText(item.comment_text.trim());

            pinnedIcon.setVisibility(item.isPinned() ? VISIBLE : GONE);
            // The time is hidden and blanked when there is no date. Otherwise it is a span
            // relative to now with minute resolution, so a comment posted five minutes ago reads
            // like "5 minutes ago".
            timeView.setVisibility(item.comment_date == null ? GONE : VISIBLE);
            timeView.setText(item.comment_date == null ? "" :
                    DateUtils.getRelativeTimeSpanString(item.comment_date.getTime(), System.currentTimeMillis(),
                            DateUtils.MINUTE_IN_MILLIS).toString());
        }
    }
}
