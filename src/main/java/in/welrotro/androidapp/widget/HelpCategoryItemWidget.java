/*
 * A list row for a help FAQ category, showing its name and how many questions it holds;
 * onItemClick fills it in from the category.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.clicklisteners.ItemClickCallback;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqCategory;

public class HelpCategoryItemWidget extends LinearLayout implements ItemClickCallback<HelpFaqCategory> {

    public TextView titleView;
    public TextView itemCountView;

    public HelpCategoryItemWidget(Context context) {
        this(context, null);
    }

    public HelpCategoryItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelpCategoryItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.listitem_helpfaq_category, this, true);
        titleView = (TextView) findViewById(R.id.tvTitle);
        itemCountView = (TextView) findViewById(R.id.tvNumItems);
    }

    @Override
    public void onItemClick(HelpFaqCategory item, int position) {
        titleView.setText(item.name);
        // A null question list counts as 0, so the row shows "0".
        itemCountView.setText(String.valueOf(item.questions != null ? item.questions.size() : 0));
    }
}
