/*
 * Renders one offer row by inflating a layout, keeping its child views in public fields, and
 * filling them from an OfferModel in setData, where each section is shown or hidden. Taps go to an
 * OfferActionListener. A tap on the whole row selects the offer, a tap on the logo or store title
 * selects the store, and a tap on the details frame opens the offer details. The click handlers
 * read the listener and offer fields when the tap happens, so setListener and setData must both be
 * called before the row can be tapped.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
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

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ContextualAdModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.Calendar;
import java.util.Date;

import com.crashlytics.android.Crashlytics;

public class SearchViewAllOffersItemWidget extends LinearLayout implements View.OnClickListener {
  public static final int DEFAULT_VALUE = 0;
  public OfferModel offer;
  public OfferActionListener listener;
  public LinearLayout usageLayout, verifiedLayout;
  public TextView verificationText, storeTitleText, offerOffText, offerTitleText, cashbackText,
      usedCountText, expiryText;
  public LinearLayout cashbackLayout;
  public ImageView storeLogo, exclusiveIcon;
  public FrameLayout detailsFrame;
  public ConstraintLayout expiringSoonContainer;
  public LinearLayout usesAndVerificationLayout;

  public SearchViewAllOffersItemWidget(final Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // The styled attributes are recycled at once, and no value is read from them.
    TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.offerItemWidget);
    ta.recycle();

    // The layout is inflated with attachToRoot false and then attached through addView, so it
    // becomes this layout's single child.
    View offerWidget =
        LayoutInflater.from(context)
            .inflate(R.layout.widget_layout_new_collection_offer_item, this, false);

    usageLayout = (LinearLayout) offerWidget.findViewById(R.id.usageCountLayout);
    verificationText = (TextView) offerWidget.findViewById(R.id.tvVerification);
    verifiedLayout = (LinearLayout) offerWidget.findViewById(R.id.verifiedLayout);
    storeTitleText = (TextView) offerWidget.findViewById(R.id.tvLabelStoreTitle);
    offerOffText = (TextView) offerWidget.findViewById(R.id.tvLabelOfferOff);
    offerTitleText = (TextView) offerWidget.findViewById(R.id.tvLabelOfferTitle);
    cashbackLayout = (LinearLayout) offerWidget.findViewById(R.id.cashbackInfoLinearLayout);
    usedCountText = (TextView) offerWidget.findViewById(R.id.tvCouponUsedUserCount);
    cashbackText = (TextView) offerWidget.findViewById(R.id.tvLabelOfferCashbackInfo);
    expiryText = (TextView) offerWidget.findViewById(R.id.tvLabelOfferExpiryTime);
    detailsFrame = (FrameLayout) offerWidget.findViewById(R.id.sneOfferDetailsFrameLayout);
    storeLogo = (ImageView) offerWidget.findViewById(R.id.imgStoreLogo);
    exclusiveIcon = (ImageView) offerWidget.findViewById(R.id.imageviewExclusiveIcon);
    expiringSoonContainer =
        (ConstraintLayout)
            offerWidget.findViewById(R.id.constraintLayoutOfferExpiringSoonContainer);
    usesAndVerificationLayout =
        (LinearLayout) offerWidget.findViewById(R.id.linearLayoutUsesAndVerificationDetails);

    addView(offerWidget);

    // The lambda reads the offer field at tap time, so it passes whatever setData set last. This
    // listener does not pass through onClick, so its taps are not debounced.
    offerWidget.setOnClickListener(v -> listener.onOfferSelected(offer));
    // The details frame, store logo and store title all share onClick, which tells them apart by
    // view id.
    detailsFrame.setOnClickListener(this);
    storeLogo.setOnClickListener(this);
    storeTitleText.setOnClickListener(this);
  }

  @Override
  public final void onClick(View v) {
    try {
      // A clickable view is disabled and then enabled again 700 ms later. A tap while it is
      // disabled returns before dispatch. For example, taps 300 ms apart produce only one
      // callback.
      if (v.isClickable()) {
        v.setClickable(false);
        // Re-enable the view shortly after to debounce repeated taps
        v.postDelayed(
            new Runnable() {
              @Override
              public void run() {
                v.setClickable(true);
              }
            },
            700);
      } else {
        return;
      }
    } catch (Exception e) {
      // If the debounce step throws, the exception is logged and the tap is still dispatched
      // below.
      Crashlytics.logException(e);
    }
    switch (v.getId()) {
      // The logo and the title fall through to the same store callback.
      case R.id.imgStoreLogo:
      case R.id.tvLabelStoreTitle:
        listener.onStoreSelected(offer.store);
        break;
      case R.id.sneOfferDetailsFrameLayout:
        listener.onOfferDetailsClicked(offer);
        break;
    }
  }

  /**
   * Every section is set in both its shown and hidden branch, so reusing the widget for another
   * offer leaves no state from the previous offer.
   */
  public void setData(OfferModel offer) {
    this.offer = offer;

    // The icon is shown only when cdExclusive is exactly 1.
    if (this.offer.cdExclusive == 1) {
      exclusiveIcon.setVisibility(VISIBLE);
    } else {
      exclusiveIcon.setVisibility(GONE);
    }

    // The placeholder is shown while the logo loads. If the request throws, for example because
    // store is null, the transparent drawable is loaded instead.
    try {
      Glide.with(this)
          .load(this.offer.store.logo_square_url)
          .placeholder(R.drawable.colordrawable_transparent)
          .into(storeLogo);
    } catch (Exception e) {
      Glide.with(this).load(R.drawable.colordrawable_transparent).into(storeLogo);
    }

    if (this.offer != null && this.offer.store != null && !TextUtils.isEmpty(this.offer.store.name)) {
      storeTitleText.setText(this.offer.store.name.trim());
      // A cashback multiplier above 1 colours the store name yellow-brown. Otherwise it is black.
      if (this.offer.max_cashback_multiplier > 1) {
        storeTitleText.setTextColor(
            ContextCompat.getColor(getContext(), R.color.yellow_brown_87));
      } else {
        storeTitleText.setTextColor(
            ContextCompat.getColor(getContext(), R.color.matdesign_black_87));
      }
    } else {
      storeTitleText.setText("");
    }

    // The title is parsed as HTML. A null title gives empty text.
    offerTitleText.setText(
        this.offer.title != null ? Html.fromHtml(this.offer.title.trim()) : "");

    // The cashback row needs has_cashback equal to 1 and a non-empty cashback string from the
    // store.
    if (this.offer != null
        && this.offer.has_cashback == 1
        && this.offer.store != null
        && !TextUtils.isEmpty(this.offer.store.getCashBackString())) {
      cashbackText.setText(this.offer.store.getCashBackString());
      cashbackLayout.setVisibility(VISIBLE);
    } else {
      cashbackLayout.setVisibility(GONE);
    }

    // The details frame needs showShareEarn equal to 1 as well as the same cashback conditions as
    // the row above.
    if (this.offer.showShareEarn == 1
        && this.offer.has_cashback == 1
        && this.offer.store != null
        && !TextUtils.isEmpty(this.offer.store.getCashBackString())) {
      detailsFrame.setVisibility(VISIBLE);
    } else {
      detailsFrame.setVisibility(GONE);
    }

    // Set offer crux if available... else hide offer crux layout
    try {
      if (!TextUtils.isEmpty(this.offer.crux)) {
        try {
          if (!TextUtils.isEmpty(this.offer.crux)) {
            // The regex escapes the pipe because a bare pipe means alternation. For example,
            // "Flat|50%" becomes "Flat 50%".
            String crux = this.offer.crux.replaceAll("\\|", " ");
            offerOffText.setText(crux);
            offerOffText.setVisibility(VISIBLE);
          } else {
            offerOffText.setVisibility(GONE);
          }
        } catch (Exception e) {
          e.printStackTrace();
          offerOffText.setVisibility(GONE);
        }
      } else {
        if (this.offer instanceof ContextualAdModel) {
          offerOffText.setVisibility(GONE);
        } else {
          offerOffText.setVisibility(GONE);
        }
      }
    } catch (Exception e1) {
      e1.printStackTrace();
      // A failure here leaves the view INVISIBLE rather than GONE, so the view still takes up its
      // space in the layout.
      offerOffText.setVisibility(INVISIBLE);
    }

    try {
      Date date_verified = this.offer.date_verified;
      // This is the age of the verification in milliseconds. A null date throws here, and the
      // handler below hides the verified layout.
      long diff = Calendar.getInstance().getTime().getTime() - date_verified.getTime();
      long diffSec = diff / 1000;
      // An age under 86400 s (one day) shows "Verified Today". An age from 86400 s up to 604799 s
      // shows "Verified". For example, 3 days is 259200 s and shows "Verified". A date in the
      // future gives a negative age and also shows "Verified Today".
      if (diffSec < 86400L) {
        verificationText.setText("Verified Today");
        verifiedLayout.setVisibility(VISIBLE);
      } else if (diffSec >= 86400L
          && diffSec < 604800L) { // Last 7 days
        verificationText.setText("Verified");
        verifiedLayout.setVisibility(VISIBLE);
      } else {
        verifiedLayout.setVisibility(GONE);
      }
    } catch (Exception e) {
      verifiedLayout.setVisibility(GONE);
    }

    // Expiry text and the uses and verification block are never visible together. A non-empty
    // expireText shows the expiry container and hides the block.
    if (!TextUtils.isEmpty(this.offer.expireText)) {
      expiryText.setText(this.offer.expireText);
      expiringSoonContainer.setVisibility(VISIBLE);
      usesAndVerificationLayout.setVisibility(GONE);
    } else {
      usesAndVerificationLayout.setVisibility(VISIBLE);
      expiringSoonContainer.setVisibility(GONE);
    }

    // set coupon use count information if applicable
    if (this.offer.num_uses_today > 0) {
      usedCountText.setText(this.offer.num_uses_today + " Uses Today");
      usageLayout.setVisibility(VISIBLE);
    } else {
      usageLayout.setVisibility(GONE);
    }
  }

  public void setListener(OfferActionListener listener) {
    this.listener = listener;
  }

  public interface OfferActionListener {
    void onOfferDetailsClicked(OfferModel offer);

    void onOfferSelected(OfferModel offer);

    void onStoreSelected(StoreModel store);
  }
}
