/*
 * Card row for a store in a list; the constructor inflates the layout, sets fonts and
 * strike-through on the child views, and registers click listeners. onItemClick binds a StoreModel
 * and its position. A max_cashback_multiplier above 1 switches the row to a highlighted look: a
 * yellow logo background, a yellow-brown name, and the struck-through pre-multiplication cashback
 * shown. The click listeners get this widget and read its listener, model and position through the
 * static accessors, so they see whatever the last bind and setListener stored.
 */
package in.welrotro.androidapp.widget.rowitems;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import app.device.FontLoader;
import app.ui.clicklisteners.ItemClickCallback;
import app.ui.clicklisteners.StoreClickListener;
import app.ui.clicklisteners.StoreLongClickListener;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.StoreModel;

public class StoreListItemWidget extends CardView implements
        ItemClickCallback<StoreModel> {

    public StoreListener listener;

    public StoreModel storeModel;

    public int position;

    public ImageView logoView;

    public TextView offersCountView, cashbackView, storeNameView, maxCashbackView;

    public StoreListItemWidget(Context context) {

        this(context, null);
    }

    // Accessors used by the click listeners
    public static StoreListener getListener(StoreListItemWidget widget) {
        return widget.listener;
    }

    public static StoreModel getStoreModel(StoreListItemWidget widget) {
        return widget.storeModel;
    }

    public static int getPosition(StoreListItemWidget widget) {
        return widget.position;
    }

    public StoreListItemWidget(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    /**
     * If the font cannot be loaded, the exception goes to Crashlytics.logException and the view keeps its current
     * typeface.
     */
    private void setMediumFontToTextView (TextView textView)
    {
        try
        {
            // FontLoader is asked for the font on every call, once for each text view the
            // constructor styles.
            Typeface mediumTypeface = FontLoader.loadTypeface("NotoSans-Medium.ttf");
            textView.setTypeface(mediumTypeface);
        }catch (Exception e)
        {
            Crashlytics.logException(e);
        }
    }

    private void setRegularFontToTextView (TextView textView)
    {
        try
        {
            Typeface regularTypeface = FontLoader.loadTypeface("NotoSans-Regular.ttf");
            textView.setTypeface(regularTypeface);
        }catch (Exception e)
        {
            Crashlytics.logException(e);
        }
    }

    public StoreListItemWidget(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and added at the end, so the views below are looked up
        // on rootView.
        View rootView = inflater.inflate(R.layout.widget_store_listitem, this,
                false);

        offersCountView = (TextView) rootView.findViewById(R.id.tvNumOffers);
        setRegularFontToTextView(offersCountView);
        cashbackView = (TextView) rootView.findViewById(R.id.tvPreMultCashbackValue);
        setRegularFontToTextView(cashbackView);
        // OR-ing keeps the existing paint flags and adds strike-through, so the pre-multiplication
        // value bound later is drawn struck through.
        cashbackView.setPaintFlags(cashbackView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        storeNameView = (TextView) rootView.findViewById(R.id.tvStoreName);
        setMediumFontToTextView(storeNameView);
        logoView = (ImageView) rootView.findViewById(R.id.imgBrandLogo);
        maxCashbackView = (TextView) rootView.findViewById(R.id.tvMaxCashbackValue);
        setMediumFontToTextView(maxCashbackView);

        // The listeners go on rootView, the child this card adds, not on the card itself.
        rootView.setOnClickListener(new StoreClickListener(this));
        rootView.setOnLongClickListener(new StoreLongClickListener(this));

        addView(rootView);
    }

    @Override
    public void onItemClick(StoreModel item, int index) {

        storeModel = item;
        // Kept so the click listeners can read it through getPosition.
        position = index;

        try{
            Glide.with(getContext()).load(storeModel.logo_square_url).placeholder(R.drawable.colordrawable_transparent).into(logoView);
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }
        // With a multiplier of 2, the row gets the yellow background, the yellow_brown_87 name
        // colour and a visible pre-multiplication cashback. With 1 or less, it gets the grey
        // background, black text and that view gone.
        logoView.setBackgroundResource(storeModel.max_cashback_multiplier > 1 ? R.drawable.bg_roundedyelllow_4dp : R.drawable.bg_roundedgrey_4dp);

        // A null name shows as empty; otherwise leading and trailing whitespace is trimmed.
        storeNameView.setText(storeModel.name != null ? storeModel.name.trim() : "");
        storeNameView.setTextColor(ContextCompat.getColor(getContext(), storeModel.max_cashback_multiplier > 1 ? R.color.yellow_brown_87 : R.color.black));

        cashbackView.setVisibility(storeModel.max_cashback_multiplier > 1 ? View.VISIBLE : View.GONE);
        cashbackView.setText(storeModel.getPreMultiplicationCashBackString());

        // getCashBackString is called once for the check and once for the text; a null or empty
        // result hides the view.
        if (!TextUtils.isEmpty(storeModel.getCashBackString()))
        {
            maxCashbackView.setVisibility(View.VISIBLE);
            maxCashbackView.setText(storeModel.getCashBackString());
        }
        else
        {
            maxCashbackView.setVisibility(GONE);
        }

        // For example, num_offers 3 shows "3 Offers", while 0 or less hides the count.
        if (storeModel.num_offers > 0)
        {
            offersCountView.setVisibility(View.VISIBLE);
            offersCountView.setText(String.valueOf(storeModel.num_offers) + " Offers");
        }
        else
        {
            offersCountView.setVisibility(GONE);
        }
    }

    public void setListener(StoreListener listener) {
        this.listener = listener;
    }


    public interface StoreListener {

        void onStoreClick(StoreModel storeModel);

        void onStoreLongClick(StoreModel storeModel, long duration, int index);
    }


}
