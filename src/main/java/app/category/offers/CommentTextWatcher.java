/*
 * Switches the send button's icon as the comment text changes: blue while the field holds any
 * character, light grey when it is empty; the other two hooks do nothing.
 */
package app.category.offers;

import android.text.Editable;
import android.text.TextWatcher;

import in.welrotro.androidapp.R;

public class CommentTextWatcher implements TextWatcher {
    public final OfferCommentsFragment comments;

    public CommentTextWatcher(OfferCommentsFragment comments) {
        this.comments = comments;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is not trimmed, so a single space already gives the blue icon.
        OfferCommentsFragment.getSendButton(comments).setImageResource(s.length() > 0 ? R.drawable.ic_send_blue_vector : R.drawable.ic_send_lightgrey_vector);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
