package app.category.offers;

import in.welrotro.androidapp.retrofit.RestCallBack;

/**
 * The fragment argument is not stored, and neither callback here touches the screen.
 */
public class CommentSubmitCallBack extends RestCallBack<String> {
    public CommentSubmitCallBack(OfferCommentsFragment comments, h.b_2 call) {
        super(call, false);
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        return false;
    }

    @Override
    public void onResponseSuccess(h.D<String> response) {

    }
}
