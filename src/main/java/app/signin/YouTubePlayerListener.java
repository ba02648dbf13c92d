package app.signin;

import in.welrotro.androidapp.activities.YouTubeActivity;

/**
 * Stores only the video id. The owner argument is not kept and the failure callback takes no action.
 */
public class YouTubePlayerListener implements com.google.android.youtube.player.YouTubePlayer.OnInitializedListener
{
    public final String videoId;

    public YouTubePlayerListener(YouTubeActivity owner, String videoId)
    {
        this.videoId = videoId;
    }

    @Override
    public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubePlayer player, boolean wasRestored)
    {
        if (!wasRestored)
        {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider player, com.google.android.youtube.player.YouTubeInitializationResult result)
    {
    }
}
