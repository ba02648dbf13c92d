package app.staticinfo.ui;

import android.view.View;

/**
 * Retries on click by calling loadOffers on the fragment of the OffersCallback that installed it.
 * The fragment's pageNumber is unchanged, so the same page is requested again.
 */
public class RetryClickListener implements View.OnClickListener {

    public final OffersCallback callback;

    public RetryClickListener(OffersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.category.loadOffers();
    }
}
