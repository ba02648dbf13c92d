/*
 * Reports the result of posting an offer comment with a toast. On success it also logs an
 * analytics event and, when the offer has no latest comment yet, inserts a local copy built from
 * the signed-in user and the current time.
 */
package app.category.offers;

import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.SessionManager;
import retrofit2.Response;
import retrofit2.Call;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.CommentModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.ArrayList;
import java.util.Date;

public class CommentUploadCallback extends RestCallBack<ArrayList<String>> {

    /**
     * Gives access to the offer detail fragment through its owner field.
     */
    public final CommentSubmitListener outer;
    /**
     * The submitted text, kept so the success path can show it without fetching it again.
     */
    public final CharSequence comment;

    public CommentUploadCallback(CommentSubmitListener outer, Call call, CharSequence comment) {
        super(call,false);
        this.outer = outer;
        this.comment = comment;
    }

    @Override
    public boolean onResponseFailure(int modelCode, String error) {
        Toast.makeText(WelroTro.instance, "There was an error uploading your comment", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<ArrayList<String>> response) {
        Toast.makeText(WelroTro.instance, "Your comment was successfully uploaded", Toast.LENGTH_LONG).show();
        // The toast is already shown before this block, so a failure here, such as missing session
        // user details, is only logged to Crashlytics.
        try {
            AnalyticsLogger.sendGaEvent("Item Tap", "Add Comment Success", OfferDetailFragment.getOfferDetails(outer.owner).title);
            // When a latest comment already exists it is left as it is and the posted comment is
            // not added locally.
            if(OfferDetailFragment.getOfferDetails(outer.owner).latest_comment == null) {
                //No latest comment on the offer yet: show the one just posted
                CommentModel commentModel = new CommentModel();
                commentModel.user_image = SessionManager.getInstance().userDetails.image_url;
                commentModel.user_name = SessionManager.getInstance().userDetails.getUserFullName();
                commentModel.comment_date = new Date(System.currentTimeMillis());
                commentModel.comment_text = comment.toString();
                OfferDetailFragment.getOfferDetails(outer.owner).latest_comment = commentModel;
                OfferDetailFragment.refreshCommentsFor(outer.owner);
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

}
