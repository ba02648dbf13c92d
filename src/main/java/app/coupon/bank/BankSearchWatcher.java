/*
 * Filters the city picker as the user types. Each text change rebuilds the fragment's filtered
 * list from the full city list by a case-insensitive prefix match, then pushes the result into the
 * city adapter. Clearing the text puts the full list back. Only onTextChanged does any work.
 */
package app.coupon.bank;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import app.device.AppHelper;

public class BankSearchWatcher implements TextWatcher {
    public final AccountFragment fragment;

    public BankSearchWatcher(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // A fresh list is built for every change, so matches from the previous keystroke never
            // pile up.
            fragment.setFilteredCities(new ArrayList<String>());
            for (String city : fragment.getCities()) {
                // This is a prefix match, not a substring match: "pu" keeps "Pune" but drops
                // "Kanpur".
                if (city.toLowerCase().startsWith(s.toString().toLowerCase())) {
                    fragment.getFilteredCities().add(city);
                }
            }
            if (fragment.getFilteredCities().size() > 0) {
                // This replaces any STATUS_EMPTY value set by an earlier failed search, so the
                // adapter leaves its no-match state.
                fragment.getCityAdapter().emptyViewType = 200;
                fragment.getCityAdapter().notifyDataSetChanged();
                fragment.getCityAdapter().replaceItems(fragment.getFilteredCities());
                fragment.getCityAdapter().notifyDataSetChanged();
            } else {
                // With no match, the adapter's items are emptied and the empty-view type
                // changes.
                fragment.getCityAdapter().emptyViewType = AppHelper.STATUS_EMPTY;
                fragment.getCityAdapter().replaceItems(fragment.getFilteredCities());
                fragment.getCityAdapter().notifyDataSetChanged();
            }
        } else {
            // Empty text restores the unfiltered list, but emptyViewType keeps whatever value the
            // last search set.
            fragment.getCityAdapter().replaceItems(fragment.getCities());
            fragment.getCityAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }
}
