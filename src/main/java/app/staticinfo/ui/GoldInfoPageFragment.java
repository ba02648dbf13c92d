/*
 * Renders one page of a gold-membership pager. newInstance stores a page index and the shared
 * content, and onCreateView picks the layout and binder from that index. Index 0 is the header,
 * index benefits.size()+1 is the footer, and any index in between maps to benefit index-1. For
 * example, with three benefits, pages 1 to 3 show benefits 0 to 2 and page 4 shows the footer.
 * Each binder fills views from the freshly inflated layout with HTML-rendered text and Glide
 * images.
 */
package app.staticinfo.ui;

import com.bumptech.glide.Glide;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.SessionManager;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo.Benefit;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo.Footer;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo.GoldInfoContent;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo.Header;

import java.util.List;

public class GoldInfoPageFragment extends Fragment {

    public static GoldInfoPageFragment newInstance(int position, GoldInfoContent content) {
        Bundle args = new Bundle();
        args.putInt("PAGE_NUMBER", position);
        args.putParcelable("GOLD_INFO", content);

        GoldInfoPageFragment page = new GoldInfoPageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If an exception occurs before inflation, null is returned; if it occurs while binding,
        // the partly filled view is returned.
        View view = null;
        try {
            int position = getArguments().getInt("PAGE_NUMBER");
            GoldInfoContent content = (GoldInfoContent) getArguments().getParcelable("GOLD_INFO");

            if (position == 0) {
                view = inflater.inflate(R.layout.gold_page_header, container, false);
                bindHeader(view, content.getHeader(), content.getTitle());
            } else if (content.getBenefits() != null && position == content.getBenefits().size() + 1) {
                view = inflater.inflate(R.layout.gold_page_footer, container, false);
                bindFooter(view, content.getFooter());
            } else {
                view = inflater.inflate(R.layout.gold_page_benefits, container, false);
                List<Benefit> sponsoredAds = content.getBenefits();
                // Page indices are shifted by one because index 0 is the header; page 1 shows
                // benefit 0.
                Benefit benefit = sponsoredAds.get(position - 1);
                bindBenefit(view, benefit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public final void bindHeader(View view, Header header, String title) {
        // The header layout reuses the benefit view ids for its image, title and bullet list.
        ImageView image = view.findViewById(R.id.benefitImage);
        TextView benefitHeader = view.findViewById(R.id.benefitHeader);
        TextView benefitDesc = view.findViewById(R.id.bulletPoints);
        Glide.with(this).load(header.getHeaderImageUrl()).into(image);
        benefitHeader.setText(Html.fromHtml(title));

        // Each header benefit becomes the fixed prefix, a space, the text and " \n". For example,
        // two entries "A" and "B" give two lines, each ending in a space before the newline.
        StringBuilder bulletPoints = new StringBuilder();
        for (int i = 0; i < header.getBenefits().size(); i++) {
            bulletPoints.append("\u25cf ");
            bulletPoints.append(header.getBenefits().get(i));
            bulletPoints.append(" \n");
        }
        benefitDesc.setText(bulletPoints.toString());
    }

    public final void bindFooter(View view, Footer footer) {
        TextView notEnoughTitleView = view.findViewById(R.id.tvNotEnoughTitle);
        TextView notEnoughDescView = view.findViewById(R.id.tvNotEnoughDescription);
        TextView becomeGoldMemberTitleView = view.findViewById(R.id.tvBecomeGoldMemberTitle);
        TextView becomeGoldMemberDescView = view.findViewById(R.id.tvBecomeGoldMemberDescription);
        TextView shopNowButton = view.findViewById(R.id.btnshopNowButton);

        // Footer entry 0 is always shown first. The second block uses entry 2 for a logged-in user
        // with user_class 1 and entry 1 otherwise, so the list needs three entries in that case
        // and two in the other.
        notEnoughTitleView.setText(Html.fromHtml(footer.getData().get(0).getTitle()));
        notEnoughDescView.setText(Html.fromHtml(footer.getData().get(0).getDescription()));
        if (SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().userDetails.user_class == 1) {
            becomeGoldMemberTitleView.setText(Html.fromHtml(footer.getData().get(2).getTitle()));
            becomeGoldMemberDescView.setText(Html.fromHtml(footer.getData().get(2).getDescription()));
        } else {
            becomeGoldMemberTitleView.setText(Html.fromHtml(footer.getData().get(1).getTitle()));
            becomeGoldMemberDescView.setText(Html.fromHtml(footer.getData().get(1).getDescription()));
        }
        // The listener holds this fragment so it can finish the fragment's activity on tap.
        shopNowButton.setOnClickListener(new GoldFooterClickListener(this));
    }

    public final void bindBenefit(View view, Benefit benefit) {
        RelativeLayout container = view.findViewById(R.id.layout);
        ImageView image = view.findViewById(R.id.benefitImage);
        TextView header = view.findViewById(R.id.benefitHeader);
        TextView subHeader = view.findViewById(R.id.benefitSubHeader);
        TextView description = view.findViewById(R.id.benefitDescription);

        Glide.with(this).load(benefit.getImageUrl()).into(image);
        header.setText(Html.fromHtml(benefit.getTitle()));
        subHeader.setText(Html.fromHtml(benefit.getSubTitle()));
        description.setText(Html.fromHtml(benefit.getDescription()));

        // Color.parseColor throws on an unparseable string; the exception reaches the catch in
        // onCreateView, which then returns the partly bound view.
        if (benefit.getBackgroundColor() != null && !benefit.getBackgroundColor().isEmpty()) {
            container.setBackgroundColor(Color.parseColor(benefit.getBackgroundColor()));
        }
    }
}
