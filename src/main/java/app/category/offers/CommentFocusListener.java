/*
 * Sends a signed-out user to sign-in as soon as the comment field gains focus, then removes focus
 * from the field.
 */
package app.category.offers;

import android.content.Intent;
import android.view.View;

import app.prefs.SessionManager;
import in.welrotro.androidapp.activities.SigninActivity;

public class CommentFocusListener implements View.OnFocusChangeListener {
    public final OfferCommentsFragment comments;

    public CommentFocusListener(OfferCommentsFragment comments) {
        this.comments = comments;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !SessionManager.getInstance().isLoggedIn()) {
            Intent signinIntent = SigninActivity.newIntent(comments.getActivity(), "You need to sign in to post a comment", "OfferComments", false);
            // Started from the comments fragment with request code 2, so the result returns to
            // that fragment.
            comments.startActivityForResult(signinIntent, 2, null);
            OfferCommentsFragment.getCommentEditText(comments).clearFocus();
        }
    }
}
