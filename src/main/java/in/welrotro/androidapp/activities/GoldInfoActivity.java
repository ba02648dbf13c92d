/*
 * Shows a swipeable set of info pages whose content is fetched under the "cd-gold" static-page
 * key. onCreate shows the empty view and starts the request. The response callback receives the
 * activity and the call, and through the static helpers it can store the benefit pages, reach the
 * views, reload, and call setupPager to attach the adapter, the indicator and the listeners. A
 * Back press logs how far the user got and, when the launching intent asked for it, first opens
 * the main screen.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import app.staticinfo.ui.GoldInfoPageFragment;
import app.signin.GoldInfoNextListener;
import app.signin.GoldInfoPageChangeListener;
import app.signin.GoldInfoResponseCallback;
import app.analytics.events.tracking.AnalyticsLogger;

import com.viewpagerindicator.CirclePageIndicator;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.StaticPageInfoDataModel;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo.GoldInfoContent;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.List;

public class GoldInfoActivity extends AppCompatActivity {
    public ViewPager viewPager;
    /**
     * A fixed page count that the adapter reports whatever the fetched content holds; because it
     * is static, every instance shares it.
     */
    public static int pageCount = 6;
    public ImageView nextButton;
    public View indicator;
    public EmptyView emptyView;
    public List<StaticPageInfoDataModel> benefitPages;
    public boolean overrideBackButton;
    /**
     * The 1-based number of the page shown at the last Back press, or -1 until then.
     */
    public int lastViewedPage = -1;

    public static Intent createIntent(boolean overrideBackButton) {
        Intent intent = new Intent(WelroTro.appContext, GoldInfoActivity.class);
        // Read back in onCreate and again in onNewIntent; when the extra is absent the flag is
        // false.
        intent.putExtra("OVERRIDE_BACK_BUTTON", overrideBackButton);
        return intent;
    }

    private class GoldInfoPagerAdapter extends FragmentPagerAdapter {
        public GoldInfoContent content;

        public GoldInfoPagerAdapter(FragmentManager fm, GoldInfoContent content) {
            super(fm);
            this.content = content;
        }

        @Override
        public Fragment getItem(int i) {
            // Each position gets a fresh page fragment built from its index and the whole content
            // object.
            return GoldInfoPageFragment.newInstance(i, content);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_info);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        nextButton = (ImageView) findViewById(R.id.imgNext);
        indicator = findViewById(R.id.indicator);

        emptyView = (EmptyView) findViewById(R.id.emptyView);
        // Visible from the start so the loading state shows until the pager is set up.
        emptyView.setVisibility(View.VISIBLE);

        overrideBackButton = getIntent().getBooleanExtra("OVERRIDE_BACK_BUTTON", false);
        loadContent();
    }

    public final void loadContent() {
        if (emptyView != null) {
            emptyView.showDefault();
        }

        // Each call, including one made through reloadContent, sends a new request and attaches a
        // new callback.
        retrofit2.Call call = RestClient.REST_CLIENT.getStaticPageInfo("cd-gold");
        call.enqueue(new GoldInfoResponseCallback(this, call));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            Bundle arguments = intent.getExtras();
            if (arguments != null) {
                // The flag changes only when the new intent has extras; if the extras lack this
                // key, the flag becomes false.
                overrideBackButton = intent.getBooleanExtra("OVERRIDE_BACK_BUTTON", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opening the main screen does not skip the rest of the method: analytics is still sent
        // and the activity still closes through super.onBackPressed.
        if (overrideBackButton) {
            startActivity(MainActivity.newIntent(0, -1, "source_other"));
        }

        if (viewPager != null) {
            // getCurrentItem is 0-based, so adding 1 gives the page number; for example, the third
            // page (index 2) is reported as "Gold -- 3" with last_page "3".
            lastViewedPage = viewPager.getCurrentItem() + 1;
            AnalyticsLogger.sendGaEvent("Page Load", "Gold Pages Viewed", "Gold -- " + lastViewedPage);

            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setEventName("gold_header_landing");
            eventBuilder.addParam("last_page", lastViewedPage + "");
            eventBuilder.send();
        }

        super.onBackPressed();
    }

    public static void setupPager(GoldInfoActivity getInfoActivity, GoldInfoContent content) {
        // Keeps the benefit count plus two pages alive off screen, so three benefits give a limit
        // of 5; getBenefits() is dereferenced here.
        getInfoActivity.viewPager.setOffscreenPageLimit(content.getBenefits().size() + 2);
        // The indicator cast holds only while the layout's indicator view is a
        // CirclePageIndicator.
        getInfoActivity.viewPager.setAdapter(getInfoActivity.new GoldInfoPagerAdapter(getInfoActivity.getSupportFragmentManager(), content));
        ((CirclePageIndicator) getInfoActivity.indicator).setViewPager(getInfoActivity.viewPager);
        getInfoActivity.nextButton.setOnClickListener(new GoldInfoNextListener(getInfoActivity));
        ((CirclePageIndicator) getInfoActivity.indicator).setOnPageChangeListener(new GoldInfoPageChangeListener(getInfoActivity));
    }

    public static EmptyView getEmptyView(GoldInfoActivity aThis) {
        return aThis.emptyView;
    }

    /**
     * Returns its argument so a caller can store and use the list in one expression.
     */
    public static List setBenefitPages(GoldInfoActivity aThis, List benefits) {
        aThis.benefitPages = benefits;
        return benefits;
    }

    public static List getBenefitPages(GoldInfoActivity aThis) {
        return aThis.benefitPages;
    }

    public static void reloadContent(GoldInfoActivity aThis) {
        aThis.loadContent();
    }

    public static ViewPager getViewPager(GoldInfoActivity aThis) {
        return aThis.viewPager;
    }

    public static View getIndicator(GoldInfoActivity aThis) {
        return aThis.indicator;
    }

    public static ImageView getNextButton(GoldInfoActivity aThis) {
        return aThis.nextButton;
    }
}
