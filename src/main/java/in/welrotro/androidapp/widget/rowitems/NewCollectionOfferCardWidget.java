/*
 * Displays one offer in a collection list as a card. The constructor inflates the card layout,
 * caches its child views and wires tap handlers. bind copies an OfferModel into the views, turning
 * sections on or off from its exclusive flag, cashback text, share-earn flag, verification date,
 * daily use count and expiry text. Taps on the card body or the details frame report the offer,
 * and taps on the logo or store title report its store, through the CollectionOfferCardListener
 * given to setListener. Both setListener and bind must run before the first tap, because the
 * handlers read the listener and offer fields without null checks.
 */
package in.welrotro.androidapp.widget.rowitems;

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

import app.core.StyleableAttrs;
import in.welrotro.androidapp.widget.ClickEnableRunnable;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ContextualAdModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.Calendar;
import java.util.Date;

import androidx.core.content.ContextCompat;

import app.ui.adapter.ItemBinder;

import com.crashlytics.android.Crashlytics;

public class NewCollectionOfferCardWidget extends LinearLayout implements ItemBinder, View.OnClickListener {

    /**
     * Null until setListener is called; each tap handler dereferences it directly.
     */
    public CollectionOfferCardListener listener;
    public static final int DEFAULT_VALUE = 0;
    public OfferModel offer;
    public TextView offerOffText;
    public TextView offerTitleText;
    public TextView usedCountText;
    public TextView verifiedText;
    public TextView cashbackText;
    public TextView expiryText;
    public TextView storeTitleText;
    public ImageView logoImage;
    public FrameLayout detailsFrame;
    public LinearLayout verifiedLayout;
    public LinearLayout usageCountLayout;
    public LinearLayout usesLayout;
    public ConstraintLayout expiringSoonContainer;
    public LinearLayout cashbackLayout;
    public ImageView exclusiveIcon;
    public int position;
    public Context context;

