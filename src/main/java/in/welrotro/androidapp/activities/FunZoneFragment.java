/*
 * Builds a scrolling list of sections from a server static page, with a full-screen status view
 * over it during loading, after a failure and when nothing parses. onCreateView creates the views
 * and starts loadSections. A successful reply parses the first page's content as JSON into
 * sections and passes them to showSections. showSections builds, for each section, a title, a
 * horizontal row of tiles from subSectionView and a link text. Taps on tiles and links go through
 * openRedirection. onDestroyView cancels the pending call and nulls the view fields, and the
 * callbacks check those fields before touching any view.
 */
package in.welrotro.androidapp.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.core.GsonHolder;
import app.device.AppHelper;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.retrofit.RedirectionInfo;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.funzonemodels.FunZoneSectionModel;
import in.welrotro.androidapp.retrofit.funzonemodels.FunZoneSubSectionModel;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.StaticPageInfoDataModel;
import in.welrotro.androidapp.widget.EmptyView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Content of the fun zone ("Chill Zone"): the app static page "fun-zone", whose content is the JSON
 * list of {@link FunZoneSectionModel} sections. Each section shows its title, a row of its
 * sub-sections (image and title) and its more-details text; tapping a sub-section or the
 * more-details text follows that item's redirection. No layout exists for this screen, so its
 * views are built here.
 */
public class FunZoneFragment extends Fragment {

    /**
     * Identifier passed to getStaticPageInfo; only the first returned entry is read, and its
     * content holds the sections JSON.
     */
    public static final String PAGE_IDENTIFIER = "fun-zone";

    /** Factory holder the activity reads; the fragment itself is made with its no-arg constructor. */
    public static final Companion companion = new Companion();

    public static final class Companion {
    }

    /**
     * Vertical container that receives the sections. It is null once the view is destroyed, and
     * late callbacks use that to stop.
     */
    public LinearLayout sectionsLayout;
    public EmptyView emptyView;
    /**
     * Request in flight, kept so onDestroyView can cancel it; each loadSections call replaces it.
     */
    public Call<List<StaticPageInfoDataModel>> sectionsCall;

