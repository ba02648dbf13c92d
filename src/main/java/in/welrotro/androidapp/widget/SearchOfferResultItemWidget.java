/*
 * Inflated offer row that reports taps to an OfferActionListener. A tap on the row selects the
 * offer, a tap on the details frame asks for offer details, and a tap on the store logo reports
 * the store. For the two offer callbacks, getOfferModel copies the search model into a new
 * OfferModel. The logo and details-frame taps are throttled: the tapped view is made unclickable
 * and a ClickEnableRunnable for it is posted 700 ms later. Both offerModel and listener must be
 * set before any tap, because every path dereferences them.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.searchModels.SearchResultOfferModel;


import com.crashlytics.android.Crashlytics;


public class SearchOfferResultItemWidget extends LinearLayout implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public FrameLayout offerDetailsFrame;
    public ImageView storeLogo;
    public ImageView exclusiveIcon;
    public TextView titleText;
    public TextView cashbackInfoText;
    public LinearLayout cashbackInfoLayout;

    public SearchResultOfferModel offerModel;
    public OfferActionListener listener;


    public SearchOfferResultItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_VALUE);


        View view = LayoutInflater.from(context).inflate(R.layout.widget_search_offer_item, this, false);
        LinearLayout usageCountLayout = view.findViewById(R.id.usageCountLayout);
        TextView verifiedStatusText = view.findViewById(R.id.tvVerification);
        LinearLayout verifiedLayout = view.findViewById(R.id.verifiedLayout);
        titleText = view.findViewById(R.id.tvLabelOfferTitle);
        cashbackInfoLayout = view.findViewById(R.id.cashbackInfoLinearLayout);
        TextView usageCountText = view.findViewById(R.id.tvCouponUsedUserCount);
        cashbackInfoText = view.findViewById(R.id.tvLabelOfferCashbackInfo);
        ImageView cashbackIcon = view.findViewById(R.id.imgCashback);
        TextView expiringSoonText = view.findViewById(R.id.tvLabelOfferExpiryTime);
        offerDetailsFrame = view.findViewById(R.id.sneOfferDetailsFrameLayout);
        storeLogo = view.findViewById(R.id.imgStoreLogo);
        exclusiveIcon = view.findViewById(R.id.imageviewExclusiveIcon);
        ConstraintLayout expiringSoonContainer = view.findViewById(R.id.constraintLayoutOfferExpiringSoonContainer);
        addView(view);
        // Row taps go straight to notifyOfferAction and skip the throttle in onClick. Taps on the
        // frame and logo are handled by their own listeners and do not reach this one.
        view.setOnClickListener(v -> notifyOfferAction(this));
        offerDetailsFrame.setOnClickListener(this);
        storeLogo.setOnClickListener(this);
    }

    public static void notifyOfferAction(SearchOfferResultItemWidget offerItemWidget) {
        // A new OfferModel is built on every call.
        offerItemWidget.listener.onOfferSelected(offerItemWidget.getOfferModel());
    }

    public void setListener(OfferActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only these eight fields are copied. The boolean is_cashback becomes an int, so true gives 1
     * and false gives 0. The store reference is shared, not copied.
     */
    private OfferModel getOfferModel() {
        OfferModel offerModel = new OfferModel();

        offerModel.id = this.offerModel.id;
        offerModel.date_verified = this.offerModel.verified_date_app;
        offerModel.title = this.offerModel.title;
        offerModel.crux = this.offerModel.crux;
        offerModel.cdExclusive = this.offerModel.cd_exclusive;
        offerModel.showShareEarn = this.offerModel.show_share_earn;
        offerModel.has_cashback = this.offerModel.is_cashback ? 1 : 0;
        offerModel.store = this.offerModel.store;
        return offerModel;
    }

    @Override
    public final void onClick(View view) {
        // Ignore repeated taps until the view is made clickable again
        try {
            if (!view.isClickable()) {
                return;
            }
            view.setClickable(false);
            // The view stays unclickable for 700 ms, so a second tap within that window returns
            // early above.
            view.postDelayed(new ClickEnableRunnable(view), 700);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
        // If the throttle step throws, the exception is logged and the tap is still dispatched
        // here.
        switch (view.getId()) {
            case R.id.imgStoreLogo:
            case R.id.tvLabelStoreTitle:
                this.listener.onStoreClick(this.offerModel.store);
                return;
            case R.id.sneOfferDetailsFrameLayout:
                this.listener.onOfferDetails(getOfferModel());
                return;
            // Any other view id does nothing.
            default:
                return;
        }
    }

    /**
     * Implemented by the screen that hosts these rows. It is supplied through setListener before
     * any tap.
     */
    public static interface OfferActionListener {
        void onOfferDetails(OfferModel offerModel);

        void onOfferSelected(OfferModel offerModel);

        void onStoreClick(StoreModel storeModel);
    }
}
