/*
 * Handles a tap on View All Offers by building a StoreModel from the promotion's store id and
 * name. It then posts a SearchEvent tagged Sale Page to the analytics tracker.
 */
package app.ui.promotions;

import android.view.View;

import app.analytics.Analytics;
import app.analytics.event.SearchEvent;

import in.welrotro.androidapp.retrofit.StoreModel;

public class ViewAllClickListener implements View.OnClickListener {

    public final GosfPromotionFragment fragment;

    public ViewAllClickListener(GosfPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StoreModel storeModel = new StoreModel(
                GosfPromotionFragment.getPromotion(fragment).store_id,
                GosfPromotionFragment.getPromotion(fragment).store_name
        );
        Analytics.getInstance().tracker.post(new SearchEvent("Sale Page", storeModel, fragment.getClass()));
    }
}
