/*
 * Shows a DetailedStoreModel as a search row with its logo, trimmed name, cashback text and offer
 * count. Each part is hidden or blanked when its data is absent. A tap opens
 * MerchantDetailsActivity for the store id with the source "Search". A long press hands the store
 * to the StoreItemListener. Both handlers read the public storeModel and listener fields at the
 * moment of the tap, so both fields must be set before the row can be touched.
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
import in.welrotro.androidapp.retrofit.DetailedStoreModel;

import com.crashlytics.android.Crashlytics;

import app.home.StoreItemListener;

import in.welrotro.androidapp.activities.MerchantDetailsActivity;

import app.ui.adapter.ItemBinder;

/**
 * Store row. storeModel must be assigned before bind or bindStore runs, otherwise bindStore
 * throws on its first field access.
 */
public class SearchHighCashbackStoreItemWidget extends LinearLayout implements ItemBinder<DetailedStoreModel> {

    public static final int DEFAULT_VALUE = 0;

    public LinearLayout cashbackInfoLayout;
    public TextView maxCashbackText;
    public TextView storeNameText;
    public ImageView logoView;
    public TextView offersCountText;

    /**
     * Set by the caller. bindStore and both click handlers dereference it without a null check.
     */
    public DetailedStoreModel storeModel;
    public StoreItemListener listener;


    public SearchHighCashbackStoreItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_VALUE);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_search_store_item, this, false);
        offersCountText = view.findViewById(R.id.tvNumOffers);
        storeNameText = view.findViewById(R.id.tvStoreName);
        cashbackInfoLayout = view.findViewById(R.id.cashbackInfoLinearLayout);
        logoView = view.findViewById(R.id.imgBrandLogo);
        maxCashbackText = view.findViewById(R.id.tvMaxCashbackValue);
        // The store id is read when the tap happens, so it reflects the model assigned at that
        // moment.
        view.setOnClickListener(v -> context.startActivity(MerchantDetailsActivity.newIntent(storeModel.id, "Search")));
        // Returning true consumes the long press, so the ordinary click handler does not fire
        // after it.
        view.setOnLongClickListener(v -> {
            listener.onStoreClick(storeModel);
            return true;
        });
        addView(view);
    }

    @Override
    public final void bind(DetailedStoreModel item, int position) {
        // Renders the already assigned storeModel; the passed item is not stored here
        bindStore();
    }


    public final void bindStore() {

        try {

            // While the logo loads, a transparent placeholder shows. A failure is only logged, and
            // the name, cashback and count still bind.
            Glide.with(this.getContext()).load(this.storeModel.logo_rectangle_url).placeholder(R.drawable.colordrawable_transparent).into(this.logoView);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        String storeName = this.storeModel.name;
        // A null name shows as empty. Otherwise surrounding whitespace is trimmed, so " Shop "
        // becomes "Shop".
        this.storeNameText.setText(storeName != null ? storeName.trim() : "");
        // A null or empty cashback string hides the whole cashback block, label included.
        if (!TextUtils.isEmpty(this.storeModel.getCashBackString())) {
            this.maxCashbackText.setText(this.storeModel.getCashBackString());
            this.cashbackInfoLayout.setVisibility(View.VISIBLE);
        } else {
            this.cashbackInfoLayout.setVisibility(View.GONE);
        }
        // Zero or negative counts hide the label. For example, 12 renders "12 Offers". Positive
        // counts show the label again.
        if (this.storeModel.num_offers > 0) {
            this.offersCountText.setText(this.storeModel.num_offers + " Offers");
            this.offersCountText.setVisibility(View.VISIBLE);
        } else {
            this.offersCountText.setVisibility(View.GONE);
        }
    }
}