    /**
     * The empty view is added after the scroll view, so in the FrameLayout it sits on top and
     * hides the content until showSections sets it to GONE. loadSections runs last because it
     * needs both emptyView and sectionsLayout to be set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ScrollView scrollView = new ScrollView(getContext());
        sectionsLayout = new LinearLayout(getContext());
        sectionsLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        sectionsLayout.setPadding(padding, padding, padding, padding);
        scrollView.addView(sectionsLayout);
        root.addView(scrollView);
        emptyView = new EmptyView(getContext());
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadSections();
        return root;
    }

    /** Shows the loading state and asks the server for the page; a failure offers a retry. */
    public final void loadSections() {
        // Made visible again because an earlier showSections may have hidden it, so a retry
        // returns to the loading state.
        emptyView.setVisibility(View.VISIBLE);
        AppHelper.showDefault(emptyView);
        sectionsCall = RestClient.REST_CLIENT.getStaticPageInfo(PAGE_IDENTIFIER);
        sectionsCall.enqueue(new RestCallBack<List<StaticPageInfoDataModel>>(sectionsCall, false) {
            @Override
            public boolean onResponseFailure(int status, String msg) {
                // The reply can arrive after the view is gone; emptyView is then null and the
                // retry view is skipped.
                if (!isAdded() || emptyView == null) {
                    return true;
                }
                AppHelper.showRetry(emptyView, status, "RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry runs the whole load again, creating a fresh call that replaces
                        // sectionsCall.
                        loadSections();
                    }
                });
                return true;
            }

            @Override
            public void onResponseSuccess(Response<List<StaticPageInfoDataModel>> response) {
                if (!isAdded() || sectionsLayout == null) {
                    return;
                }
                ArrayList<FunZoneSectionModel> sections = null;
                List<StaticPageInfoDataModel> pages = response.body();
                // Only the first page is read. A missing body, an empty list or blank content
                // leaves sections null, and showSections turns that into the empty state.
                if (pages != null && !pages.isEmpty() && !TextUtils.isEmpty(pages.get(0).getContent())) {
                    try {
                        sections = GsonHolder.getGson().fromJson(pages.get(0).getContent(),
                                new TypeToken<ArrayList<FunZoneSectionModel>>() {}.getType());
                    } catch (RuntimeException e) {
                        // Malformed JSON is logged and treated like missing content: sections
                        // stays null and the empty state follows.
                        com.crashlytics.android.Crashlytics.logException(e);
                    }
                }
                showSections(sections);
            }
        });
    }

    public final void showSections(List<FunZoneSectionModel> sections) {
        // Cleared first so a reload replaces the earlier sections instead of adding to them.
        sectionsLayout.removeAllViews();
        if (sections == null || sections.isEmpty()) {
            // The empty view is never hidden on this path, so it keeps covering the list.
            AppHelper.showStatus(emptyView, AppHelper.STATUS_EMPTY);
            return;
        }
        emptyView.setVisibility(View.GONE);
        // Each of the three parts of a section appears only when its data is present, so a section
        // with none of them adds no views.
        for (FunZoneSectionModel section : sections) {
            if (!TextUtils.isEmpty(section.getTitle())) {
                TextView title = text(section.getTitle(), 18);
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                sectionsLayout.addView(title);
            }
            if (section.getSub_section() != null && !section.getSub_section().isEmpty()) {
                HorizontalScrollView rowScroll = new HorizontalScrollView(getContext());
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (FunZoneSubSectionModel subSection : section.getSub_section()) {
                    row.addView(subSectionView(subSection));
                }
                rowScroll.addView(row);
                sectionsLayout.addView(rowScroll);
            }
            if (!TextUtils.isEmpty(section.getMore_detail_text())) {
                TextView more = text(section.getMore_detail_text(), 15);
                // Captured per section so each link opens its own section's redirection. It may be
                // null, and openRedirection then does nothing.
                final RedirectionInfo redirection = section.getRedirection();
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRedirection(redirection);
                    }
                });
                sectionsLayout.addView(more);
            }
        }
    }

    /** One tile: the image over its title, following the tile's redirection on a tap. */
    public final View subSectionView(FunZoneSubSectionModel subSection) {
        LinearLayout tile = new LinearLayout(getContext());
        tile.setOrientation(LinearLayout.VERTICAL);
        // The 12 dp right padding spaces the tiles apart in the row.
        tile.setPadding(0, dp(4), dp(12), dp(4));
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Sizes go through dp, so at density 2.0 the image is 280 by 200 pixels. The image view is
        // always added, so a tile keeps its size even without an image URL.
        tile.addView(image, new LinearLayout.LayoutParams(dp(140), dp(100)));
        if (!TextUtils.isEmpty(subSection.getImage_url())) {
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(subSection.getImage_url()).into(image);
        }
        if (!TextUtils.isEmpty(subSection.getTitle())) {
            tile.addView(text(subSection.getTitle(), 14));
        }
        final RedirectionInfo redirection = subSection.getRedirection();
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRedirection(redirection);
            }
        });
        return tile;
    }

    /** Web addresses open in the web view, anything else is routed as an app deep link. */
    public final void openRedirection(RedirectionInfo redirection) {
        // A null redirection, a blank deeplink or a host that is not a BaseActivity makes the tap
        // do nothing.
        if (redirection == null || TextUtils.isEmpty(redirection.getDeeplink()) || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        // The prefix test also accepts https addresses. The two activity calls take the login flag
        // in different argument positions.
        if (redirection.getDeeplink().startsWith("http")) {
            activity.openWebOrSignin(redirection.getLoginRequired(), redirection.getDeeplink(), redirection.getWebViewTitle());
        } else {
            activity.handleDeepLink(redirection.getDeeplink(), redirection.getLoginRequired());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps a late reply from reaching views; the callbacks test the fields nulled
        // below.
        if (sectionsCall != null) {
            sectionsCall.cancel();
        }
        sectionsLayout = null;
        emptyView = null;
    }

    /**
     * Shared label maker. setTextSize with a plain number uses sp units, and each label gets 8 dp
     * of vertical padding.
     */
    public TextView text(String value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    public int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel: 5 dp at density 1.5 is 7.5, plus
        // 0.5 gives 8.0, which truncates to 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
