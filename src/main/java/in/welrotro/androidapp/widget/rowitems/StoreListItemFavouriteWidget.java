/*
 * Row view for a store in a favourites list; onItemClick binds a StoreModel into the logo, name,
 * cashback and offer-count views and keeps the model in a field. The click and long-click
 * listeners created in the constructor get this widget and read its listener and model through the
 * static accessors. setListener and onItemClick must therefore run before a tap for those
 * listeners to see values. setUserSelected swaps the offer count and its label for a selected
 * mark.
 */
package in.welrotro.androidapp.widget.rowitems;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import app.ui.clicklisteners.ItemClickCallback;
import app.ui.clicklisteners.FavouriteStoreClickListener;
import app.ui.clicklisteners.FavouriteStoreLongClickListener;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.StoreModel;

public class StoreListItemFavouriteWidget extends RelativeLayout implements
        ItemClickCallback<StoreModel> {

    public FavouriteListener listener;
    public StoreModel storeModel;
    public TextView storeNameView, offersCountView, cashbackView;
    public ImageView logoView;
    public View selectedIcon, offersLabelView;

    public StoreListItemFavouriteWidget(Context context) {

        this(context, null);
    }

    // Accessors used by the click listeners
    public static FavouriteListener getListener(StoreListItemFavouriteWidget widget) {
        return widget.listener;
    }

    public static StoreModel getStoreModel(StoreListItemFavouriteWidget widget) {
        return widget.storeModel;
    }

    public StoreListItemFavouriteWidget(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public StoreListItemFavouriteWidget(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this widget and
        // findViewById can be called on it directly.
        inflater.inflate(R.layout.widget_store_favourite_listitem, this, true);

        offersCountView = (TextView) findViewById(R.id.tvNumOffers);
        cashbackView = (TextView) findViewById(R.id.tvPreMultCashbackValue);
        storeNameView = (TextView) findViewById(R.id.tvStoreName);
        findViewById(R.id.midView);
        logoView = (ImageView) findViewById(R.id.imgBrandLogo);
        selectedIcon = findViewById(R.id.imgSelected);
        offersLabelView = findViewById(R.id.lblNumOffers);
        setOnClickListener(new FavouriteStoreClickListener(this));
        setOnLongClickListener(new FavouriteStoreLongClickListener(this));
    }

    @Override
    public void onItemClick(StoreModel storeModel, int position) {

        this.storeModel = storeModel;

        try{
            // The transparent placeholder shows while the logo loads; if loading fails, the
            // exception is logged and the rest of the row is still bound.
            Glide.with(getContext()).load(storeModel.logo_square_url).placeholder(R.drawable.colordrawable_transparent).into(logoView);
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }

        storeNameView.setText(storeModel.name);
        // Cashback shows only when max_cashback is non-null and hasCashback() is true. The same
        // test below picks either the expanded template or an empty string, so hiding the view
        // also clears any text from an earlier bind.
        cashbackView.setVisibility((storeModel.max_cashback != null && storeModel
                .hasCashback()) ? View.VISIBLE : View.GONE);
        cashbackView
                .setText((storeModel.max_cashback != null && storeModel
                        .hasCashback()) ? TextUtils.expandTemplate(getResources().getText(R.string.template_cashback)
                        , storeModel.max_cashback) : "");

        // The count is written as bare text with no label added here; the label is a separate view
        // that setUserSelected toggles along with it.
        String numOffers = String.valueOf(storeModel.num_offers);
        offersCountView.setText(numOffers);
    }

    public void setListener(FavouriteListener listener) {
        this.listener = listener;
    }

    public void setUserSelected(boolean selected) {

        // Selecting shows the mark and hides both offer views, and deselecting does the reverse,
        // so the mark and the offer views never show together.
        selectedIcon.setVisibility(selected ? View.VISIBLE : GONE);
        offersCountView.setVisibility(selected ? GONE : View.VISIBLE);
        offersLabelView.setVisibility(selected ? GONE : View.VISIBLE);
    }

    public interface FavouriteListener {
    }
}
