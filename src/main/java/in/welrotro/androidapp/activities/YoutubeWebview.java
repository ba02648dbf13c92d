/*
 * Plays a video in a WebView by filling an HTML template from the app's assets with the id passed
 * in the "videoId" extra. onCreate reads the extra, enables JavaScript, loads the template through
 * readHtmlTemplate, substitutes the id and loads the result as inline HTML. If the id is missing
 * or the template can't be read, it shows a toast and finishes the activity.
 */
package in.welrotro.androidapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import in.welrotro.androidapp.R;

import app.home.callbacks.BaseActivity;

public final class YoutubeWebview extends BaseActivity {
    public static final Companion companion = new Companion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_webview);

        // Setup runs on every creation, including recreation, with the empty-id check and finish().
        {
            String videoId = getIntent().getStringExtra("videoId");
            if (!TextUtils.isEmpty(videoId)) {
                WebView webView = findViewById(R.id.webview);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                // Setting any WebViewClient makes this WebView load navigated URLs itself instead
                // of handing them to another app.
                webView.setWebViewClient(new WebViewClient());

                try {
                    String htmlTemplate = readHtmlTemplate();
                    // Every occurrence of this fixed token in the template is replaced with the
                    // video id, so the template must contain the token for the id to appear.
                    String TITLE = "Gzd_gegCAgQ";
                    String filledContent = htmlTemplate.replace(
                        TITLE,
                        videoId
                    );

                    webView.loadDataWithBaseURL(
                        null,
                        filledContent,
                        "text/html",
                        "UTF-8",
                        null
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(this, "No Video Found.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Reads assets/file.html line by line. readLine drops line terminators and none are added
     * back, so a file "<a>\n<b>" comes back as "<a><b>". The reader uses the platform default
     * charset, and an IOException from opening or reading the asset propagates to onCreate.
     */
    public String readHtmlTemplate() throws IOException {
        InputStream is = getAssets().open("file.html");
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        reader.close();
        return stringBuilder.toString();
    }

    public static final class Companion {}
}
