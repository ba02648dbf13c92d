/*
 * Takes the text submitted from the comment edit dialog and, when it is non-empty, closes the
 * dialog and posts it as a comment on the owning fragment's offer.
 */
package app.category.offers;

import android.widget.Toast;

import app.dialogs.EditDialogFragment;
import retrofit2.Call;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestClient;

import java.util.HashMap;

public class CommentSubmitListener implements EditDialogFragment.EditDialogListener {

    public final OfferDetailFragment owner;

    public CommentSubmitListener(OfferDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmit(EditDialogFragment fragment, CharSequence text) {
        // Empty text keeps the dialog open and only shows a long toast.
        if (text.length() > 0) {
            fragment.dismiss();
            HashMap<String, Object> payload = new HashMap<>();
            payload.put("offer_id", OfferDetailFragment.getOfferDetails(owner).id);
            payload.put("comment", text.toString());

            Call call = RestClient.REST_CLIENT.postOfferComment(payload);
            // The callback gets this listener and the text so it can reach the offer and show the
            // new comment locally.
            call.enqueue(new CommentUploadCallback(this, call, text));
        } else {
            Toast.makeText(WelroTro.instance, "Comment cannot be empty", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel() {
    }
}
