/*
 * Displays one offer on a store's offer list as a card. bind picks one of three layouts from the
 * runtime type of the OfferModel. A SimilarStoresHoldPositionModel hides both the
 * shopping-assistant card and the offer content. A ContextualAdModel shows only the
 * shopping-assistant card. Any other offer shows the offer content, and the store header appears
 * only for recommended offers. The constructor inflates the layout and caches its views. bind
 * fills the views and attaches tap handlers that report to the StoreOfferCardListener given to
 * setListener, except the logo, which opens the merchant screen itself. The listener must be set
 * before any tap, because the handlers call it without a null check.
 */
package in.welrotro.androidapp.widget.rowitems;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;


import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ContextualAdModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.SimilarStoresHoldPositionModel;

import java.util.Calendar;
import java.util.Date;



import androidx.core.content.ContextCompat;

import app.ui.adapter.ItemBinder;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;

import com.crashlytics.android.Crashlytics;

public class NewStoreOfferCardWidget extends LinearLayout implements ItemBinder {

    public static final int DEFAULT_VALUE = 0;
    public ConstraintLayout shoppingAssistanceCard;
    public LinearLayout offerContainer;
    public LinearLayout storeInfoLayout;
    public ConstraintLayout expiringSoonContainer;

    public StoreOfferCardListener listener;

    public TextView usedCountText;
    public TextView offOfferText;
    public TextView offerTitleText;
    public TextView verifiedText;
    public TextView storeTitleText;
    public TextView expiryText;
    public ImageView exclusiveIcon;
    public FrameLayout detailsFrame;
    public FrameLayout recommendedFlagFrame;
    public ImageView logoImage;
    public LinearLayout usesLayout;
    public LinearLayout verifiedLayout;
    public LinearLayout usageCountLayout;
    public OfferModel offer;
    public CardView offerCardContainer;
    public Context context;

    public NewStoreOfferCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // The layout is inflated without attaching and then added as the single child of this
        // LinearLayout.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.widget_new_store_offer_card, this, false);

        shoppingAssistanceCard = view.findViewById(R.id.newShoppingAssistanceCard);
        offerContainer = view.findViewById(R.id.offerLinearLayoutContainer);
        storeInfoLayout = view.findViewById(R.id.linearLayoutStoreInfo);
        offerCardContainer = view.findViewById(R.id.newOfferCardContainer);
        recommendedFlagFrame = view.findViewById(R.id.recommendedOfferFlagFrameLayout);
        detailsFrame = view.findViewById(R.id.sneOfferDetailsFrameLayout);
        exclusiveIcon = view.findViewById(R.id.imageviewExclusiveIcon);
        usedCountText = view.findViewById(R.id.tvCouponUsedUserCount);
        verifiedText = view.findViewById(R.id.tvVerification);
        offerTitleText = view.findViewById(R.id.tvLabelOfferTitle);
        TextView cashbackInfoText = view.findViewById(R.id.tvLabelOfferCashbackInfo);
        storeTitleText = view.findViewById(R.id.tvLabelStoreTitle);
        expiryText = view.findViewById(R.id.tvLabelOfferExpiryTime);
        expiringSoonContainer = view.findViewById(R.id.constraintLayoutOfferExpiringSoonContainer);
        logoImage = view.findViewById(R.id.imgStoreLogo);
        usageCountLayout = view.findViewById(R.id.usageCountLayout);
        usesLayout = view.findViewById(R.id.linearLayoutUsesAndVerificationDetails);
        verifiedLayout = view.findViewById(R.id.verifiedLayout);
        offOfferText = view.findViewById(R.id.tvLabelOfferOff);

        addView(view);

