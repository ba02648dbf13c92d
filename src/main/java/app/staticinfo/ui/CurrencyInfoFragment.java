/*
 * Shows a five-section help screen filled from a parcelable content object. newInstance packs the
 * content and the opening source into the arguments. onCreateView looks up every view, wires three
 * click targets to onClick and hands the content to bindContent. bindContent fills each section
 * inside its own try block, so a failure in one section leaves the others bound, and it keeps the
 * layout's own text wherever a field is empty. onClick reads the source and videoUrl fields that
 * onCreateView and bindContent set, so it depends on those having run first.
 */
package app.staticinfo.ui;

import app.ui.base.BaseFragment;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.events.tracking.AnalyticsLogger;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.YouTubeActivity;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo.CurrencyInfoContent;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo.PageFive;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo.PageFour;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo.PageOne;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo.PageThree;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo.PageTwo;

import java.util.List;

public class CurrencyInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreateView; both sides must use the same constant
     * or the lookup returns null.
     */
    private static final String CURRENCY_INFO = "CURRENCY_INFO";
    private static final String SOURCE = "SOURCE";

    public TextView pageOneTitleLineOne;
    public TextView pageOneTitleLineTwo;
    public TextView pageOneSubtitle;
    public TextView startEarningButton;
    public ImageView videoThumbnail;
    /**
     * Set from page one in bindContent and passed unchanged to the video screen; stays null when
     * page one is absent.
     */
    public String videoUrl;

    public TextView pageTwoTitle;
    public TextView stepOneTitle;
    public TextView stepTwoTitle;
    public TextView stepThreeTitle;
    public ImageView stepOneNum;
    public ImageView stepTwoNum;
    public ImageView stepThreeNum;
    public ImageView stepOneImage;
    public ImageView stepTwoImage;
    public ImageView stepThreeImage;

    public TextView pageThreeTitle;
    public ImageView pageThreeImage;
    public TextView startEarningButtonTwo;

    public TextView pageFourTitleLineOne;
    public TextView pageFourTitleLineTwo;
    public TextView pageFourDescription;
    public ImageView pageFourImage;

    public TextView pageFiveTitleLineOne;
    public TextView pageFiveTitleLineTwo;
    public TextView pageFiveDescription;
    public ImageView pageFiveImage;
    /**
     * Defaults to "home", but onCreateView overwrites it with the argument, which can be null; a
     * null source makes onClick finish the activity.
     */
    public String source = "home";


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param content: currency content
     * @param source: screen the page was opened from
     * @return A new instance of fragment CurrencyInfoFragment.
     */
    public static CurrencyInfoFragment newInstance(CurrencyInfoContent content, String source) {
        // The content must be Parcelable to go into the Bundle, and it is read back under the same
        // key in onCreateView.
        Bundle args = new Bundle();
        args.putParcelable(CURRENCY_INFO, content);
        args.putString(SOURCE, source);

        CurrencyInfoFragment fragment = new CurrencyInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View view) {
        // Buttons are matched by view id, so both start-earning buttons share this branch and are
        // told apart below.
        if (view.getId() == startEarningButton.getId() || view.getId() == startEarningButtonTwo.getId()) {
            if (source != null) {
                // "merchant" closes the host activity and "home" switches the bottom navigation to
                // the home tab. Any other non-null value changes no navigation, but the analytics
                // below are still sent.
                switch (source) {
                    case "merchant":
                        getActivity().finish();
                        break;
                    case "home":
                        //take back to home
                        BaseActivity activity = (BaseActivity) getActivity();
                        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                        break;
                }
            } else {
                getActivity().finish();
            }

            // The position parameter tells the buttons apart: 1 for the top button, 2 for the
            // bottom one.
            if (view.getId() == startEarningButton.getId()) {
                AnalyticsLogger.sendGaEvent("Item Tap", "Help Start Earning", "Top");
                // fire analytics
                AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                event.setEventName("a:help_start_earning");
                event.addParam("position", String.valueOf(1));
                event.send();
            } else {
                AnalyticsLogger.sendGaEvent("Item Tap", "Help Start Earning", "Bottom");
                // fire analytics
                AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                event.setEventName("a:help_start_earning");
                event.addParam("position", String.valueOf(2));
                event.send();
            }
        }
        // A separate if rather than an else, so a view whose id matches none of the three ids does
        // nothing.
        if (view.getId() == videoThumbnail.getId()) {
            AnalyticsLogger.sendGaEvent("Item Tap", "Help Video Played", "");
            // fire analytics
            AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
            event.setEventName("r:help_video_played");
            event.send();
            // The video screen receives videoUrl under the key YOUTUBE_URL, which is null if page
            // one supplied no URL.
            Intent i = new Intent(getContext(), YouTubeActivity.class);
            i.putExtra("YOUTUBE_URL", videoUrl);
            startActivity(i, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.currency_info, container, false);

        pageOneTitleLineOne = (TextView) view.findViewById(R.id.pageOneTitleLineOne);
        pageOneTitleLineTwo = (TextView) view.findViewById(R.id.pageOneTitleLineTwo);
        pageOneSubtitle = (TextView) view.findViewById(R.id.pageOneSubtitle);
        startEarningButton = (TextView) view.findViewById(R.id.startEarningButton);
        videoThumbnail = (ImageView) view.findViewById(R.id.videoThumbnail);

        pageTwoTitle = (TextView) view.findViewById(R.id.pageTwoTitle);
        stepOneTitle = (TextView) view.findViewById(R.id.stepOneTitle);
        stepTwoTitle = (TextView) view.findViewById(R.id.stepTwoTitle);
        stepThreeTitle = (TextView) view.findViewById(R.id.stepThreeTitle);
        stepOneNum = (ImageView) view.findViewById(R.id.stepOneNum);
        stepTwoNum = (ImageView) view.findViewById(R.id.stepTwoNum);
        stepThreeNum = (ImageView) view.findViewById(R.id.stepThreeNum);
        stepOneImage = (ImageView) view.findViewById(R.id.stepOneImage);
        stepTwoImage = (ImageView) view.findViewById(R.id.stepTwoImage);
        stepThreeImage = (ImageView) view.findViewById(R.id.stepThreeImage);

        pageThreeTitle = (TextView) view.findViewById(R.id.pageThreeTitle);
        startEarningButtonTwo = (TextView) view.findViewById(R.id.startEarningButtonTwo);
        pageThreeImage = (ImageView) view.findViewById(R.id.pageThreeImage);

        pageFourTitleLineOne = (TextView) view.findViewById(R.id.pageFourTitleLineOne);
        pageFourTitleLineTwo = (TextView) view.findViewById(R.id.pageFourTitleLineTwo);
        pageFourDescription = (TextView) view.findViewById(R.id.pageFourDescription);
        pageFourImage = (ImageView) view.findViewById(R.id.pageFourImage);

        pageFiveTitleLineOne = (TextView) view.findViewById(R.id.pageFiveTitleLineOne);
        pageFiveTitleLineTwo = (TextView) view.findViewById(R.id.pageFiveTitleLineTwo);
        pageFiveDescription = (TextView) view.findViewById(R.id.pageFiveDescription);
        pageFiveImage = (ImageView) view.findViewById(R.id.pageFiveImage);

        // Listeners are set before binding, so they are in place even if reading the arguments
        // fails below.
        startEarningButton.setOnClickListener(this);
        startEarningButtonTwo.setOnClickListener(this);
        videoThumbnail.setOnClickListener(this);
        // If there is no arguments bundle, the NPE is raised before source is assigned, so source
        // keeps "home" and nothing is bound.
        try {
            source = getArguments().getString(SOURCE);
            // With arguments present but no content, bindContent receives null. Each getPageX call
            // then throws inside its own try and is caught there, leaving every view with its
            // layout text.
            bindContent((CurrencyInfoContent) getArguments().getParcelable(CURRENCY_INFO));
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        return view;
    }

    /**
     * Each section is bound independently: text fields are set only when non-empty, and images are
     * always handed to Glide, even when their URL is null.
     */
    public final void bindContent(CurrencyInfoContent currencyInfo) {

        try {
            PageOne pageOne = currencyInfo.getPageOne();
            if (pageOne != null) {
                // TextUtils.isEmpty treats null and "" alike, so either leaves the text from the
                // layout in place.
                if (!TextUtils.isEmpty(pageOne.getTitleLineOne())) {
                    pageOneTitleLineOne.setText(pageOne.getTitleLineOne());
                }
                if (!TextUtils.isEmpty(pageOne.getTitleLineTwo())) {
                    pageOneTitleLineTwo.setText(pageOne.getTitleLineTwo());
                }
                if (!TextUtils.isEmpty(pageOne.getSubtitle())) {
                    pageOneSubtitle.setText(pageOne.getSubtitle());
                }
                videoUrl = pageOne.getVideoUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<PageTwo> pageTwo = currencyInfo.getPageTwo();
            // The size check only guards index 0; entries 1 and 2 are read directly. With a
            // one-entry list, get(1) throws, the catch below handles it, and the step-two and
            // step-three titles and all step images stay unset.
            if (pageTwo != null && pageTwo.size() > 0) {
                if (!TextUtils.isEmpty(pageTwo.get(0).getTitle())) {
                    pageTwoTitle.setText(pageTwo.get(0).getTitle());
                }
                if (!TextUtils.isEmpty(pageTwo.get(0).getHeading())) {
                    stepOneTitle.setText(pageTwo.get(0).getHeading());
                }
                if (!TextUtils.isEmpty(pageTwo.get(1).getHeading())) {
                    stepTwoTitle.setText(pageTwo.get(1).getHeading());
                }
                if (!TextUtils.isEmpty(pageTwo.get(2).getHeading())) {
                    stepThreeTitle.setText(pageTwo.get(2).getHeading());
                }
                // The step number badges are local drawables loaded through Glide, but they are
                // loaded only when the page-two list is non-empty.
                Glide.with(this).load(Integer.valueOf(R.drawable.currency_step_one)).into(stepOneNum);
                Glide.with(this).load(Integer.valueOf(R.drawable.currency_step_two)).into(stepTwoNum);
                Glide.with(this).load(Integer.valueOf(R.drawable.currency_step_three)).into(stepThreeNum);
                Glide.with(this).load(pageTwo.get(0).getImageUrl()).into(stepOneImage);
                Glide.with(this).load(pageTwo.get(1).getImageUrl()).into(stepTwoImage);
                Glide.with(this).load(pageTwo.get(2).getImageUrl()).into(stepThreeImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PageThree pageThree = currencyInfo.getPageThree();
            if (pageThree != null) {
                if (!TextUtils.isEmpty(pageThree.getTitle())) {
                    pageThreeTitle.setText(pageThree.getTitle());
                }
                Glide.with(this).load(pageThree.getImageUrl()).into(pageThreeImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PageFour pageFour = currencyInfo.getPageFour();
            if (pageFour != null) {
                if (!TextUtils.isEmpty(pageFour.getTitleLineOne())) {
                    pageFourTitleLineOne.setText(pageFour.getTitleLineOne());
                }
                if (!TextUtils.isEmpty(pageFour.getTitleLineTwo())) {
                    pageFourTitleLineTwo.setText(pageFour.getTitleLineTwo());
                }
                if (!TextUtils.isEmpty(pageFour.getText())) {
                    // Html.fromHtml renders the description's markup, so tags in the text show as
                    // styling rather than literal text.
                    pageFourDescription.setText(Html.fromHtml(pageFour.getText()));
                }
                Glide.with(this).load(pageFour.getImageUrl()).into(pageFourImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PageFive pageFive = currencyInfo.getPageFive();
            if (pageFive != null) {
                if (!TextUtils.isEmpty(pageFive.getTitleLineOne())) {
                    pageFiveTitleLineOne.setText(pageFive.getTitleLineOne());
                }
                if (!TextUtils.isEmpty(pageFive.getTitleLineTwo())) {
                    pageFiveTitleLineTwo.setText(pageFive.getTitleLineTwo());
                }
                if (!TextUtils.isEmpty(pageFive.getText())) {
                    pageFiveDescription.setText(Html.fromHtml(pageFive.getText()));
                }
                // As with pages three and four, the image is requested whether or not any text
                // field was set.
                Glide.with(this).load(pageFive.getImageUrl()).into(pageFiveImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
