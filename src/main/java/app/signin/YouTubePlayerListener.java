package app.signin;

import in.welrotro.androidapp.activities.YouTubeActivity;

/**
 * Stores only the video id. The owner argument is not kept and the callback takes no action.
 */
public class YouTubePlayerListener implements c.e.a.b.a.d_2.a_2
{
    public final String videoId;

    public YouTubePlayerListener(YouTubeActivity owner, String videoId)
    {
        this.videoId = videoId;
    }

    @Override
    public void a(c.e.a.b.a.d_2.b_2 player, c.e.a.b.a.c_2 result)
    {
    }
}
