/*
 * Inflates one product catalogue layout into this LinearLayout and keeps references to its image,
 * list and two text views so that bind() can later style and fill them. All styling is read from
 * the global WelroTro.config at bind time. A colour string that fails to parse falls back to
 * black, and any exception in the view-more block hides that link. A product tap first sends an
 * AnalyticsLogger event and then posts a ProductClickEvent on the Otto Bus held by Analytics. The
 * view-more link gets a ProductClickListener built from this widget, the presenter and the login
 * flag.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.events.ProductClickEvent;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;

import com.squareup.otto.Bus;

import app.analytics.Analytics;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ProductModel;

import java.util.ArrayList;


import app.analytics.events.tracking.AnalyticsLogger;

import com.crashlytics.android.Crashlytics;


import app.prefs.CustomTabsHelper;
import app.prefs.SessionManager;

/**
 * Hosts the inflated product catalogue layout. bind() fills the heading, the "view more" link, the
 * background image and a horizontal product list from WelroTro.config.
 */
public class ProductCatalogueWidget extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public ImageView rootImage;
    public RecyclerView productRecyclerView;
    public TextView headingText;
    public TextView viewMoreText;
    public ArrayList<ProductModel> products;


    public ProductCatalogueWidget(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_VALUE);
        this.context = context;

        // The layout is inflated with attachToRoot false, so its root becomes this widget's single
        // child through addView below. The view lookups run on that root before it is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_product_catalogue, this, false);
        rootImage = view.findViewById(R.id.rootImageview);
        productRecyclerView = view.findViewById(R.id.productRv);
        headingText = view.findViewById(R.id.tvHeading);
        viewMoreText = view.findViewById(R.id.tvProductViewMore);
        addView(view);

        this.context = context;
    }

    public final void bind(ArrayList<ProductModel> products, String defaultHeading, String page, CustomTabsHelper connectionPresenter, Boolean isLoginRequired) {

        headingText.setText(defaultHeading);
        String headerTextColor = WelroTro.config.getHeader_text_color();
        // Any parse failure, such as a malformed or missing colour string, falls back to opaque
        // black.
        try {
            headingText.setTextColor(Color.parseColor(headerTextColor));
        } catch (Exception e) {
            headingText.setTextColor(Color.parseColor("#000000"));
        }

        // The outer try hides the link on any failure in this block, including failures from the
        // config getters.
        try {
            if(null != WelroTro.config.getView_more()) {
                viewMoreText.setVisibility(VISIBLE);
                viewMoreText.setText(WelroTro.config.getView_more().getText());
                String viewMoreColor = WelroTro.config.getView_more().getColor();
                try {
                    viewMoreText.setTextColor(Color.parseColor(viewMoreColor));
                } catch (Exception e) {
                    viewMoreText.setTextColor(Color.parseColor("#000000"));
                }
                String imgUrl = WelroTro.config.getView_more().getBackground_img();
                // Only a non-empty URL starts an image load. Otherwise any background set by an
                // earlier bind is cleared.
                if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
                    try {
                        // Glide loads the image asynchronously. On success the bitmap is wrapped
                        // with this widget's resources so that it scales for the screen density.
                        Glide.with(this).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Drawable drawable = new BitmapDrawable(getResources(), resource);
                                viewMoreText.setBackground(drawable);
                            }

                            // When the request is cleared, the background drawable set earlier is
                            // left in place.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
                    } catch (Exception e) {
                        // Only exceptions thrown while starting the request land here. The load
                        // itself finishes later, inside the target.
                        viewMoreText.setBackground(null);
                    }
                } else {
                    viewMoreText.setBackground(null);
                }
            }else{
                viewMoreText.setVisibility(GONE);
            }
        }catch (Exception ex){
            viewMoreText.setVisibility(GONE);
        }

        // The listener is attached even when the link is hidden.
        viewMoreText.setOnClickListener(new ProductClickListener(this,connectionPresenter,isLoginRequired));

        // The same list reference is handed to the adapter, so the widget field and the adapter
        // share one list.
        this.products = products;
        try {
            // A failed background load is ignored, and rootImage keeps whatever it showed before.
            Glide.with(getContext()).load(WelroTro.config.getApp_mweb_bg_img()).into(rootImage);
        } catch (Exception ex) {
            //ignore any
        }

        // Items scroll horizontally and are not reversed. setHasFixedSize tells RecyclerView that
        // adapter changes do not change the list's own size.
        productRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        productRecyclerView.setHasFixedSize(true);
        ArrayList<ProductModel> productsTemp = this.products;
        ProductAdapter.ProductClickCallback productClickCallback = new ProductAdapter.ProductClickCallback() {
            @Override
            public void onProductClick(ProductModel product) {
                // The analytics event sits in a try so that a failure, such as a null
                // product.store, is only logged to Crashlytics. The ProductClickEvent post that
                // follows still runs.
                try {
                    final AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                    eventBuilder.setName("dynamic_offer_widget");
                    eventBuilder.put("platform", "android");
                    eventBuilder.put("page", page);
                    // The login state is read when the tap happens, not when bind runs.
                    eventBuilder.put("is_logged_in", String.valueOf(SessionManager.getInstance().isLoggedIn()));
                    eventBuilder.put("action", "cbc_main_cta");
                    eventBuilder.put("source", product.store.name);
                    eventBuilder.send();
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                }
                ((Bus) Analytics.getInstance().tracker).post(new ProductClickEvent(product,false, page));
            }
        };
        // Each bind creates a new adapter, which replaces any earlier one on the list.
        ProductAdapter productAdapter = new ProductAdapter(productsTemp, productClickCallback);
        productRecyclerView.setAdapter(productAdapter);



    }
}
