/*
 * Shows one Category as a list row. The constructor inflates the row into this layout and gives
 * the icon, name and size text separate click-listener classes, each holding this widget.
 * onItemClick stores the category, fills the name, offer count and icon, and rebuilds the
 * sub-category list. When sub-categories exist, up to four of them appear as child rows, followed
 * by a "View all Sub-Categories" row, and their offer counts are summed into the size text.
 * Without sub-categories, only the plain offer count shows.
 */
package in.welrotro.androidapp.widget.rowitems;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.FontLoader;
import app.ui.clicklisteners.CategoryAllClickListener;
import app.ui.clicklisteners.CategoryItemClickListener;
import app.ui.clicklisteners.CategoryItemPressListener;
import app.ui.clicklisteners.CategoryItemTapListener;
import app.ui.clicklisteners.ItemClickCallback;
import app.ui.clicklisteners.SubCategoryClickListener;
import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.SubCategory;

public class CategoryListItemWidget extends RelativeLayout  implements ItemClickCallback<Category>{
    public TextView offersCountText;
    public TextView categorySizeText;
    public TextView categoryNameText;
    public ImageView categoryIcon;
    public ImageView indicatorIcon;
    public LinearLayout subCategoryLayout;
    /**
     * Set by onItemClick and read back through categoryOf. It is null before the first bind.
     */
    public Category category;
    public CategoryListener listener;

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public static Category categoryOf(CategoryListItemWidget widget) {
        return widget.category;
    }

    public static CategoryListener listenerOf(CategoryListItemWidget widget) {
        return widget.listener;
    }

    public CategoryListItemWidget(Context context) {
        this(context, null, 0);
    }

    public CategoryListItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CategoryListItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the findViewById calls below search this layout
        // directly.
        LayoutInflater.from(context).inflate(R.layout.widget_category_listitem_v2, this, true);

        offersCountText = (TextView) findViewById(R.id.tvNumOffers);
        categoryNameText = (TextView) findViewById(R.id.tvCategoryName);
        categorySizeText = (TextView) findViewById(R.id.tvCategorySize);
        categoryIcon = (ImageView) findViewById(R.id.imgCategoryIcon);
        indicatorIcon =  (ImageView)findViewById(R.id.ivIndicator);
        subCategoryLayout = (LinearLayout) findViewById(R.id.layoutSubCategory);

        setRegularFontToTextView(categorySizeText);
        setMediumFontToTextView(categoryNameText);
        setRegularFontToTextView(offersCountText);
        // The icon, name and size text each get a different listener class, and each receives this
        // widget.
        categoryIcon.setOnClickListener(new CategoryItemClickListener(this));
        categoryNameText.setOnClickListener(new CategoryItemTapListener(this));
        categorySizeText.setOnClickListener(new CategoryItemPressListener(this));
    }
    private void setMediumFontToTextView(TextView textView) {
        try {
            textView.setTypeface(FontLoader.fromAsset("NotoSans-Medium.ttf"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void setRegularFontToTextView(TextView textView) {
        try {
            textView.setTypeface(FontLoader.fromAsset("NotoSans-Regular.ttf"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
    @Override
    public void onItemClick(Category category, int position) {
        this.category = category;
        categoryNameText.setText(category.name);
        // For example, num_offers 25 shows "25 Offers". This count is hidden whenever
        // sub-categories are listed.
        offersCountText.setText(String.valueOf(category.num_offers) + " Offers");

        try{
            // Load failures are logged to Crashlytics, leaving the previous or placeholder image.
            Glide.with(getContext()).load(category.icon_url).placeholder(R.drawable.colordrawable_transparent).into(categoryIcon);
        }catch(Exception e){
            Crashlytics.logException(e);
        }

        // Child rows are cleared on every bind, so rebinding the same widget never piles up rows
        // from an earlier category.
        subCategoryLayout.removeAllViews();
        // A null or empty sub-category list goes to the plain-count branch.
        if(category.subcategories!=null && category.subcategories.size()>0){
            subCategoryLayout.setVisibility(View.VISIBLE);
            indicatorIcon.setVisibility(View.VISIBLE);
            offersCountText.setVisibility(View.GONE);
            SubCategory subCategory = null;

            // At most four sub-categories are listed
            int maxSubCat = 4;
            int totalOffers = 0;
            // The row count is the smaller of the list size and 4. For example, 6 sub-categories
            // give 4 rows and 2 give 2.
            if(category.subcategories.size()<maxSubCat){
                maxSubCat = category.subcategories.size();
            }

            for(int i=0;i<maxSubCat;i++){
                subCategory = category.subcategories.get(i);

                // Child rows are inflated with the application context and a null parent. Layout
                // attributes on the child layout's root are therefore not applied.
                LayoutInflater inflater = LayoutInflater.from(WelroTro.applicationContext);
                View view = inflater.inflate(R.layout.offer_list_child, null);

                TextView subcategoryNameTv = (TextView) view.findViewById(R.id.tvSubcategoryName);
                TextView offerCountTv = (TextView) view.findViewById(R.id.tvOfferCount);
                subcategoryNameTv.setText(subCategory.name);
                offerCountTv.setText(subCategory.num_offers+" Offers");
                // Only displayed sub-categories are summed. For example, six sub-categories with
                // 10 offers each give 40, not 60.
                totalOffers += subCategory.num_offers;
                // The click listener gets the row index i along with the category and
                // sub-category.
                view.setOnClickListener(new SubCategoryClickListener(this,category,subCategory,i));

                // add child view
                subCategoryLayout.addView(view);
            }

            LayoutInflater inflater = LayoutInflater.from(WelroTro.applicationContext);
            View view = inflater.inflate(R.layout.offer_list_child, null);

            TextView seeAllTv = (TextView) view.findViewById(R.id.tvSubcategoryName);
            TextView offerCountTv = (TextView) view.findViewById(R.id.tvOfferCount);
            // The see-all row reuses the child layout with a top margin of 15, in pixels, to
            // separate it from the rows above.
            RelativeLayout.LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            rl.setMargins(0,15,0,0);
            view.setLayoutParams(rl);

            seeAllTv.setTextColor(getResources().getColor(R.color.dark_sky_blue));
            seeAllTv.setText("View all Sub-Categories");
            offerCountTv.setVisibility(View.GONE);
            // The see-all row is always added after the sub-category rows, however many are shown.
            view.setOnClickListener(new CategoryAllClickListener(this,this.category));
            subCategoryLayout.addView(view);
            try{
                // A total of 0 hides the size text instead of showing "0 Offers".
                if(totalOffers>0) {
                    categorySizeText.setVisibility(View.VISIBLE);
                    categorySizeText.setText(String.valueOf(totalOffers) + " Offers");
                }else{
                    categorySizeText.setVisibility(View.GONE);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            // Without sub-categories, the indicator and size text are hidden and the plain offer
            // count is shown instead.
            subCategoryLayout.setVisibility(View.GONE);
            indicatorIcon.setVisibility(View.GONE);
            offersCountText.setVisibility(View.VISIBLE);
            categorySizeText.setVisibility(View.GONE);
        }
    }

    /**
     * Declares no methods; setListener only stores an object of this type for listenerOf to
     * return.
     */
    public static interface CategoryListener{

    }
}
