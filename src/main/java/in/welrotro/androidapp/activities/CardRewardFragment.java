/*
 * Shows the details of a scratch-card reward as a scrolling column built in code. onCreate copies
 * the parcelled reward and the heading text from the arguments. onCreateView then adds only the
 * parts the reward has: an optional logo, the title and description, an optional validity line, a
 * copyable coupon code, the numbered terms and a shop button. All text views come from the text
 * helper, and all sizes come from dp.
 */
package in.welrotro.androidapp.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.List;

import in.welrotro.androidapp.retrofit.scratchcard.CardRewardDetails;

/**
 * Terms and conditions of a scratch-card reward, from the "cardRewardDetails" argument: store
 * logo, title, description, validity, the coupon code (tap to copy), the numbered terms and a
 * button to the store's out URL. The "type" argument is shown as the section heading.
 */
public class CardRewardFragment extends Fragment {
    /**
     * Null if the fragment was created without arguments; onCreateView then shows a single
     * message.
     */
    public CardRewardDetails cardRewardDetails;
    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cardRewardDetails = getArguments().getParcelable("cardRewardDetails");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        scrollView.addView(root);
        // Copied into a final local so the click listeners below can capture it.
        final CardRewardDetails details = cardRewardDetails;
        if (details == null) {
            root.addView(text("No details found.", 16));
            return scrollView;
        }
        if (!TextUtils.isEmpty(details.getStoreLogo())) {
            ImageView logo = new ImageView(getContext());
            logo.setLayoutParams(new LinearLayout.LayoutParams(dp(96), dp(48)));
            // Glide.with(this) ties the image load to this fragment's lifecycle, so the load stops
            // when the fragment goes away.
            Glide.with(this).load(details.getStoreLogo()).into(logo);
            root.addView(logo);
        }
        root.addView(text(details.getTitle(), 20));
        root.addView(text(details.getDescription(), 15));
        // With start S and expiry E this reads "Valid from S till E". With only E it reads "Valid
        // till E". With neither, the line is omitted.
        if (!TextUtils.isEmpty(details.getStartDate()) || !TextUtils.isEmpty(details.getExpiryDate())) {
            root.addView(text("Valid " + (TextUtils.isEmpty(details.getStartDate()) ? "" : "from " + details.getStartDate() + " ")
                    + (TextUtils.isEmpty(details.getExpiryDate()) ? "" : "till " + details.getExpiryDate()), 14));
        }
        if (!TextUtils.isEmpty(details.getCouponCode())) {
            TextView code = text("Code: " + details.getCouponCode() + "  (tap to copy)", 16);
            code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the context when the code is tapped, not when the view is built.
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("coupon_code", details.getCouponCode()));
                    Toast.makeText(getContext(), "Code copied", Toast.LENGTH_SHORT).show();
                }
            });
            root.addView(code);
        }
        // Falls back to a default heading when no "type" argument was given.
        root.addView(text(TextUtils.isEmpty(type) ? "Terms & Conditions" : type, 18));
        List<String> terms = details.getTermsAndConditions();
        if (terms != null) {
            int number = 1;
            for (String term : terms) {
                // Numbering starts at 1 and follows list order, so terms ["a", "b"] become "1. a"
                // and "2. b".
                root.addView(text(number++ + ". " + term, 14));
            }
        }
        if (!TextUtils.isEmpty(details.getOutUrl())) {
            Button shop = new Button(getContext());
            shop.setText("Shop now");
            shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW hands the out URL to whichever app handles it, usually a
                    // browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(details.getOutUrl())));
                }
            });
            root.addView(shop);
        }
        return scrollView;
    }

    public TextView text(String value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        // The single-argument setTextSize takes scaled pixels, so these sizes follow the user's
        // font scale.
        view.setTextSize(size);
        view.setPadding(0, dp(6), 0, dp(6));
        return view;
    }

    public int dp(int value) {
        // Adds 0.5 to round to the nearest pixel rather than truncate: 6 dp at density 1.75 gives
        // 11 px, not 10.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
