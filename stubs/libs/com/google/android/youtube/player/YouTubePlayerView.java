// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API, a discontinued standalone
// jar that no registry serves). The player needs the YouTube app's service, which is absent here, so initialize reports
// SERVICE_MISSING to the listener, as the real view does on a device without that service.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context) {
        // Any context is accepted, whereas the library's view throws unless its context is a
        // YouTubeBaseActivity.
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
