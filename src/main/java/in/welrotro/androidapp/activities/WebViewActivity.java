/*
 * Shows a URL from the intent in a WebView with a toolbar, a progress layout and an empty view.
 * onCreate reads the extras, sets up the toolbar and settings, and installs a WebViewClient chosen
 * by API level before loading the URL. The clients drive setLoading and read the page state
 * through the static accessors. The toolbar home button and the hardware back key go back in page
 * history, or else leave through exitToHome. exitToHome can open the main screen before finishing.
 */
package in.welrotro.androidapp.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.signin.WebViewActivityClientApi24;
import app.signin.WebViewActivityClient;
import app.prefs.CustomTabsHelper;
import app.prefs.RemoteConfig;
import app.device.KeyboardHeightHelper;
import app.device.ViewUtils;
import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebViewActivity extends AppCompatActivity {

    /**
     * View and page state is filled in onCreate and read by the WebViewClient classes through the
     * static accessors.
     */
    public LinearLayout progressLayout;
    public WebView webView;
    public EmptyView emptyView;
    public String pageTitle;
    public String url;
    public boolean openHomeOnBack;
    public CustomTabsHelper listener;
    public String callingActivityName;
    /**
     * Stays an empty list until onCreate replaces it with the codes from remote config.
     */
    public List<String> errorCodes = new ArrayList<>();

    public static String homeUrl = "https://m.savingshub.example";

    @Override
    public void onStart() {
        super.onStart();
        // listener is created in onCreate, which always runs before onStart, so it is non-null
        // here.
        listener.bind(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(listener != null)
        listener.unbind(this);
    }

    /**
     * Built on the application context; the extras set here are the keys onCreate reads back.
     */
    public static Intent createIntent(String pageTitle, String currentUrl, boolean openHomeOnBack, String callingActivityName) {
        Intent intent = new Intent(WelroTro.appContext, WebViewActivity.class);
        intent.putExtra("pageTitle", pageTitle);
        intent.putExtra("url", currentUrl);
        intent.putExtra("openHomeOnBack", openHomeOnBack);
        intent.putExtra("callingActivityName", callingActivityName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        ViewUtils.setupWindow(this);

        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("pageTitle");
        url = intent.getStringExtra("url");
        openHomeOnBack = intent.getBooleanExtra("openHomeOnBack", false);
        callingActivityName = intent.getStringExtra("callingActivityName");
        // Splits on commas plus any whitespace after them, e.g. "404, 500,502" gives ["404",
        // "500", "502"]; Arrays.asList returns a fixed-size list.
        errorCodes = Arrays.asList(RemoteConfig.getInstance().config.getString("android_webview_error_code_list").split(",\\s*"));

        // The isEmpty check runs first, so equals is never called on a null source.
        if(!TextUtils.isEmpty(intent.getStringExtra("source")) && intent.getStringExtra("source").equals("longPressMenuFeedback")){
            try {
                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setEventName("long_press_feedback_icon_tap");
                eventBuilder.referral = true;
                eventBuilder.send();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Show the toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            // Falls back to "Savings Hub" when no title was passed or it is empty.
            getSupportActionBar().setTitle(TextUtils.isEmpty(pageTitle) ? "Savings Hub" : pageTitle);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_vector);
        }

        // Show the progress bar until the request is complete
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        webView = (WebView) findViewById(R.id.webView);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        listener = new CustomTabsHelper(this);
        // false shows the progress layout and hides the page until a client reports the load.
        setLoading(false);


        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on so script-driven pages work inside the view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        WebViewActivityClientApi24 webViewActivityClientApi24 = new WebViewActivityClientApi24(this);
        WebViewActivityClient webViewActivityClient = new WebViewActivityClient(this);

        // On API 24 and above the Api24 client is installed, otherwise the other one; both get
        // this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webView.setWebViewClient(webViewActivityClientApi24);
        } else {
            webView.setWebViewClient(webViewActivityClient);
        }
        try {
            // Construction alone sets up the keyboard helper; any exception it throws is logged
            // and the page still loads.
            new KeyboardHeightHelper(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Loaded last, so the client and the settings above apply from the first request.
        webView.loadUrl(url);
    }

    /**
     * Going by the code, true shows the page and logs "web_view_loading_success", while false
     * shows the progress layout and logs "web_view_loading". Analytics failures are only printed.
     */
    public final void setLoading(boolean isLoading) {
        webView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        progressLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if(isLoading) {
            try {
                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setSource(callingActivityName);
                eventBuilder.setEventName("web_view_loading_success");
                eventBuilder.addParam("title", pageTitle);
                eventBuilder.addParam("url", url);
                eventBuilder.referral = true;
                eventBuilder.send();

            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            try {
                AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
                eventBuilder.setSource(callingActivityName);
                eventBuilder.setEventName("web_view_loading");
                eventBuilder.addParam("title", pageTitle);
                eventBuilder.addParam("url", url);
                eventBuilder.referral = true;
                eventBuilder.send();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitToHome();
        }
        super.onBackPressed();
    }

    public final void exitToHome() {
        // The main screen is started only when the caller asked for it; the activity finishes in
        // both cases.
        if (openHomeOnBack) {
            startActivity(MainActivity.newIntent(0, -1, "source_other"));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the key press itself and returns true for back, so the framework's own back
        // handling does not run for this key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        exitToHome();
                    }
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like back: history first, then exitToHome. Other menu items
        // return false.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    exitToHome();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Static accessors let the WebViewClient classes read this activity's state and call
     * setLoading and exitToHome.
     */
    public static void triggerExitToHome(WebViewActivity instance) {
        instance.exitToHome();
    }

    public static CustomTabsHelper getListener(WebViewActivity instance) {
        return instance.listener;
    }

    public static String getPageTitle(WebViewActivity instance) {
        return instance.pageTitle;
    }

    public static EmptyView getEmptyView(WebViewActivity instance) {
        return instance.emptyView;
    }

    public static String getCallingActivityName(WebViewActivity instance) {
        return instance.callingActivityName;
    }

    public static WebView getWebView(WebViewActivity instance) {
        return instance.webView;
    }

    public static List getErrorCodes(WebViewActivity instance) {
        return instance.errorCodes;
    }

    public static void setLoadingState(WebViewActivity instance, boolean isLoading) {
        instance.setLoading(isLoading);
    }

    public static LinearLayout getProgressLayout(WebViewActivity instance) {
        return instance.progressLayout;
    }

    public static String getUrl(WebViewActivity instance) {
        return instance.url;
    }
}
