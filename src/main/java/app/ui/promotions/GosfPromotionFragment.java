/*
 * Shows a single sale promotion passed in as a Parcelable argument. The view has a header with the
 * sale's dates, name and logo, a non-scrolling list of its offers with an ad banner added, and a
 * View All link for the store. Create it through newInstance so onCreate can read the model,
 * because onCreateView reads promotion fields with no null check. PromotionOffersAdapter gives
 * each offer row a BestOfferListener and counts offer clicks in AppPrefs before posting analytics
 * events.
 */
package app.ui.promotions;

import androidx.core.content.ContextCompat;
import app.device.AppHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.Analytics;
import app.analytics.event.entity.OfferHolder;
import app.device.AppHelper;
import app.prefs.AppPrefs;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.DividerItemDecoration;
import app.ui.adapter.ItemViewHolder;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.GosfPromotionModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.widget.NonScrollingVerticalLinearLayoutManager;
import in.welrotro.androidapp.widget.ScrollFeedbackRecyclerView;
import in.welrotro.androidapp.widget.customfonts.CustomFontTextView;
import in.welrotro.androidapp.widget.rowitems.BestOfferItemWidget;

import java.util.ArrayList;

public class GosfPromotionFragment extends BaseFragment {
    private static final String ARG_MODEL = "ARG_MODEL";
    public GosfPromotionModel promotion;
    public ImageView logoImage;
    public CustomFontTextView titleText;
    public CustomFontTextView dateText;
    public ScrollFeedbackRecyclerView offersList;
    /**
     * Optional scroll feedback hook that is attached only in onCreateView, so it has to be set
     * before the view is created to take effect.
     */
    public ScrollFeedbackRecyclerView.FeedbackListener scrollListener;

    public static GosfPromotionModel getPromotion(GosfPromotionFragment fragment) {
        return fragment.promotion;
    }

    public GosfPromotionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) promotion = getArguments().getParcelable(ARG_MODEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View frView = inflater.inflate(R.layout.fragment_gosf_promotion, container, false);
        offersList = (ScrollFeedbackRecyclerView) frView.findViewById(R.id.rvOffers);
        offersList.setNestedScrollingEnabled(false);
        dateText = (CustomFontTextView) frView.findViewById(R.id.tvOfferDate);
        titleText = (CustomFontTextView) frView.findViewById(R.id.tvOfferTitle);
        logoImage = (ImageView) frView.findViewById(R.id.imgSaleLogo);
        RelativeLayout headerLayout = (RelativeLayout) frView.findViewById(R.id.layoutHeader);

        // The header is hidden only when dates, name and logo URL are all empty; otherwise each
        // text is set even if it is empty.
        if (TextUtils.isEmpty(promotion.sale_dates) && TextUtils.isEmpty(promotion.sale_name) && TextUtils.isEmpty(promotion.sale_logo_url)) {
            headerLayout.setVisibility(View.GONE);
        }
        dateText.setText(promotion.sale_dates);
        titleText.setText(promotion.sale_name);
        // Any exception from the image request is logged to Crashlytics instead of aborting view
        // creation.
        try {
            AppHelper.imageRequests(this)
                    .load(promotion.sale_logo_url)
                    .placeholder(R.drawable.colordrawable_transparent)
                    .into(logoImage);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        offersList.setLayoutManager(new NonScrollingVerticalLinearLayoutManager(WelroTro.context));
        offersList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this.getActivity(), R.drawable.divider_transparent_8dp), 1));
        //adapter
        PromotionOffersAdapter adapter = new PromotionOffersAdapter();
        // Load more is turned off because the whole offer list arrives inside the promotion model.
        adapter.hasLoadMore = false;
        adapter.notifyDataSetChanged();
        offersList.setAdapter(adapter);

        //add ads
        ArrayList<OfferModel> offers = (ArrayList<OfferModel>) promotion.offers;
        // The cast requires promotion.offers to be an ArrayList at runtime. The list goes to
        // addAdBanner together with needsRefresh, the returned value replaces that flag, and the
        // same list then feeds the adapter.
        needsRefresh = AppHelper.addAdBanner(5, -1L, needsRefresh, offers);
        adapter.setItems(offers);

        ((TextView) frView.findViewById(R.id.tvViewAllOffers)).setText(TextUtils.expandTemplate("View All ^1 Offers", promotion.store_name));
        // The label set above reads View All followed by the store name and Offers, since
        // expandTemplate puts the name in place of ^1; a tap only posts an analytics event through
        // ViewAllClickListener.
        frView.findViewById(R.id.tvViewAllOffers).setOnClickListener(new ViewAllClickListener(this));
        if (scrollListener != null) {
            offersList.setFeedbackListener(scrollListener);
        }
        return frView;
    }

    public static GosfPromotionFragment newInstance(GosfPromotionModel model) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODEL, model);

        GosfPromotionFragment fragment = new GosfPromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An inner class, so each adapter holds its own fragment, which BestOfferListener reads
     * through the fragment field for the activity and class tag.
     */
    class PromotionOffersAdapter extends BaseRecyclerAdapter {

        // Outer fragment, used by BestOfferListener
        final GosfPromotionFragment fragment = GosfPromotionFragment.this;

        public PromotionOffersAdapter() {
            super(R.layout.rowitem_bestoffer, true);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemViewHolder holder = (ItemViewHolder) super.onCreateViewHolder(parent, viewType);
            View itemView = holder.itemView;
            // Only rows built as BestOfferItemWidget get a listener; other row views get none.
            if (itemView instanceof BestOfferItemWidget) {
                ((BestOfferItemWidget) itemView).setListener(new BestOfferListener(this));
            }
            return holder;
        }

        @Override
        public void onItemUpdated(Object item, int position) {
            trackOfferClick((OfferModel) item, position);
        }

        /**
         * Adds one to the stored best-offer click total in AppPrefs, then posts an OfferHolder
         * event tagged Sale Page with this fragment's class.
         */
        public void trackOfferClick(OfferModel offerModel, int position) {
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.setTotalBestOffersClicked(prefs.getTotalBestOffersClicked() + 1L);
            Analytics.getTracker().post(new OfferHolder("Sale Page", GosfPromotionFragment.this.getClass(), offerModel));
        }
    }
}
