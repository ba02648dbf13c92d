/*
 * Keeps the comments fragment for use as a StoreReviewDialog listener; it declares no methods of
 * its own.
 */
package app.category.offers;

import app.dialogs.StoreReviewDialog;

public class CommentPostListener implements StoreReviewDialog.StoreReviewListener {
    public final OfferCommentsFragment comments;

    public CommentPostListener(OfferCommentsFragment comments) {
        this.comments = comments;
    }
}
