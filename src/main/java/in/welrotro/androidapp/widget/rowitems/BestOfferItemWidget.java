/*
 * Shows one OfferModel as a card. The constructor inflates the card layout, applies fonts and
 * wires click handlers. onItemClick is the binding entry point: it stores the offer and its
 * position, then fills the views. An AdBannerModel gets banner-only mode; any other offer gets the
 * content layout, with badges chosen from the offer's fields, the host activity and a
 * remote-config flag. Taps go to onClick and popup-menu picks go to onMenuItemClick. These start
 * activities, show a dialog, or call the OfferActionListener, so setListener and onItemClick must
 * both run before the user can tap store or category views.
 */
package in.welrotro.androidapp.widget.rowitems;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.PopupMenu;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.StyleableAttrs;
import app.analytics.events.tracking.AnalyticsLogger;
import app.deeplink.DeepLinkRouter;
import app.device.FontLoader;
import app.prefs.AppPrefs;
import app.prefs.RemoteConfig;
import app.scratchcard.details.ScratchTermsDialog;
import app.ui.clicklisteners.BestOfferCategoryClickListener;
import app.ui.clicklisteners.BestOfferWidgetClickListener;
import app.ui.clicklisteners.ItemClickCallback;
import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CategoryDetailsActivity;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.activities.UsageStatsDialogActivity;
import in.welrotro.androidapp.retrofit.AdBannerModel;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.ContextualAdModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;

