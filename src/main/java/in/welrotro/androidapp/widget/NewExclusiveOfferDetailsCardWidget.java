/*
 * Shows a single offer as a card and reports taps back to a host. The constructor inflates the
 * card layout, caches its child views and wires the click handlers. bindOffer then fills those
 * views from an OfferModel and sets each section's visibility from the offer's fields. The host
 * must call setListener before any tap, and bindOffer before taps on the store logo, store title
 * or details frame. Taps on the logo, title or details frame go through onClick, which ignores
 * repeat taps. A tap anywhere else on the card calls onOfferSelected directly.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import androidx.core.content.ContextCompat;
import app.core.StyleableAttrs;
import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ContextualAdModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.Calendar;
import java.util.Date;



public class NewExclusiveOfferDetailsCardWidget extends LinearLayout implements View.OnClickListener {


    /**
     * Callbacks the host implements; in this class onOfferSelected and onStoreSelected are the
     * ones invoked.
     */
    public interface OfferClickListener {
        void onOfferPositionSelected(OfferModel offer, int position);

        void onOfferSelected(OfferModel offer);

        void onStoreSelected(StoreModel store);
    }

    public static final int DEFAULT_FLAG = 0;
    public int position;
    public OfferModel offer;
    public TextView storeTitleText;
    public TextView cashbackInfoText;
    public TextView couponUsedCountText;
    public TextView offerTitleText;
    public TextView expiryTimeText;
    public TextView verificationText;
    public ImageView storeLogoImage;
    public ImageView exclusiveIconImage;
    public TextView offerOffText;
    public FrameLayout offerDetailsFrame;
    public LinearLayout usageCountLayout;
    public LinearLayout cashbackInfoLayout;
    public ConstraintLayout expiringSoonContainer;
    public LinearLayout verifiedLayout, usesAndVerificationLayout;
    /**
     * Dereferenced without a null check by every click path, so it must be set through setListener
     * before the card can be tapped.
     */
    public OfferClickListener listener;

    public NewExclusiveOfferDetailsCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.position = 0;
        context.obtainStyledAttributes(attrs, StyleableAttrs.offerCardAttrs).recycle();
        // Inflated with attachToRoot false and then added explicitly by addView below, so the
        // inflated root is this card's only child.
        View v = LayoutInflater.from(context).inflate(R.layout.widget_layout_new_collection_offer_item, this, false);
        this.usageCountLayout = v.findViewById(R.id.usageCountLayout);
        this.verificationText = v.findViewById(R.id.tvVerification);
        this.verifiedLayout = v.findViewById(R.id.verifiedLayout);
        this.storeTitleText = (TextView) v.findViewById(R.id.tvLabelStoreTitle);
        this.offerOffText = (TextView) v.findViewById(R.id.tvLabelOfferOff);
        this.offerTitleText = (TextView) v.findViewById(R.id.tvLabelOfferTitle);
        this.cashbackInfoLayout = (LinearLayout) v.findViewById(R.id.cashbackInfoLinearLayout);
        this.couponUsedCountText = (TextView) v.findViewById(R.id.tvCouponUsedUserCount);
        this.cashbackInfoText = (TextView) v.findViewById(R.id.tvLabelOfferCashbackInfo);
        this.expiryTimeText = (TextView) v.findViewById(R.id.tvLabelOfferExpiryTime);
        this.offerDetailsFrame = (FrameLayout) v.findViewById(R.id.sneOfferDetailsFrameLayout);
        this.storeLogoImage = (ImageView) v.findViewById(R.id.imgStoreLogo);
        this.exclusiveIconImage = (ImageView) v.findViewById(R.id.imageviewExclusiveIcon);
        this.expiringSoonContainer = (ConstraintLayout) v.findViewById(R.id.constraintLayoutOfferExpiringSoonContainer);
        this.usesAndVerificationLayout = (LinearLayout) v.findViewById(R.id.linearLayoutUsesAndVerificationDetails);
        addView(v);
        // The root's listener calls the host directly and never passes through onClick, so taps
        // here are not debounced.
        v.setOnClickListener(view -> listener.onOfferSelected(offer));
        this.offerDetailsFrame.setOnClickListener(this);
        this.storeLogoImage.setOnClickListener(this);
        this.storeTitleText.setOnClickListener(this);
    }

    /**
     * The offer must not be null: its fields are read before any null check, and the later checks
     * against offer cannot catch a null.
     */
    public final void bindOffer(OfferModel offer, int position) {
        this.position = position;
        this.offer = offer;
        if (this.offer.cdExclusive == 1) {
            this.exclusiveIconImage.setVisibility(View.VISIBLE);
        } else {
            this.exclusiveIconImage.setVisibility(View.GONE);
        }
        try {
            // If the store is null the resulting exception is caught and the transparent
            // placeholder drawable is loaded instead.
            Glide.with((View) this).load(this.offer.store.logo_square_url).placeholder(R.drawable.colordrawable_transparent).into(this.storeLogoImage);
        } catch (Exception e) {
            Glide.with((View) this).load(R.drawable.colordrawable_transparent).into(this.storeLogoImage);
        }
        if (!(this.offer == null || this.offer.store == null || TextUtils.isEmpty(this.offer.store.name))) {
            this.storeTitleText.setText(this.offer.store.name.trim());
            // A multiplier above 1.0 highlights the store name; for example, 1.5 uses
            // yellow_brown_87, while exactly 1.0 stays black.
            int colorResource = this.offer.max_cashback_multiplier > 1.0f ? R.color.yellow_brown_87 : R.color.matdesign_black_87;
            this.storeTitleText.setTextColor(ContextCompat.getColor(getContext(), colorResource));
        } else {
            this.storeTitleText.setText("");
        }
        // The title may carry HTML markup, so it is rendered as styled text.
        this.offerTitleText.setText(this.offer.title != null ? Html.fromHtml(this.offer.title.trim()) : "");
        if (this.offer != null && !TextUtils.isEmpty(this.offer.getCashBackString())) {
            this.cashbackInfoText.setText(this.offer.getCashBackString());
            this.cashbackInfoLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so cards with and without cashback
            // keep the same height.
            this.cashbackInfoLayout.setVisibility(View.INVISIBLE);
        }
        if (this.offer.showShareEarn == 1) {
            this.offerDetailsFrame.setVisibility(View.VISIBLE);
        } else {
            this.offerDetailsFrame.setVisibility(View.INVISIBLE);
        }
        try {
            if (!TextUtils.isEmpty(this.offer.crux)) {
                try {
                    if (TextUtils.isEmpty(this.offer.crux)) {
                        this.offerOffText.setVisibility(View.GONE);
                    } else {
                        // Pipe separators in crux become spaces; for example, "50%|OFF" is shown
                        // as "50% OFF".
                        this.offerOffText.setText(this.offer.crux.replaceAll("\\|", " "));
                        this.offerOffText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    this.offerOffText.setVisibility(View.GONE);
                }
            } else if (this.offer instanceof ContextualAdModel) {
                this.offerOffText.setVisibility(View.GONE);
            } else {
                this.offerOffText.setVisibility(View.GONE);
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
            this.offerOffText.setVisibility(View.INVISIBLE);
        }
        try {
            Date dateVerified = this.offer.date_verified;
            // Age of the verification date in whole seconds. A null date throws here and is caught
            // below, which hides the verified badge.
            long elapsedSecond = (Calendar.getInstance().getTime().getTime() - dateVerified.getTime()) / 1000;
            // 86400 seconds is one day and 604800 is seven days. A date from three days ago gives
            // 259200, so "Verified" is shown. A future date gives a negative value and falls into
            // "Verified Today".
            if (elapsedSecond < 86400) {
                this.verificationText.setText("Verified Today");
                this.verifiedLayout.setVisibility(View.VISIBLE);
            } else if (elapsedSecond >= 86400 && elapsedSecond < 604800) {
                this.verificationText.setText("Verified");
                this.verifiedLayout.setVisibility(View.VISIBLE);
            } else {
                this.verifiedLayout.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            this.verifiedLayout.setVisibility(View.GONE);
        }
        // Exactly one of the expiry banner and the uses/verification row is visible, and a
        // non-empty expiry text takes precedence.
        if (!TextUtils.isEmpty(offer.expireText)) {
            expiryTimeText.setText(offer.expireText);
            expiringSoonContainer.setVisibility(View.VISIBLE);
            usesAndVerificationLayout.setVisibility(View.GONE);
        } else {
            usesAndVerificationLayout.setVisibility(View.VISIBLE);
            expiringSoonContainer.setVisibility(View.GONE);
        }

        // A count of zero or below hides the row; for example, 12 becomes "12 Uses Today".
        if (offer.num_uses_today > 0) {
            couponUsedCountText.setText(offer.num_uses_today + " Uses Today");
            usageCountLayout.setVisibility(View.VISIBLE);
        } else {
            usageCountLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Serves only the logo, title and details frame, because the card root has its own listener.
     */
    @Override
    public final void onClick(View view) {
        // Ignore repeated taps: the view becomes clickable again after 700 ms
        try {
            if (view.isClickable()) {
                view.setClickable(false);
                view.postDelayed(new ClickEnableRunnable(view), 700);
            } else {
                return;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // The store selection reads offer.store without a check and can pass null to the host. A
        // tap on the logo or title before bindOffer fails, because offer is still null.
        switch (view.getId()) {
            case R.id.imgStoreLogo:
            case R.id.tvLabelStoreTitle:
                this.listener.onStoreSelected(this.offer.store);
                return;
            case R.id.sneOfferDetailsFrameLayout:
                this.listener.onOfferSelected(this.offer);
                return;
            default:
                return;
        }
    }

    public void setListener(OfferClickListener offerClickListener) {
        this.listener = offerClickListener;
    }
}
