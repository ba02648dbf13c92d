/*
 * Shows and posts comments for an offer, or reviews for a store, as one paged list. onCreate reads
 * the entity type and id, creates the CommentAdapter and starts the first page load before any
 * view exists. onCreateView then attaches that adapter and wires the send button and comment box.
 * refreshContent keeps at most one request in flight through reviewsCall, which unwrapResponse
 * clears. Posting needs a signed-in session; otherwise SigninActivity is started for a result, and
 * request code 2 resumes the comment post. The static accessors give the callback and listener
 * classes access to the fields.
 */
package app.category.offers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;

import app.analytics.Analytics;
import app.dialogs.MessageDialog2;
import app.dialogs.StoreReviewDialog;
import app.device.ViewUtils;
import app.home.callbacks.BaseActivity;
import app.prefs.SessionManager;
import app.tracking.annotations.AnalyticsTag;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BaseFragment;

import app.device.AppHelper;
import com.bumptech.glide.Glide;
import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.CommentModel;
import in.welrotro.androidapp.retrofit.EntityType;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.CommentListResponseModel;
import in.welrotro.androidapp.widget.CommentWidget;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.HashMap;
import java.util.Locale;

@AnalyticsTag(name = "OfferComments")
public class OfferCommentsFragment extends BaseFragment implements View.OnClickListener {
    public EmptyView emptyView;
    public RecyclerView recyclerView;
    public CommentAdapter adapter;

    /**
     * Store fetches merchant reviews and makes send open a review dialog. Any other type fetches
     * offer comments, but only Offer gets a send action.
     */
    public EntityType entityType;
    /**
     * Stays -1 when neither the arguments nor the saved state supply an id.
     */
    public long entityId = -1;
    /**
     * page is the next page to request; totalPages stays 0 until a response sets it.
     */
    public int page = 1, totalPages = 0;
    public RoundedImageView userProfileImage;
    public EditText commentEditText;
    public ImageView sendButton;
    /**
     * Non-null while a page request is pending; refreshContent starts nothing while it is set.
     */
    public Call<CommentListResponseModel> reviewsCall;

    /**
     * Load-more and empty-view retry both go through refreshContent, so they share its
     * single-request guard.
     */
    class CommentAdapter extends BaseRecyclerAdapter<CommentModel, CommentWidget> {
        public CommentAdapter(@LayoutRes int resId) {
            super(resId, true);
        }

        @Override
        public void onLoadMore() {
            refreshContent();
        }

        @Override
        public void onEmptyViewRetry() {
            refreshContent();
        }

        @Override
        public void updateEmptyView() {
            super.updateEmptyView();
            // Adds "No comments yet" only after a successful load (type 200) that produced no
            // rows. Other states keep the base class's empty view.
            if (emptyViewType == 200 && getItemCount() == 0) {
                AppHelper.showMessage((EmptyView) emptyView, -1, null, "No comments yet", null, null);
            }
        }
    }

