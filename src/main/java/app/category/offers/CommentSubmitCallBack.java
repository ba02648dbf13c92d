/*
 * Callback for a comment submission that keeps no state: the fragment argument is not stored,
 * failure returns false, and success does nothing.
 */
package app.category.offers;

import in.welrotro.androidapp.retrofit.RestCallBack;

public class CommentSubmitCallBack extends RestCallBack<String> {
    public CommentSubmitCallBack(OfferCommentsFragment comments, retrofit2.Call call) {
        super(call, false);
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<String> response) {

    }
}
