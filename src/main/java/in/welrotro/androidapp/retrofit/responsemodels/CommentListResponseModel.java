/*
 * Pairs a total comment count with a list of CommentModel entries. The count is its own field and
 * is not worked out from the list size.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

import in.welrotro.androidapp.retrofit.CommentModel;

import java.util.ArrayList;

public class CommentListResponseModel {

    public int total_comments;
    public ArrayList<CommentModel> comments;

}