    public OfferCommentsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Saved state takes precedence over the arguments when it carries ENTITY_TYPE. Both are read
        // with the same ENTITY_TYPE and ENTITY_ID keys.
        Bundle b = savedInstanceState != null && savedInstanceState.containsKey("ENTITY_TYPE") ? savedInstanceState : getArguments();
        if (b != null) {
            entityType = EntityType.valueOf(b.getInt("ENTITY_TYPE", -1));
            entityId = b.getLong("ENTITY_ID", -1);
        }
        adapter = new CommentAdapter(R.layout.rowitem_comment);
        // Loading starts before any view exists. onCreateView later hands the adapter its empty
        // view and calls updateEmptyView, so any state set in the meantime is shown.
        refreshContent();
        // Registered here and unregistered in onDestroy, so the registration spans the whole
        // fragment lifetime.
        Analytics.getTracker().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_comments, container, false);
        emptyView = (EmptyView) v.findViewById(R.id.emptyView);
        // The adapter made in onCreate outlives view recreation, so each new view's empty view has
        // to be handed to it again.
        adapter.emptyView = emptyView;
        adapter.updateEmptyView();
        recyclerView = (RecyclerView) v.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        sendButton = (ImageView) v.findViewById(R.id.btn_send);
        commentEditText = (AppCompatEditText) v.findViewById(R.id.tvComment);
        userProfileImage = (RoundedImageView) v.findViewById(R.id.imgUserProfilePic);
        sendButton.setOnClickListener(this);
        commentEditText.clearFocus();
        commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus tints the underline dark and turns send red only for signed-in
                // users. Losing focus greys send only when the box is blank, so typed text keeps
                // it red.
                if (hasFocus) {
                    commentEditText.getBackground().setColorFilter(getResources().getColor(R.color.cd_primary_dark), PorterDuff.Mode.SRC_ATOP);
                    if (SessionManager.getInstance().isLoggedIn())
                        sendButton.setImageResource(R.drawable.ic_send_red);
                } else {
                    commentEditText.getBackground().setColorFilter(getResources().getColor(R.color.cd_borderColor), PorterDuff.Mode.SRC_ATOP);
                    if (commentEditText.getText().toString().trim().length() == 0)
                        sendButton.setImageResource(R.drawable.ic_send_lightgrey_vector);
                }
            }
        });
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text turns send red only when signed in; blank text greys it
                // regardless of session.
                if (s.toString().trim().length() > 0) {
                    if (SessionManager.getInstance().isLoggedIn())
                        sendButton.setImageResource(R.drawable.ic_send_red);
                } else {
                    sendButton.setImageResource(R.drawable.ic_send_lightgrey_vector);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadUserImage();
        updateTitle();

        // Pull the layout up by a negative top margin on KitKat and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            // The margin is the status bar height negated: a 24 px bar gives topMargin -24. The
            // root's layout params must be FrameLayout params or the cast throws.
            layoutParams.topMargin = -ViewUtils.getStatusBarHeight(getActivity());
        }

        return v;

    }

    /**
     * Does nothing before the view exists. The placeholder is set first, so a signed-out user or a
     * missing image URL still shows an image; Glide replaces it when the session has a URL.
     */
    public final void loadUserImage() {
        if (userProfileImage != null) {
            userProfileImage.setImageResource(R.drawable.ic_user_filler_vector);
            if (SessionManager.getInstance().userDetails != null && SessionManager.getInstance().userDetails.image_url != null) {
                Glide.with(this).load(SessionManager.getInstance().userDetails.image_url)
                        .into(userProfileImage);
            }
        }
    }

    /**
     * The title shows the adapter's item count, e.g. 3 gives "Offer Comments (3)". Any failure,
     * such as a host that is not a BaseActivity, is logged to Crashlytics instead of thrown.
     */
    public final void updateTitle() {
        try {
            int count = adapter.getItemCount();
            BaseActivity activity = (BaseActivity) getActivity();
            activity.toolbar.setTitle(String.format(Locale.US, "Offer Comments (%d)", count));
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        // Any OK result reloads the avatar, since a sign-in may have just set user details.
        if (resultCode == Activity.RESULT_OK) {
            loadUserImage();
            switch (requestCode) {
                // Code 1 only refreshes the avatar; the review dialog is not reopened, so the user
                // taps send again.
                case 1: // signed in before posting a review
                    break;

                case 2: // signed in before posting a comment
                    // Code 2 posts the comment that was typed before the sign-in screen opened.
                    postComment();
                    break;
            }

        }

    }

    /**
     * Send is disabled before the request is made. The body carries entityId as offer_id and the
     * trimmed text. The progress dialog is shown and handed with this fragment to
     * CommentPostCallBack, which receives the result.
     */
    public final void postComment() {
        sendButton.setEnabled(false);
        HashMap<String, Object> body = new HashMap<>();
        body.put("offer_id", entityId);
        body.put("comment", commentEditText.getText().toString().trim());
        MessageDialog2 dialog = new MessageDialog2(getActivity(), false, false, R.drawable.animated_cashback_mascot_red_vector,
                null, null, null, null, null);
        dialog.show();

        Call postComment = RestClient.REST_CLIENT.postOfferComment(body);
        postComment.enqueue(new CommentPostCallBack(this, postComment, dialog));
    }

    /**
     * All fields are sent as strings, with entityId as store_id; CommentSubmitCallBack receives
     * the result.
     */
    public final void postReview(String title, String description, String rating) {
        HashMap<String, String> body = new HashMap<>();
        body.put("title", title);
        body.put("description", description);
        body.put("rating", String.valueOf(rating));
        body.put("store_id", String.valueOf(entityId));
        Call postReview = RestClient.REST_CLIENT.postMerchantReview(body);
        postReview.enqueue(new CommentSubmitCallBack(this, postReview));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Send is greyed on every tap before any check below runs.
                sendButton.setImageResource(R.drawable.ic_send_lightgrey_vector);
                switch (entityType) {
                    case Offer:
                        // Blank text only toasts. A signed-out user goes to sign-in with request
                        // code 2, which posts on return. Otherwise the comment is posted at once.
                        if (commentEditText.getText().toString().trim().length() == 0) {
                            Toast.makeText(getActivity(), "Enter a comment", Toast.LENGTH_SHORT).show();
                        } else if (!SessionManager.getInstance().isLoggedIn()) {
                            Intent intent = SigninActivity.newIntent(getActivity(),
                                    "You need to sign in to post your comment", "OfferComments", false);
                            startActivityForResult(intent, 2);
                        } else {
                            postComment();
                        }
                        break;


                    case Store:
                        // Store reviews need no typed text. Signed-in users get a
                        // StoreReviewDialog wired to this fragment through CommentPostListener;
                        // others sign in with request code 1.
                        if (!SessionManager.getInstance().isLoggedIn()) {
                            Intent intent = SigninActivity.newIntent(getActivity(),
                                    "Sign in to post a review", "OfferComments", false);
                            startActivityForResult(intent, 1);
                        } else {
                            new StoreReviewDialog(getActivity(), new CommentPostListener(this)).show();
                        }
                        break;

                }

                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getTracker().unregister(this);
    }

    @Override
    public void refreshContent() {
        // While a request is pending, a second call does nothing, so load-more and retry cannot
        // overlap. Setting the empty view type to 0 before the request means the 200 "No comments
        // yet" check no longer matches while loading.
        if (reviewsCall == null) {
            adapter.setEmptyViewType(0);
            if (entityType == EntityType.Store)
                reviewsCall = RestClient.REST_CLIENT.getMerchantReviews(entityId, page);
            else {
                reviewsCall = RestClient.REST_CLIENT.getOfferReviews(entityId, page);
            }
            reviewsCall.enqueue(new CommentListCallBack(this, reviewsCall));

        }
    }

    // Static accessors for the extracted listener and callback classes.
    static CommentAdapter getAdapter(OfferCommentsFragment fragment) {
        return fragment.adapter;
    }

    static EditText getCommentEditText(OfferCommentsFragment fragment) {
        return fragment.commentEditText;
    }

    static ImageView getSendButton(OfferCommentsFragment fragment) {
        return fragment.sendButton;
    }

    static long getEntityId(OfferCommentsFragment fragment) {
        return fragment.entityId;
    }

    static int getPage(OfferCommentsFragment fragment) {
        return fragment.page;
    }

    /**
     * Returns the current page, then advances it: page 3 returns 3 and leaves 4.
     */
    static int getAndIncrementPage(OfferCommentsFragment fragment) {
        return fragment.page++;
    }

    static int getTotalPages(OfferCommentsFragment fragment) {
        return fragment.totalPages;
    }

    static void setTotalPages(OfferCommentsFragment fragment, int totalPages) {
        fragment.totalPages = totalPages;
    }

    /**
     * The page request has been answered, so the next refreshContent may start a new one.
     */
    static CommentListResponseModel unwrapResponse(OfferCommentsFragment fragment, CommentListResponseModel body) {
        fragment.reviewsCall = null;
        return body;
    }

    static void refreshTitle(OfferCommentsFragment fragment) {
        fragment.updateTitle();
    }
}
