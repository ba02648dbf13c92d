/*
 * Inflates the search category item layout and exposes its views and data fields as public members
 * for other code to fill. This class itself sets no text, images or listeners.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.searchModels.SearchResultCategoryModel;

public class SearchCategoryResultItemWidget extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;

    public FrameLayout offerCountFrame;
    public ConstraintLayout container;
    public ImageView logoView;
    public TextView titleText;
    public TextView offerCounterText;

    /**
     * These fields stay null until a caller assigns them; nothing in this class reads them.
     */
    public String label, caption;
    public SearchResultCategoryModel categoryModel;

    public SearchCategoryResultItemWidget(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is applied.
        super(context, attrs, DEFAULT_VALUE);

        // Inflating without attaching, then calling addView, nests the layout's root as the only
        // child of this ConstraintLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_search_category_item, this, false);
        offerCountFrame = view.findViewById(R.id.frameLayoutOfferCount);
        container = view.findViewById(R.id.constraintLayoutContainer);
        logoView = view.findViewById(R.id.imageviewLogo);
        titleText = view.findViewById(R.id.tvTitle);
        offerCounterText = view.findViewById(R.id.tvOfferCounter);
        addView(view);
    }

}
