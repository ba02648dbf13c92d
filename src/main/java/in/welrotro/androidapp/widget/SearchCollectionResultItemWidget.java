/*
 * Inflates the search collection item layout and keeps its root, logo and name views as public
 * fields for other code to fill. The class binds no data itself.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.searchModels.SearchResultCollectionModel;

public class SearchCollectionResultItemWidget extends LinearLayout{

    public static final int DEFAULT_VALUE = 0;

    public LinearLayout root;
    public ImageView logoView;
    public TextView nameText;

    /**
     * These fields are never read or written here; callers own them.
     */
    public String label, caption;
    public SearchResultCollectionModel collectionModel;

    public SearchCollectionResultItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_VALUE);

        // The inflated root is added as this widget's single child after the three lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_search_collection_item, this, false);
        nameText = view.findViewById(R.id.tvCollectionName);
        logoView = view.findViewById(R.id.ivCollectionLogo);
        root = view.findViewById(R.id.root);
        addView(view);
    }
}
