/*
 * Shows a full-screen dialog of a store's cashback rates, built from a DetailedStoreModel passed
 * in the arguments under "STORE_DETAILS". onCreate reads the store, onCreateDialog drops the title
 * bar, and onStart stretches the window and clears its background. onCreateView fills the header
 * and appends one inflated row per cashback label. The store must be set before onCreateView runs,
 * because every part of the view is read from it. The back button reports to onClick, which
 * dismisses the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ViewUtils;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.CashbackRateModel;
import in.welrotro.androidapp.retrofit.DetailedStoreModel;

public class CashbackRatesFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.imgBtnBack:
            {
                dismiss();
                break;
            }
        }
    }

    public DetailedStoreModel store;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments are kept with the fragment, so this also restores the store after recreation.
        // With no arguments the field keeps its current value.
        if (getArguments() != null) {
            store = getArguments().getParcelable("STORE_DETAILS");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (getDialog() != null) {
            // The window exists by onStart, so the size is applied here. MATCH_PARENT both ways
            // fills the screen, and the transparent background lets the layout draw its own edges.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public ImageView logoView;
    public TextView cashbackRatesView;
    public TextView offersView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.fragment_cashback, parent,false);
        ViewUtils.prepareView(rootView, getActivity());

        logoView = (ImageView) rootView.findViewById(R.id.imgStoreLogo);

        cashbackRatesView = (TextView) rootView.findViewById(R.id.tvCBRates);
        offersView = (TextView) rootView.findViewById(R.id.tvCBOffers);
        rootView.findViewById(R.id.imgBtnBack).setOnClickListener(this);

        // A failure starting the logo load is reported to Crashlytics, and the rest of the dialog
        // is still filled in.
        try {
            com.bumptech.glide.Glide.with(this).load(store.logo_square_url).placeholder(R.drawable.colordrawable_transparent).into(logoView);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        // The rate line needs both the cashback flag and a non-empty max_cashback.
        // getCashBackString fills the template's placeholder.
        if (store.hasCashback() && !TextUtils.isEmpty(store.max_cashback)) {
            cashbackRatesView.setText(TextUtils.expandTemplate(WelroTro.appContext.getText(R.string.template_cashback), store.getCashBackString()));
            cashbackRatesView.setVisibility(View.VISIBLE);
        } else {
            cashbackRatesView.setVisibility(View.GONE);
        }

        // A positive num_offers wins; otherwise coupons and deals are summed. For example,
        // num_offers 0, num_coupons 3 and num_deals 2 give 5 and the text "5 Offers", while a
        // total of 1 gives "1 Offer". Zero or less hides the view.
        int numOffers = store.num_offers > 0 ? store.num_offers : store.num_coupons + store.num_deals;

        if (numOffers > 0) {
            String mText = String.valueOf(numOffers) + (numOffers == 1 ? " Offer" : " Offers");
            offersView.setText(mText);
            offersView.setVisibility(View.VISIBLE);
        } else {
            offersView.setVisibility(View.GONE);
        }

        // Each label becomes one row appended to lblViews in list order.
        for (int i = 0; i < store.cashback_labels.size(); i++) {

            LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater1.inflate(R.layout.row_item_cashback_rates, null);

            TextView tvLabelTitle = (TextView) addView.findViewById(R.id.tvTitle);
            TextView tvlabelDesc = (TextView) addView.findViewById(R.id.tvlabelDesc);
            TextView tvOldUserCB = (TextView) addView.findViewById(R.id.tvOldUserCB);
            TextView tvNewUserCB = (TextView) addView.findViewById(R.id.tvNewUserCB);

            LinearLayout oldUserCB = (LinearLayout) addView.findViewById(R.id.lblOldUsers);
            LinearLayout newUserCB = (LinearLayout) addView.findViewById(R.id.lblNewUsers);

            // This local shadows the store field, so the loop bound and the last-row check use
            // this.store to reach the list.
            CashbackRateModel store = this.store.cashback_labels.get(i);

            // A non-empty category wins; otherwise the label becomes the row title.
            String categoryName = TextUtils.isEmpty(store.category) ? store.label : store.category ;
            tvLabelTitle.setText(categoryName);

            if (!TextUtils.isEmpty(store.description)) {
                tvlabelDesc.setVisibility(View.VISIBLE);
                tvlabelDesc.setText(store.description);
            } else {
                tvlabelDesc.setVisibility(View.GONE);
            }

            // Each rate block is hidden when its rate is empty, so a row can show one, both or
            // neither.
            if (!TextUtils.isEmpty(store.old_user_rate))
            {
                oldUserCB.setVisibility(View.VISIBLE);
                tvOldUserCB.setText(store.old_user_rate);
            }
            else
            {
                oldUserCB.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(store.new_user_rate))
            {
                newUserCB.setVisibility(View.VISIBLE);
                tvNewUserCB.setText(store.new_user_rate);
            }
            else
            {
                newUserCB.setVisibility(View.GONE);
            }

            // Only the final row loses its divider, so no line trails the list.
            if (i == (this.store.cashback_labels.size()-1)) {
                addView.findViewById(R.id.underlineItems).setVisibility(View.GONE);
            }

            LinearLayout insertPoint = (LinearLayout) rootView.findViewById(R.id.lblViews);
            insertPoint.addView(addView);
        }

        return rootView;
    }
}
