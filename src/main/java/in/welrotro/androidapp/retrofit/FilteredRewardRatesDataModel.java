/*
 * Holds a cashback value with its user-type details and builds highlighted HTML titles.
 * getAllUpdatedText passes a title and search terms to formatText, which underlines and bolds each
 * match; if formatting throws, it falls back to plain HTML. equals and hashCode use only cashback
 * and details, so isFiltered does not affect them. Two static helpers strip whitespace or blank
 * out non-alphanumerics.
 */
package in.welrotro.androidapp.retrofit;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;
import java.util.Objects;

public class FilteredRewardRatesDataModel {
    public String cashback, user_type_and_details;
    public boolean isFiltered;

    public FilteredRewardRatesDataModel(String cashback, String user_type_and_details, boolean isFiltered) {
        this.cashback = cashback;
        this.user_type_and_details = user_type_and_details;
        this.isFiltered = isFiltered;
    }

    private Spanned formatText(String text, List<String> searchTerms) {
        if ((text != null) && (searchTerms != null)) {
            for (String searchTerm : searchTerms) {
                // Each term is used as a case-insensitive regex, and $0 puts the matched text back
                // unchanged. For example, "Get CASHback" with the term "cash" becomes "Get
                // <u><b>CASH</b></u>back". A term with invalid regex syntax throws.
                text = text.replaceAll("(?i)" + searchTerm, "<u><b>$0</b></u>");
            }
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                    Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(text);
        } else {
            // A null title or a null term list gives an empty Spanned rather than null.
            return new SpannableStringBuilder();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilteredRewardRatesDataModel that = (FilteredRewardRatesDataModel) o;
        return Objects.equals(cashback, that.cashback) && Objects.equals(user_type_and_details, that.user_type_and_details);
    }

    public Spanned getAllUpdatedText(List<String> list, String mTitle) {
        Spanned formattedTitle;
        try {
            formattedTitle = formatText(mTitle, list);
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                formattedTitle = Html.fromHtml(mTitle, Html.FROM_HTML_MODE_LEGACY);
            } else {
                formattedTitle = Html.fromHtml(mTitle);
            }
        }
        return formattedTitle;
    }

    public static String getAllSpacesRemoved(String input) {
        String str = input;
        // Removes every run of whitespace, so "Rs 50 off" becomes "Rs50off". The input must be
        // non-null.
        return str.replaceAll("\\s+", "");
    }

    public static String getAlphanumericText(String input) {
        String str = input;
        // Each character that is not an ASCII letter or digit becomes one space, so "50%-off"
        // becomes "50  off" with two spaces.
        String filteredText = str.replaceAll("[^a-zA-Z0-9]", " ");
        return filteredText;
    }

    public String getCashback() {
        return cashback;
    }

    public String getUser_type_and_details() {
        return user_type_and_details;
    }

    @Override
    public int hashCode() {
        return Objects.hash(cashback, user_type_and_details);
    }

    public boolean isFiltered() {
        return isFiltered;
    }
}
