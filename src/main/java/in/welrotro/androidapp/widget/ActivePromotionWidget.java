/*
 * A card for one active promotion, filled in by onItemClick and expanded or collapsed by its See
 * More button. onItemClick stores the model and writes the title, description, amount and expiry
 * date into the views. onClick shows or hides the description and logs an expand or collapse
 * analytics event tagged with the promotion title and the source class from setSource. onItemClick
 * has to run before the button is tapped, because onClick reads the stored model.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.events.tracking.AnalyticsLogger;
import app.device.DateUtils2;
import app.ui.clicklisteners.ItemClickCallback;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ActivePromotionModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivePromotionWidget extends RelativeLayout implements ItemClickCallback<ActivePromotionModel>, View.OnClickListener {

    public TextView titleView;
    public TextView descriptionView;
    public TextView amountView;
    public TextView dateView;
    /**
     * Screen class recorded as the analytics event source; it stays null until setSource is
     * called.
     */
    public Class sourceClass;
    public TextView btnSeeMore;
    public ActivePromotionModel activePromotionModel;

    public ActivePromotionWidget(Context context) {
        this(context, null);
    }

    public ActivePromotionWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivePromotionWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.active_promotion_layout, this, true);
        descriptionView = (TextView) findViewById(R.id.promoitonDescription);
        titleView = (TextView) findViewById(R.id.promotionTitle);
        btnSeeMore = (TextView) findViewById(R.id.seeMore);
        amountView = (TextView) findViewById(R.id.tvCashbackAmt);
        dateView= (TextView) findViewById(R.id.expiryDate);
        btnSeeMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.seeMore) {
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setSourceClass(sourceClass);
            builder.addParam("promotion_title", activePromotionModel.title);
            builder.referralEvent = true;
            // The description's visibility is the toggle state. GONE means collapsed, so this tap
            // expands it; the starting visibility comes from the layout.
            if (descriptionView.getVisibility() == View.GONE) {
                descriptionView.setVisibility(View.VISIBLE);
                btnSeeMore.setText("See Less");

                // Both events send 0 points; only the event name tells expand from collapse.
                builder.setPoints("R:PromotionDetailExpanded", 0L);
                builder.send();

            } else {
                descriptionView.setVisibility(View.GONE);
                btnSeeMore.setText("See More");

                builder.setPoints("R:PromotionDetailCollapsed", 0L);
                builder.send();
            }
        }
    }

    @Override
    public void onItemClick(ActivePromotionModel model, int position) {
        this.activePromotionModel = model;
        descriptionView.setText(activePromotionModel.description);
        titleView.setText(activePromotionModel.title);
        // The amount is shown as its plain string value, so 50 shows as "50".
        amountView.setText(String.valueOf(activePromotionModel.amount));

        Date expiryDate = activePromotionModel.expiry_date;
        String expiryText;
        if (expiryDate != null) {
            // The formatter is created on first use and kept in a shared static field that later
            // widgets reuse. "MMM dd" gives text such as "Mar 05" in the default locale.
            if (DateUtils2.monthDayFormat == null) {
                DateUtils2.monthDayFormat = new SimpleDateFormat("MMM dd");
            }
            try {
                expiryText = DateUtils2.monthDayFormat.format(expiryDate);
            } catch (Exception e) {
                expiryText = "";
            }
        } else {
            expiryText = "";
        }
        // Without a date the label reads "expires in " with nothing after it.
        dateView.setText("expires in " + expiryText);
    }

    public void setSource(Class sourceClass) {
        this.sourceClass = sourceClass;
    }

}
