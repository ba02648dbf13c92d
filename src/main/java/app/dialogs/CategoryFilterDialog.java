/*
 * Full-screen dialog fragment that lets the user tick categories and their subcategories from a
 * searchable list, then hands the result to its parent fragment. newInstance puts the category
 * list, page type and filter type into the arguments; onCreate reads them, resets each category's
 * search state, and builds CategoryFilterAdapter, which seeds selectedCategories from the items
 * already marked isChecked. getView wires per-row listener classes that expand and collapse rows
 * and keep selectedCategories and the parent checkboxes in step as boxes are ticked. On Apply,
 * each category's isChecked is rewritten from that selection and the selected ids and names go to
 * the parent's applySelection.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.device.ViewUtils;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.Category;
import in.welrotro.androidapp.retrofit.FilterModel;
import in.welrotro.androidapp.retrofit.SubCategory;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryFilterDialog extends DialogFragment implements View.OnClickListener {
    public static String PAGE_TYPE_KEY = "page_type";
    public static int PAGE_TYPE_CATEGORIES = 1;
    public static int PAGE_TYPE_SUBCATEGORIES = 2;
    public static String CATEGORY_LIST_KEY = "filter_list_category";
    public static String FILTER_TYPE_KEY = "filter_type";
    public ArrayList<Category> categories;
    /**
     * Categories and subcategories the user has ticked; seeded by the adapter from isChecked,
     * changed by the row listeners, and turned into the id list on Apply.
     */
    public ArrayList<Category> selectedCategories;
    public ArrayList<CheckBox> categoryCheckBoxes = new ArrayList<>();
    public ArrayList<CheckBox> subCategoryCheckBoxes = new ArrayList<>();
    /**
     * Checkbox lists per category, filled as rows are bound; SubCategoryClickListener reads them
     * to decide whether a parent box stays checked.
     */
    public HashMap<Category,ArrayList<CheckBox>> checkBoxesByCategory = new HashMap<>();
    public FilterListener listener;
    public ListView listView;
    public int pageType;
    public CategoryFilterAdapter<Category> adapter;
    public TextView clearAllButton;
    public TextView headerView;
    public TextView emptyView;
    public EditText searchInput;
    public TextView applyButton;
    public int filterType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.searchable_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils.prepareView(view, getActivity());
        searchInput = (EditText) view.findViewById(R.id.inputSearch);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        applyButton = (TextView) view.findViewById(R.id.btnApply);
        applyButton.setOnClickListener(this);
        headerView = (TextView) view.findViewById(R.id.filterTypeHeader);
        emptyView = (TextView) view.findViewById(R.id.tvEmptyView);
        clearAllButton = (TextView) view.findViewById(R.id.clearAllBtn);
        clearAllButton.setOnClickListener(new ClearFilterListener(this));
        // Any pageType other than PAGE_TYPE_CATEGORIES shows the subcategory header and hint.
        headerView.setText(pageType == PAGE_TYPE_CATEGORIES ? "SELECT CATEGORIES" : "SELECT SUB-CATEGORIES");
        searchInput.setHint(pageType == PAGE_TYPE_CATEGORIES ? "Search Categories" : "Select Sub-Categories");
        ((ImageView) view.findViewById(R.id.btnClose)).setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher2(this));
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog gets its content, which is why
        // it is done here rather than in onViewCreated.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to full screen with a transparent background, so only the
            // inflated layout is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Arguments go into a Bundle so they are restored with the fragment; onCreate reads
     * filterType, pageType and the category list back from it.
     */
    public static CategoryFilterDialog newInstance(FilterModel filterModel, int pageType, int filterType) {
        CategoryFilterDialog retFrag = new CategoryFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(FILTER_TYPE_KEY, filterType);
        bundle.putInt(PAGE_TYPE_KEY, pageType);
        bundle.putParcelableArrayList(CATEGORY_LIST_KEY, filterModel.category);
        retFrag.setArguments(bundle);
        return retFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            filterType = bundle.getInt(FILTER_TYPE_KEY);
            pageType = bundle.getInt(PAGE_TYPE_KEY);
            categories = bundle.getParcelableArrayList(CATEGORY_LIST_KEY);
            // Clears search state and marks every subcategory shown so the list opens unfiltered;
            // a null category or subcategory list throws inside the try and is only printed,
            // ending the loop at that point.
            try {
                for (Category category : categories) {
                    category.isSearching = false;
                    for (SubCategory subCategory : category.subcategories) {
                        subCategory.setShowCategory(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must be created before the adapter, whose constructor adds checked categories to it only
        // when it is non-null.
        selectedCategories = new ArrayList<>();
        adapter = new CategoryFilterAdapter<>(categories);
        // Taken from the parent fragment, so the dialog has to be shown as a child of a fragment
        // that implements FilterListener; Apply further casts it to FilterDialog2.
        listener = (FilterListener) getParentFragment();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApply:
                // Writes the selection back onto each category's isChecked, including those hidden
                // by the search, so reopening the dialog starts from it.
                if ((adapter.filteredItems != null) && (adapter.dialog.selectedCategories != null)) {
                    for (Category category : adapter.filteredItems) {
                        category.isChecked = adapter.dialog.selectedCategories.contains(category);
                    }

                }
                if (selectedCategories != null && selectedCategories.size() > 0) {
                    // Ids are joined with commas and the last character cut: ids 3 and 7 build
                    // "3,7," and then "3,7".
                    StringBuilder ids = new StringBuilder();
                    StringBuilder names = new StringBuilder();
                    for (int i = 0; i < selectedCategories.size(); i++) {
                        ids.append(selectedCategories.get(i).id);
                        ids.append(",");
                        names.append(selectedCategories.get(i).name);
                        names.append(", ");
                    }
                    ((FilterDialog2) listener).applySelection(ids.substring(0, ids.length() - 1), names.substring(0, names.length() - 1), filterType);
                } else {
                    ((FilterDialog2) listener).applySelection(null, null, filterType);
                }
                dismiss();
                break;
            // Close dismisses without calling applySelection or rewriting category isChecked,
            // though the row listeners have already changed selectedCategories.
            case R.id.btnClose:
                dismiss();
        }
    }

    /**
     * Adapter over the category rows; items and filteredItems start as the same list object, so
     * the Apply loop covers every category until filteredItems is replaced.
     */
    class CategoryFilterAdapter<T extends Category> extends BaseAdapter implements Filterable {
        /**
         * Outer dialog, exposed so the separate listener classes can reach selectedCategories and
         * checkBoxesByCategory.
         */
        public final CategoryFilterDialog dialog = CategoryFilterDialog.this;
        public ArrayList<T> items;
        public ArrayList<T> filteredItems;
        public Filter filter = new CategoryFilter(this);

        public CategoryFilterAdapter(ArrayList<T> items) {
            this.items = items;
            this.filteredItems = items;
            if (items != null) {
                for (T item : items) {
                    if (item.isChecked) {
                        if ((selectedCategories != null) && (!selectedCategories.contains(item))) {
                            selectedCategories.add(item);
                        }
                    }
                }
            }
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup container) {
            CategoryViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_merchant_filter_list, container, false);
                holder = new CategoryViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tvAccountSignature);
                holder.checkBox = (CheckBox) view.findViewById(R.id.filterCategoryCheckbox);
                holder.subCategoriesList = (LinearLayout) view.findViewById(R.id.subCategoriesList);
                holder.hideSubCategoriesButton = (TextView) view.findViewById(R.id.hideSubCategoriesTV);
                view.setTag(holder);
            } else {
                holder = (CategoryViewHolder) view.getTag();
            }
            holder.nameView.setText(items.get(position).name);
            // The checked state comes from selectedCategories, not from isChecked, so it reflects
            // ticks made since the dialog opened.
            holder.selected = selectedCategories.contains(items.get(position));
            // Listeners are replaced on every bind because they capture this row's position and
            // holder.
            holder.checkBox.setOnClickListener(new CategoryCheckListener(this,position,holder));
            holder.checkBox.setOnCheckedChangeListener(new ShowOnCheckListener(this));
            // Set after the listeners are attached, so ShowOnCheckListener also runs when the
            // recycled box changes state here.
            holder.checkBox.setChecked(holder.selected);
            holder.subCategoriesList.setVisibility(View.GONE);
            holder.hideSubCategoriesButton.setVisibility(View.GONE);
            // Cleared first so a recycled view that last showed a row with subcategories does not
            // keep its expand and hide listeners; rows without subcategories leave them null.
            holder.nameView.setOnClickListener(null);
            holder.hideSubCategoriesButton.setOnClickListener(null);
            categoryCheckBoxes.add(holder.checkBox);
            if (null != items.get(position).subcategories && items.get(position).subcategories.size() > 0) {
                // A recycled row still holds the previous row's subcategory views, so they are
                // removed before these are added.
                holder.subCategoriesList.removeAllViews();
                for (final SubCategory subCategory : items.get(position).subcategories) {
                    // Only subcategories marked shown get a row; onCreate marks all of them shown.
                    if (subCategory.isShowCategory()) {
                        LayoutInflater inflater = (LayoutInflater) WelroTro.appContext.getSystemService(Context
                                .LAYOUT_INFLATER_SERVICE);
                        View subCategoryLayout = inflater.inflate(R.layout.sub_cat_check_list, null);
                        TextView categoryName = (TextView) subCategoryLayout.findViewById(R.id.subCatName);
                        CheckBox subCategoryCheckBox = (CheckBox) subCategoryLayout.findViewById(R.id.subCatCheckBox);
                        subCategoryCheckBoxes.add(subCategoryCheckBox);
                        subCategoryCheckBox.setOnClickListener(new SubCategoryClickListener(this,subCategory,holder,position));
                        subCategoryCheckBox.setOnCheckedChangeListener(new SubCategoryCheckListener(this,subCategory,holder));
                        categoryName.setText(subCategory.name);
                        // Called after both listeners are attached, so a subcategory already
                        // marked checked fires SubCategoryCheckListener, which adds it to
                        // selectedCategories and ticks the parent box.
                        subCategoryCheckBox.setChecked(subCategory.isChecked);
                        holder.subCategoriesList.addView(subCategoryLayout);
                    }
                }
                // Stores this row's boxes under its category and starts a fresh list so the next
                // row's boxes are not mixed in; a later bind of the same category replaces its
                // entry.
                checkBoxesByCategory.put(items.get(position), subCategoryCheckBoxes);
                subCategoryCheckBoxes = new ArrayList<>();
                holder.nameView.setOnClickListener(new CategoryExpandListener(this,position,holder));
                holder.hideSubCategoriesButton.setOnClickListener(new CategoryHideListener(this,position,holder));
                // Rows flagged isSearching open expanded; otherwise binding collapses the row and
                // resets isExpanded, so an expanded row closes again when it scrolls back into
                // view.
                if (items.get(position).isSearching && items.get(position).subcategories.size() > 0) {
                    holder.subCategoriesList.setVisibility(View.VISIBLE);
                    holder.hideSubCategoriesButton.setVisibility(View.VISIBLE);
                    items.get(position).isExpanded = true;
                } else {
                    holder.subCategoriesList.setVisibility(View.GONE);
                    holder.hideSubCategoriesButton.setVisibility(View.GONE);
                    items.get(position).isExpanded = false;
                }
            }
            return view;
        }


        /**
         * Cached views of one category row; selected records whether the category was in
         * selectedCategories at its last bind.
         */
        class CategoryViewHolder {
            public CheckBox checkBox;
            public TextView nameView;
            public TextView hideSubCategoriesButton;
            public LinearLayout subCategoriesList;
            public boolean selected;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }
    }


    /**
     * These static accessors return the dialog's own lists and views, so callers share and can
     * change the same state.
     */
    public static ArrayList<Category> getCategories(CategoryFilterDialog dialog) {
        return dialog.categories;
    }

    public static ArrayList<Category> getSelectedCategories(CategoryFilterDialog dialog) {
        return dialog.selectedCategories;
    }

    public static ArrayList<CheckBox> getCategoryCheckBoxes(CategoryFilterDialog dialog) {
        return dialog.categoryCheckBoxes;
    }

    public static HashMap<Category, ArrayList<CheckBox>> getCheckBoxesByCategory(CategoryFilterDialog dialog) {
        return dialog.checkBoxesByCategory;
    }

    public static CategoryFilterAdapter<Category> getAdapter(CategoryFilterDialog dialog) {
        return dialog.adapter;
    }

    public static TextView getClearAllButton(CategoryFilterDialog dialog) {
        return dialog.clearAllButton;
    }

    public static TextView getEmptyView(CategoryFilterDialog dialog) {
        return dialog.emptyView;
    }

    /**
     * Empty marker type; the parent fragment must implement it for the cast in onCreate, while
     * Apply casts the listener to FilterDialog2.
     */
    public interface FilterListener {
    }
}
