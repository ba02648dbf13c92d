/*
 * Handles one page of the offer comments list. On success it reads the total page count from the
 * X-Total-Pages header, advances the fragment's page counter and appends the comments. It then
 * sets hasLoadMore, marks the adapter's empty view type as 200 and refreshes the title. On failure
 * it stores the response code as the empty view type.
 */
package app.category.offers;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.CommentListResponseModel;

public class CommentListCallBack extends RestCallBack<CommentListResponseModel> {
    public final OfferCommentsFragment comments;

    public CommentListCallBack(OfferCommentsFragment comments, retrofit2.Call call) {
        super(call, false);
        this.comments = comments;
    }

    @Override
    public boolean onResponseFailure(int responseCode, String errorMessage) {
        call = null;
        OfferCommentsFragment.CommentAdapter adapter = OfferCommentsFragment.getAdapter(comments);
        adapter.emptyViewType = responseCode;
        // Only an empty list is redrawn, so a failure on a later page leaves the loaded comments
        // on screen.
        if (adapter.getItemCount() == 0)
            adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<CommentListResponseModel> response) {
        call = null;
        // Without the header, the previous total is kept; a non-numeric value makes parseInt
        // throw.
        if (response.headers().get("X-Total-Pages") != null){
            OfferCommentsFragment.setTotalPages(comments, Integer.parseInt(response.headers().get("X-Total-Pages")));
        }
        OfferCommentsFragment.getAndIncrementPage(comments);
        OfferCommentsFragment.unwrapResponse(comments, response.body());

        OfferCommentsFragment.getAdapter(comments).addItems(response.body().comments);
        OfferCommentsFragment.getAdapter(comments).hasLoadMore = OfferCommentsFragment.getPage(comments) <= OfferCommentsFragment.getTotalPages(comments);
        OfferCommentsFragment.getAdapter(comments).notifyDataSetChanged();

        OfferCommentsFragment.getAdapter(comments).setEmptyViewType(200);
        OfferCommentsFragment.refreshTitle(comments);
    }
}