        this.context = context;
    }

    @Override
    public final void bind(Object data, int position) {
        // Offer fields are read without a null check further down, so data must be a non-null
        // OfferModel or subclass.
        offer = (OfferModel) data;

        // In the hold-position case the method does nothing else. Every other view and handler
        // keeps whatever an earlier bind left on this reused card.
        if (offer instanceof SimilarStoresHoldPositionModel) {
            shoppingAssistanceCard.setVisibility(View.GONE);
            offerContainer.setVisibility(View.GONE);
        } else {
            // For a contextual ad, only the recommended flag is skipped. All the code after this
            // branch still runs, filling the offer views and attaching handlers.
            if (offer instanceof ContextualAdModel) {
                shoppingAssistanceCard.setVisibility(View.VISIBLE);
                offerContainer.setVisibility(View.GONE);
            } else {
                shoppingAssistanceCard.setVisibility(View.GONE);
                offerContainer.setVisibility(View.VISIBLE);
                // The recommended flag frame is visible only for offers whose is_recommended is
                // true.
                if(offer.is_recommended)
                    recommendedFlagFrame.setVisibility(View.VISIBLE);
                else
                    recommendedFlagFrame.setVisibility(View.GONE);
            }

            // Only a cdExclusive value of exactly 1 shows the exclusive icon.
            if (offer.cdExclusive == 1) {
                exclusiveIcon.setVisibility(View.VISIBLE);
            } else {
                exclusiveIcon.setVisibility(View.GONE);
            }

            offerTitleText.setText(this.offer.title);

            // The age in seconds since date_verified decides the badge: under 86400 is "Verified
            // Today", under 604800 is "Verified", and older hides it. For example, 30 hours gives
            // 108000, which shows "Verified", while 8 days gives 691200, which hides it. A null
            // date throws and the catch hides the badge.
            try {
                Date store_modified_date = offer.date_verified;
                Date current_date = Calendar.getInstance().getTime();
                long diff_in_seconds = (current_date.getTime() - store_modified_date.getTime()) / 1000;
                long _24hr_in_seconds=24*60*60;
                long _7days_in_seconds=7*24*60*60;

                if (diff_in_seconds < _24hr_in_seconds) {
                    verifiedText.setText("Verified Today");
                    verifiedLayout.setVisibility(View.VISIBLE);
                } else {
                    if(diff_in_seconds >=_24hr_in_seconds && diff_in_seconds<_7days_in_seconds) {
                        verifiedText.setText("Verified");
                        verifiedLayout.setVisibility(View.VISIBLE);
                    } else {
                        verifiedLayout.setVisibility( View.GONE);
                    }
                }
            } catch (Exception e) {
                verifiedLayout.setVisibility(View.GONE);
            }

            // Shows a count such as "5 Uses Today" only when the count is positive.
            if (this.offer.num_uses_today > 0) {
                usedCountText.setText(this.offer.num_uses_today+" Uses Today");
                usageCountLayout.setVisibility(View.VISIBLE);
            }
            else
                usageCountLayout.setVisibility(View.GONE);

            try {
                if (!TextUtils.isEmpty(this.offer.crux)) {
                    // The escaped pipe is a regex match, so "Upto|40%|Off" becomes "Upto 40% Off".
                    String text = offer.crux.replaceAll("\\|", " ");
                    offOfferText.setText(text);
                    offOfferText.setVisibility(View.VISIBLE);
                } else {
                    offOfferText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                offOfferText.setVisibility(View.GONE);
            }

            // Non-recommended offers hide the store header and skip loading the logo. A null store
            // makes the logo load throw, and the catch shows the transparent drawable instead.
            if(offer.is_recommended) {
                try {
                    com.bumptech.glide.Glide.with(this).load(offer.store.logo_square_url).placeholder(R.drawable.colordrawable_transparent).into(logoImage);
                } catch (Exception e) {
                    com.bumptech.glide.Glide.with(this).load(R.drawable.colordrawable_transparent).into(logoImage);
                }

                // The trimmed store name turns yellow-brown when max_cashback_multiplier is above
                // 1, otherwise black.
                if (offer != null&&offer.store!=null&&!TextUtils.isEmpty(offer.store.name)){
                    storeTitleText.setText(offer.store.name.trim());
                    storeTitleText.setTextColor(
                            ContextCompat.getColor(getContext(),
                                    (offer.max_cashback_multiplier > 1) ?
                                            R.color.yellow_brown_87 : R.color.matdesign_black_87));
                }else{ storeTitleText.setText("");}

                storeInfoLayout.setVisibility(View.VISIBLE);
            }
            else
                storeInfoLayout.setVisibility(View.GONE);

            try {
                // The expiry banner and the uses/verification row are mutually exclusive. If this
                // block throws, the exception is logged and both keep their earlier visibility.
                if (!TextUtils.isEmpty(this.offer.expireText)) {
                    expiryText.setText(offer.expireText);
                    expiringSoonContainer.setVisibility(View.VISIBLE);
                    usesLayout.setVisibility(View.GONE);
                } else {
                    usesLayout.setVisibility(View.VISIBLE);
                    expiringSoonContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            // Handlers are reattached on every bind. They read the offer field at tap time, while
            // position is the value captured from this bind call.
            shoppingAssistanceCard.setOnClickListener(v -> listener.onShoppingAssistantClicked());
            storeTitleText.setOnClickListener(v -> listener.onStoreClicked(offer));
            logoImage.setOnClickListener(v -> {
                // The logo tap skips the listener and starts MerchantDetailsActivity from the
                // view's context, passing the store id and the string "Store Offer Card". With a
                // null store the tap does nothing.
                if (offer.store != null)
                    v.getContext().startActivity(MerchantDetailsActivity.newIntent(offer.store.id, "Store Offer Card"));
            });
            offerCardContainer.setOnClickListener(v -> listener.onOfferClicked(offer, position));

            // The share-earn details frame is shown only when showShareEarn equals 1.
            if(offer.showShareEarn == 1)
                detailsFrame.setVisibility(View.VISIBLE);
            else
                detailsFrame.setVisibility(View.GONE);

            detailsFrame.setOnClickListener(v -> listener.onShareEarnDetailsClicked(offer));
        }
    }

    /**
     * Unlike the collection card's listener, onStoreClicked here receives the whole offer rather
     * than its store.
     */
    public interface StoreOfferCardListener {
        void onShoppingAssistantClicked();

        void onStoreClicked(OfferModel offer);

        void onOfferClicked(OfferModel offer, int position);

        void onShareEarnDetailsClicked(OfferModel offer);
    }

    public void setListener(StoreOfferCardListener listener) {
        this.listener = listener;
    }
}
