/*
 * Handles a tap in the city picker: it closes the dialog, then copies the tapped entry from the
 * fragment's city adapter into the city field.
 */
package app.coupon.bank;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

public class BankItemClickListener implements AdapterView.OnItemClickListener {
    public final AccountFragment fragment;
    public final Dialog dialog;

    public BankItemClickListener(AccountFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        dialog.cancel();
        // The position indexes the adapter's current items, which may be a filtered subset left by
        // the search watcher.
        String selectedCity = fragment.getCityAdapter().items.get(position);
        // A null or empty entry is written as an empty string.
        fragment.getCityField().setText(TextUtils.isEmpty(selectedCity) ? "" : selectedCity);
    }
}
