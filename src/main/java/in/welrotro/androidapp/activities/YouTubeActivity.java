/*
 * Plays a YouTube video: the URL comes from the "YOUTUBE_URL" extra and is passed to
 * YouTubePlayerListener, which receives the player's initialization result.
 */
package in.welrotro.androidapp.activities;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;

import com.google.android.youtube.player.YouTubePlayerView;

import app.signin.YouTubePlayerListener;

import in.welrotro.androidapp.R;

public class YouTubeActivity extends YouTubeBaseActivity {

    public YouTubePlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_player_layout);
        playerView = (YouTubePlayerView) findViewById(R.id.youtubeView);
        String url = getIntent().getStringExtra("YOUTUBE_URL");
        // The API key comes from a string resource; playback setup is left to the listener, which
        // gets this activity and the URL.
        playerView.initialize(getString(R.string.youtube_api_key),new YouTubePlayerListener(this, url));
    }
}