    public NewCollectionOfferCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.offerCardAttrs);
        a.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_new_collection_offer_item, this, false);
        verifiedText = view.findViewById( R.id.tvVerification );
        storeTitleText = view.findViewById(R.id.tvLabelStoreTitle);
        verifiedLayout = view.findViewById(R.id.verifiedLayout);
        usageCountLayout = view.findViewById(R.id.usageCountLayout);
        offerOffText = view.findViewById(R.id.tvLabelOfferOff);
        offerTitleText = view.findViewById(R.id.tvLabelOfferTitle);
        usedCountText = view.findViewById(R.id.tvCouponUsedUserCount);
        cashbackText = view.findViewById(R.id.tvLabelOfferCashbackInfo);
        expiryText = view.findViewById(R.id.tvLabelOfferExpiryTime);
        detailsFrame = view.findViewById(R.id.sneOfferDetailsFrameLayout);
        logoImage = view.findViewById(R.id.imgStoreLogo);
        cashbackLayout = view.findViewById(R.id.cashbackInfoLinearLayout);
        exclusiveIcon = view.findViewById( R.id.imageviewExclusiveIcon );
        expiringSoonContainer = view.findViewById(R.id.constraintLayoutOfferExpiringSoonContainer);
        usesLayout = view.findViewById(R.id.linearLayoutUsesAndVerificationDetails);
        addView(view);

        // The card body calls onOfferDetailsClicked straight away, without the debounce in
        // onClick. The offer field is read at tap time, so the handler always sees the most
        // recently bound offer.
        view.setOnClickListener( v -> listener.onOfferDetailsClicked(offer) );
        // These three views go through onClick, which debounces and then dispatches on the view
        // id.
        detailsFrame.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        storeTitleText.setOnClickListener(this);

    }

    @Override
    public final void bind(Object data, int position) {
        // The fields below are read without a null check, so data must be a non-null OfferModel or
        // subclass.
        offer = (OfferModel) data;
        this.position = position;

        // Only a cdExclusive value of exactly 1 shows the exclusive icon; every other value hides
        // it.
        if( offer.cdExclusive == 1 ) {
            exclusiveIcon.setVisibility( View.VISIBLE );
        } else {
            exclusiveIcon.setVisibility( View.GONE );
        }

        // If offer.store is null, reading logo_square_url throws. The catch then loads the
        // transparent drawable, so the previous row's logo is still replaced.
        try {
            com.bumptech.glide.Glide.with(this).load(offer.store.logo_square_url).placeholder(R.drawable.colordrawable_transparent).into(logoImage);
        }catch (Exception e) {
            com.bumptech.glide.Glide.with(this).load(R.drawable.colordrawable_transparent).into(logoImage);
        }

        // The store name is trimmed. It turns yellow-brown when max_cashback_multiplier is above 1
        // (for example 2) and stays black at 1 or below.
        if (offer != null&&offer.store!=null&& !TextUtils.isEmpty(offer.store.name)) {
            storeTitleText.setText(offer.store.name.trim());
            storeTitleText.setTextColor(
                    ContextCompat.getColor(getContext(),
                            (offer.max_cashback_multiplier > 1) ?
                                    R.color.yellow_brown_87 : R.color.matdesign_black_87));
        } else {
            storeTitleText.setText("");
        }
        // fromHtml renders markup in the title, so "<b>50%</b> off" shows in bold. A null title
        // clears the text.
        offerTitleText.setText(offer.title != null ? Html.fromHtml(offer.title.trim()) : "");

        // The cashback row appears only when getCashBackString returns non-empty text; null or ""
        // hides the whole row.
        if (offer != null && !TextUtils.isEmpty(offer.getCashBackString())) {
            cashbackText.setText(offer.getCashBackString());
            cashbackLayout.setVisibility(View.VISIBLE);
        } else {
            cashbackLayout.setVisibility(View.GONE);
        }

        // The share-earn details frame is shown only when showShareEarn is exactly 1.
        if(offer.showShareEarn == 1)
            detailsFrame.setVisibility(View.VISIBLE);
        else
            detailsFrame.setVisibility(View.GONE);

        try{
            if (!TextUtils.isEmpty( offer.crux )) {
                try {
                    if (!TextUtils.isEmpty(offer.crux)) {
                        // replaceAll treats its first argument as a regex, so the pipe is escaped.
                        // For example, "Flat|20%|Off" becomes "Flat 20% Off".
                        String text = offer.crux.replaceAll("\\|", " ");
                        offerOffText.setText(text);
                        offerOffText.setVisibility(View.VISIBLE);
                    } else {
                        offerOffText.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    offerOffText.setVisibility(View.GONE);
                }
            } else {
                // When crux is empty, both branches hide the off text, whatever subtype the offer
                // has.
                if (!(offer instanceof ContextualAdModel)) {
                    offerOffText.setVisibility(View.GONE);
                } else {
                    offerOffText.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            // This outer fallback uses INVISIBLE, which keeps the view's space in the layout. The
            // other failure paths use GONE, which frees it.
            offerOffText.setVisibility(View.INVISIBLE);
        }

        try {
            // The age is measured in whole seconds since date_verified. Under 86400 shows
            // "Verified Today", from 86400 up to but not including 604800 shows "Verified", and
            // anything older hides the badge. For example, 3 days gives 259200, which shows
            // "Verified". A null date throws here and the catch hides the badge. A future date
            // gives a negative age, which shows "Verified Today".
            Date store_modified_date = offer.date_verified;
            Date current_date = Calendar.getInstance().getTime();
            long diff_in_seconds = (current_date.getTime() - store_modified_date.getTime()) / 1000;
            long _24hr_in_seconds=24*60*60;
            long _7days_in_seconds=7*24*60*60;

            if (diff_in_seconds < _24hr_in_seconds) {
                verifiedText.setText( "Verified Today" );
                verifiedLayout.setVisibility( View.VISIBLE );
            }else{
                if(diff_in_seconds >=_24hr_in_seconds && diff_in_seconds<_7days_in_seconds) {
                    verifiedText.setText( "Verified" );
                    verifiedLayout.setVisibility( View.VISIBLE );
                } else {
                    verifiedLayout.setVisibility( View.GONE );
                }
            }
        } catch (Exception e) {
            verifiedLayout.setVisibility( View.GONE );
        }

        // A count of 12 shows "12 Uses Today". Zero or a negative count hides the row.
        if(offer.num_uses_today > 0) {
            usedCountText.setText(offer.num_uses_today+" Uses Today");
            usageCountLayout.setVisibility(View.VISIBLE);
        }
        else
            usageCountLayout.setVisibility(View.GONE);

        // The expiry banner and the uses/verification row are never shown together. Any non-empty
        // expireText shows the banner and hides the row.
        if(!TextUtils.isEmpty(offer.expireText)){
            expiryText.setText(offer.expireText);
            expiringSoonContainer.setVisibility(View.VISIBLE);
            usesLayout.setVisibility(View.GONE);
        }
        else {
            usesLayout.setVisibility(View.VISIBLE);
            expiringSoonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {

        try {
            // debounce: block repeated taps until the view is re-enabled
            if (!v.isClickable()) return;
            v.setClickable(false);
            // The re-enabling runnable is posted on the view for 700 ms, so a second tap within
            // that window returns early. If setting it up fails, the exception is logged and the
            // tap is still dispatched below.
            v.postDelayed(new ClickEnableRunnable(v), 700);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // Only the details frame, logo and store title ids are handled. The logo and title both
        // pass offer.store, which may be null.
        int viewId = v.getId();

        if (viewId == R.id.sneOfferDetailsFrameLayout) {
            listener.onOfferDetailsClicked(offer);
        } else if (viewId == R.id.imgStoreLogo || viewId == R.id.tvLabelStoreTitle) {
            listener.onStoreClicked(offer.store);
        }
    }

    public void setListener(CollectionOfferCardListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the card fires on taps. onStoreClicked receives the offer's store, and
     * onOfferDetailsClicked receives the offer itself.
     */
    public interface CollectionOfferCardListener {

        void onStoreClicked(StoreModel store);

        void onOfferShown(OfferModel offer, int position);

        void onOfferDetailsClicked(OfferModel offerModel);

    }
}
