/*
 * Finishes a comment post. Both outcomes dismiss the progress dialog and re-enable the send
 * button. On failure it shows the server's message, or a default text when that message is empty.
 * On success it clears the input and puts a locally built comment at the top of the list, so the
 * comment shows without a reload. It then refreshes the title and sends an analytics event with
 * the offer id and the text.
 */
package app.category.offers;

import android.text.TextUtils;
import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;
import app.dialogs.MessageDialog2;
import app.prefs.SessionManager;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.CommentModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.ArrayList;
import java.util.Date;

public class CommentPostCallBack extends RestCallBack<ArrayList<String>> {
    public final OfferCommentsFragment comments;
    public final MessageDialog2 dialog;

    public CommentPostCallBack(OfferCommentsFragment comments, retrofit2.Call call, MessageDialog2 dialog) {
        super(call, false);
        this.comments = comments;
        this.dialog = dialog;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        try {
            dialog.dismiss();
            OfferCommentsFragment.getSendButton(comments).setEnabled(true);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        Toast.makeText(WelroTro.appContext, TextUtils.isEmpty(errorMessage) ? "There was an error posting your comment" : errorMessage, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<ArrayList<String>> response) {
        Toast.makeText(WelroTro.appContext, "Comment posted successfully", Toast.LENGTH_SHORT).show();

        // One try covers all remaining steps, so a failure such as missing user details skips
        // every later step and is only logged.
        try {
            dialog.dismiss();
            OfferCommentsFragment.getSendButton(comments).setEnabled(true);

            // Read before the field is cleared, since both the list entry and the analytics event
            // use it.
            String text = OfferCommentsFragment.getCommentEditText(comments).getText().toString().trim();
            OfferCommentsFragment.getCommentEditText(comments).clearFocus();
            OfferCommentsFragment.getCommentEditText(comments).setText("");

            CommentModel commentModel = new CommentModel();
            // The id is -1 because the response carries only strings, not the stored comment.
            commentModel.id = -1;
            commentModel.user_image = SessionManager.getInstance().userDetails.image_url;
            commentModel.user_name = SessionManager.getInstance().userDetails.getUserFullName();
            commentModel.comment_date = new Date(System.currentTimeMillis());
            commentModel.comment_text = text;

            OfferCommentsFragment.getAdapter(comments).addItemAt(commentModel, 0);
            OfferCommentsFragment.refreshTitle(comments);

            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setSourceClass(comments.getClass());
            builder.setPoints("R:OfferCommentSubmit", 0L);
            builder.addParam("offer_id", String.valueOf(OfferCommentsFragment.getEntityId(comments)));
            builder.addParam("comment", text);
            builder.send();

        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
