/*
 * Shows a SearchResultStoreModel as a search row with its logo, trimmed name, cashback text and
 * offer count, hiding each part that has no data. A tap opens MerchantDetailsActivity for the
 * store id with the source "Search". The handler reads storeModel at tap time, so the field must
 * already be set. Unlike the detailed-store row, this one registers no long-press handler, and the
 * listener, label and caption fields are not used by the code here.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.searchModels.SearchResultStoreModel;

import com.crashlytics.android.Crashlytics;

import app.home.StoreItemListener;

import in.welrotro.androidapp.activities.MerchantDetailsActivity;

import app.ui.adapter.ItemBinder;

/**
 * Store search row. storeModel must be assigned before bind or bindStore runs, since every
 * access below dereferences it.
 */
public class SearchStoreItemWidget extends LinearLayout implements ItemBinder<SearchResultStoreModel> {
    public static final int DEFAULT_VALUE = 0;
    public LinearLayout cashbackInfoLayout;
    public TextView maxCashbackText;
    public TextView storeNameText;
    public ImageView logoView;
    public TextView offersCountText;
    public String label;
    public String caption;
    public SearchResultStoreModel storeModel;
    public StoreItemListener listener;


    public SearchStoreItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_VALUE);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_search_store_item, this, false);
        offersCountText = view.findViewById(R.id.tvNumOffers);
        storeNameText = view.findViewById(R.id.tvStoreName);
        cashbackInfoLayout = view.findViewById(R.id.cashbackInfoLinearLayout);
        logoView = view.findViewById(R.id.imgBrandLogo);
        maxCashbackText = view.findViewById(R.id.tvMaxCashbackValue);
        // The id is read from the model assigned at the moment of the tap.
        view.setOnClickListener(v -> context.startActivity(MerchantDetailsActivity.newIntent(storeModel.getId(), "Search")));
        addView(view);
    }

    @Override
    public final void bind(SearchResultStoreModel item, int position) {
        // Renders the already assigned storeModel; the passed item is not stored here
        bindStore();
    }

    public final void bindStore() {


        try {
            // Any null along the images, Android and logo chain throws inside this try. The
            // exception is only logged, and the rest of the row still binds.
            Glide.with(getContext()).load(this.storeModel.getImages().getANDROID().logo_rectangle).placeholder(R.drawable.colordrawable_transparent).into(this.logoView);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // A null name shows as empty. Otherwise it is trimmed, so " Mart " becomes "Mart".
        this.storeNameText.setText(this.storeModel.getName() != null ?this.storeModel.getName().trim() : "");
        // The search-result cashback string is used here. A null or empty value hides the whole
        // cashback block.
        if (!TextUtils.isEmpty(this.storeModel.getCashBackStringForSearchResult())) {
            this.maxCashbackText.setText(this.storeModel.getCashBackStringForSearchResult());
            this.cashbackInfoLayout.setVisibility(View.VISIBLE);
        } else {
            this.cashbackInfoLayout.setVisibility(View.GONE);
        }
        // Zero or negative counts hide the label. For example, 5 renders "5 Offers". This method
        // shows the label again for positive counts.
        if (this.storeModel.getOffer_count() > 0) {
            this.offersCountText.setText(this.storeModel.getOffer_count() + " Offers");
            this.offersCountText.setVisibility(View.VISIBLE);
        } else {
            this.offersCountText.setVisibility(View.GONE);
        }
    }


}