public class BestOfferItemWidget extends CardView implements ItemClickCallback<OfferModel>, PopupMenu.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Set by onItemClick, and 0 until the first bind.
     */
    public int position;
    public Context context;

    /**
     * The 5f value is replaced in the constructor by the card's actual elevation. onItemClick
     * restores this value on every bind.
     */
    public float originalElevation = 5f;
    public TextView brandName;
    public TextView categoryName;
    public TextView cashbackAmountText;
    public TextView successRateText;
    public TextView userCountText;
    public TextView verificationStatusText;
    public TextView preMultCashbackText;
    public TextView offerDetailsText;
    public TextView getStartedText;
    public TextView expireText;
    public TextView editorsPickText;
    public RelativeLayout scratchIconLayout;
    public ImageView storeLogo;
    public ImageView bannerImage;
    /**
     * Read once from R.dimen.offercard_logopadding. It is reapplied after each background change
     * on the store logo.
     */
    public int logoPadding = 0;
    public View headerLine;
    public RelativeLayout contentLayout;
    /**
     * Null until onItemClick runs. The click and menu handlers dereference it.
     */
    public OfferModel offer;
    public OfferActionListener listener;

    public void setListener(OfferActionListener listener) {
        this.listener = listener;
    }

    /**
     * These static accessors return the field values as they are at call time. Before the first
     * onItemClick, offer is null and position is 0.
     */
    public static TextView getStartedTextOf(BestOfferItemWidget widget) {
        return widget.getStartedText;
    }

    public static OfferModel offerOf(BestOfferItemWidget widget) {
        return widget.offer;
    }

    public static int positionOf(BestOfferItemWidget widget) {
        return widget.position;
    }

    public static OfferActionListener listenerOf(BestOfferItemWidget widget) {
        return widget.listener;
    }

    public BestOfferItemWidget(Context context) {
        this(context, null, 0);
    }

    public BestOfferItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BestOfferItemWidget(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // getDimension returns pixels as a float. The cast truncates, so 12.75 px becomes 12.
        logoPadding = (int) context.getResources().getDimension(R.dimen.offercard_logopadding);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.BestOfferItemWidget);
        typedArray.getBoolean(0, true);
        typedArray.getBoolean(1, true);

        typedArray.recycle();

        // The layout is inflated with attachToRoot false and added explicitly further down. The
        // inflated root then receives its own whole-card click listener, separate from this view.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_bestoffer_item_2, this, false);
        contentLayout = view.findViewById(R.id.contentLayout);
        bannerImage = view.findViewById(R.id.imgPromoBanner);
        brandName = (TextView) view.findViewById(R.id.tvBrandName);
        setMediumFontToTextView(brandName);
        categoryName = (TextView) view.findViewById(R.id.tvCategoryName);
        setRegularFontToTextView(categoryName);
        cashbackAmountText = (TextView) view.findViewById(R.id.tvCashbackAmount);
        setMediumFontToTextView(cashbackAmountText);
        preMultCashbackText = (TextView) view.findViewById(R.id.tvPreMultCashbackAmount);
        setRegularFontToTextView(preMultCashbackText);
        // Adds the strike-through flag to the pre-multiplier amount, so onItemClick only needs to
        // set its text.
        preMultCashbackText.setPaintFlags(preMultCashbackText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        offerDetailsText = view.findViewById(R.id.tvOfferDetails);
        setMediumFontToTextView(offerDetailsText);
        headerLine = view.findViewById(R.id.viewHeaderLine);
        storeLogo = view.findViewById(R.id.imgStoreLogo);

        getStartedText = view.findViewById(R.id.tvGetStarted);
        setMediumFontToTextView(getStartedText);

        editorsPickText = (TextView) view.findViewById(R.id.editorsPickTv);
        scratchIconLayout = (RelativeLayout) view.findViewById(R.id.layoutScratchIcon);
        TextView scratchAndWinText = (TextView)view.findViewById(R.id.tvScratchAndWin);

        successRateText = (TextView)view.findViewById(R.id.successRate);
        setRegularFontToTextView(successRateText);
        userCountText = (TextView)view.findViewById(R.id.userCount);
        setRegularFontToTextView(userCountText);
        verificationStatusText = (TextView)view.findViewById(R.id.verificationStatus);
        setRegularFontToTextView(verificationStatusText);
        expireText = (TextView)view.findViewById(R.id.expireText);
        setMediumFontToTextView(expireText);

        this.addView(view);
        // Taps on the card body go to BestOfferWidgetClickListener. The banner, get-started,
        // scratch icon, category, logo and brand views are routed to this view's onClick.
        view.setOnClickListener(new BestOfferWidgetClickListener(this,context));
        bannerImage.setOnClickListener(this);
        getStartedText.setOnClickListener(this);
        scratchIconLayout.setOnClickListener(this);
        categoryName.setOnClickListener(this);
        storeLogo.setOnClickListener(this);
        brandName.setOnClickListener(this);
        // Read after the layout is attached so that later binds can restore the card's configured
        // elevation.
        originalElevation = this.getCardElevation();
    }

    @SuppressWarnings("deprecation")
    private void setMediumFontToTextView(TextView textView) {
        try {
            textView.setTypeface(FontLoader.fromAsset("NotoSans-Medium.ttf"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @SuppressWarnings("deprecation")
    private void setRegularFontToTextView(TextView textView) {
        try {
            textView.setTypeface(FontLoader.fromAsset("NotoSans-Regular.ttf"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Callbacks the card uses to hand store, category and share actions back to its host.
     */
    public static interface OfferActionListener {
        public void onOfferSelected(OfferModel offerModel, int position);

        void openStore(StoreModel store);

        void openCategory(Category category);

        void shareOffer(OfferModel offer);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Ids with no case fall through and do nothing.
        switch (v.getId()) {
            case R.id.tvGetStarted: {
                // Open accessibility activity
                try {
                    // If the event or the activity launch throws, the contextual-ad card is
                    // flagged hidden in AppPrefs and the throwable is logged instead of
                    // propagating.
                    AnalyticsLogger.sendGaEvent("Permission", "Accesibility card clicked","");
                    Intent intent = new Intent(getContext(), UsageStatsDialogActivity.class);
                    intent.putExtra("source", "card");
                    getContext().startActivity(intent);
                } catch (Throwable t) {
                    AppPrefs.getInstance().setHideContextualAddCard(true);
                    Crashlytics.logException(t);
                }
                break;
            }
            case R.id.imgPromoBanner:{
                // Only banner offers carry a target URL, so taps on the banner image of any other
                // offer are ignored. A bad URI or an unroutable intent is caught and logged.
                if(offer instanceof AdBannerModel) {
                    try {
                        Intent intent = DeepLinkRouter.getIntentForUri(context, Uri.parse(((AdBannerModel) offer).banner_target_url), null, true);
                        context.startActivity(intent);
                    } catch (Throwable t) {
                        Crashlytics.logException(t);
                    }
                }
                break;
            }
            case R.id.imgStoreLogo: {
                // No null checks: the listener must be set and an offer bound. A null store is
                // passed through unchanged.
                listener.openStore(offer.store);
                break;
            }

            case R.id.layoutScratchIcon: {
                // Assumes the context is a FragmentActivity. Any other context throws
                // ClassCastException here.
                FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                // The dialog is always given the fixed source tag "ProfileActivity", whatever
                // screen hosts the card.
                ScratchTermsDialog dialog = ScratchTermsDialog.newInstance("ProfileActivity");
                dialog.show(supportFragmentManager, ScratchTermsDialog.class.getSimpleName());
                break;
            }
            case R.id.tvCategoryName:
                // Unlike the menu handler, this path checks neither listener nor category for
                // null.
                listener.openCategory(offer.category);
                break;
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if ((context instanceof MerchantDetailsActivity)) {
        } else if ((context instanceof CategoryDetailsActivity)) {
        }

        try {
            String label = offer.store.name + ";" + offer.title + ";" + (position + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each handled item returns true to consume the click even when nothing is called. A
        // missing listener, category or store leaves the tap silent. Unknown ids return false so
        // other handlers can take them.
        switch (menuItem.getItemId()) {
            case R.id.actionOpenCategoryDetails:

                if (listener != null) {
                    if (offer.category != null)
                        listener.openCategory(offer.category);
                }
                return true;

            case R.id.actionOpenStoreDetails:

                if (listener != null) {
                    if (offer.store != null)
                        listener.openStore(offer.store);
                }

                return true;

            case R.id.actionShare:
                if (listener != null) {
                    listener.shareOffer(offer);
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onItemClick(OfferModel offerModel, int position) {
        // These are stored first so click handlers and the static accessors see the offer
        // currently shown.
        offer = offerModel;
        this.position = position;

        // Banner mode hides the whole content layout. Only the banner image is loaded, with a
        // transparent placeholder, and a failed load falls back to the transparent drawable.
        if (offerModel instanceof AdBannerModel) {
            //show offer banner
            contentLayout.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);

            try {
                Glide.with(this).load(((AdBannerModel) offerModel).banner_image_url).placeholder(R.drawable.colordrawable_transparent).into(bannerImage);
            } catch (Exception e) {
                Glide.with(this).load(R.drawable.colordrawable_transparent).into(bannerImage);
            }

        } else {
            // Read on every bind, so a flag change shows up on the next onItemClick.
            boolean isNewMerchantDetailsActive = RemoteConfig.getInstance().config.getBoolean("android_show_new_merchant_details_fragment");

            // Every badge is reset to visible first. Later branches only hide views, so without
            // this reset a badge hidden for one offer would stay hidden when the widget is rebound
            // to another.
            contentLayout.setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.GONE);
            verificationStatusText.setVisibility(View.VISIBLE);
            userCountText.setVisibility(View.VISIBLE);
            editorsPickText.setVisibility(View.VISIBLE);
            scratchIconLayout.setVisibility(View.VISIBLE);
            successRateText.setVisibility(View.VISIBLE);
            expireText.setVisibility(VISIBLE);

            // On a MerchantDetailsActivity with the flag on, the logo and brand are hidden, and
            // the category gets its own click listener and an underline. Otherwise the logo and
            // brand show and category taps go to onClick. With the flag off, the badges are
            // hidden, but the block further down can show the scratch icon, editor's pick and
            // expiry again. Only the user count and success rate then stay hidden, because that
            // block sets their text without making them visible.
            if (context instanceof MerchantDetailsActivity && isNewMerchantDetailsActive) {
                storeLogo.setVisibility(GONE);
                brandName.setVisibility(GONE);
                categoryName.setOnClickListener(new BestOfferCategoryClickListener(this, offerModel));
                categoryName.setPaintFlags(categoryName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                storeLogo.setVisibility(VISIBLE);
                brandName.setVisibility(VISIBLE);
                categoryName.setOnClickListener(this);
                if (!isNewMerchantDetailsActive) {
                    expireText.setVisibility(GONE);
                    userCountText.setVisibility(GONE);
                    editorsPickText.setVisibility(GONE);
                    scratchIconLayout.setVisibility(GONE);
                    successRateText.setVisibility(GONE);
                }

            }

            // Contextual ad cards show the header line and the get-started prompt
            if (offerModel instanceof ContextualAdModel) {
                headerLine.setVisibility(View.VISIBLE);
                getStartedText.setVisibility(View.VISIBLE);
                storeLogo.setVisibility(View.VISIBLE);
                brandName.setVisibility(View.VISIBLE);
                brandName.setText("Automatic Offer Notification");
                // Contextual ad cards take no category taps. Setting the paint flags to 0 clears
                // the underline set for the merchant screen.
                categoryName.setOnClickListener(null);
                categoryName.setPaintFlags(0);
            } else {
                headerLine.setVisibility(View.GONE);
                getStartedText.setVisibility(View.GONE);
            }

            // A null store, or any failure building the request, is caught and replaced by the
            // transparent drawable.
            try {
                Glide.with(this).load(offerModel.store.logo_square_url).placeholder(R.drawable.colordrawable_transparent).into(storeLogo);
            } catch (Exception e) {
                Glide.with(this).load(R.drawable.colordrawable_transparent).into(storeLogo);
            }

            try {
                // A null store or null name throws and is caught, leaving the text empty.
                brandName.setText(offerModel.store.name.trim());
            } catch (Exception e) {
                brandName.setText("");
            }

            try {
                categoryName.setText(offerModel.category.name.trim());
            } catch (Exception e) {
                categoryName.setText("");
            }
            setCardElevation(originalElevation);
            try {
                // The scratch icon and the editor's pick badge are mutually exclusive. The scratch
                // icon shows only when the cashback text is non-empty and show_scratch_card is 1.
                // Otherwise editor's pick shows only when editor_choice is true.
                if (!TextUtils.isEmpty(offerModel.getCashBackString()) && offerModel.show_scratch_card == 1) {
                    scratchIconLayout.setVisibility(VISIBLE);
                    editorsPickText.setVisibility(GONE);
                } else {
                    scratchIconLayout.setVisibility(GONE);
                    editorsPickText.setVisibility(VISIBLE);
                    if (offerModel.editor_choice) {
                        editorsPickText.setVisibility(View.VISIBLE);
                    } else {
                        editorsPickText.setVisibility(View.GONE);
                    }
                }
                // A count of 0 or less hides the badge. For example, 12 gives "12 Uses today".
                if (offerModel.num_uses_today > 0) {
                    userCountText.setText(String.valueOf(offerModel.num_uses_today) + " Uses today");
                } else {
                    userCountText.setVisibility(GONE);
                }
                if (offerModel.verified) {
                    verificationStatusText.setText("Verified Offer");
                } else {
                    verificationStatusText.setVisibility(GONE);
                }
                if (offerModel.success_rate > 0) {
                    // Math.round returns a long, which is cast to int. For example, 87.5 rounds to
                    // 88 and shows "88% Success"; 0 or less hides the badge.
                    successRateText.setText(String.valueOf((int) Math.round(offerModel.success_rate)) + "% Success");
                } else {
                    successRateText.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(offerModel.expireText)) {
                    expireText.setVisibility(VISIBLE);
                    expireText.setText(offerModel.expireText);
                } else {
                    expireText.setVisibility(GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A multiplier above 1 gets the yellow logo background and yellow-brown brand text.
            // For example, 2 gives yellow and 1 gives grey background with black text.
            storeLogo.setBackgroundResource((offerModel.max_cashback_multiplier > 1) ? R.drawable.bg_roundedyelllow_4dp : R.drawable.bg_rounded4dp_pinkish_grey);
            // setBackgroundResource can replace the view's padding with the drawable's own, so
            // logoPadding is set again right after it.
            storeLogo.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
            brandName.setTextColor(ContextCompat.getColor(this.getContext(), (offerModel.max_cashback_multiplier > 1) ? R.color.yellow_brown_87 : R.color.matdesign_black_87));
            // The trimmed title is parsed as HTML so markup in it renders as styled text. A null
            // title shows empty.
            offerDetailsText.setText((offerModel.title != null) ? Html.fromHtml(offerModel.title.trim()) : "");
            cashbackAmountText.setText(offerModel.getCashBackString());
            // The amount view is hidden when getCashBackString() is null or empty.
            cashbackAmountText.setVisibility((TextUtils.isEmpty(offerModel.getCashBackString())) ? View.GONE : View.VISIBLE);
            preMultCashbackText.setText(offerModel.getPreMultCashBackString());
            // The struck-through pre-multiplier amount shows only when its string is non-empty.
            preMultCashbackText.setVisibility((TextUtils.isEmpty(offerModel.getPreMultCashBackString())) ? GONE : VISIBLE);
        }
    }
}
