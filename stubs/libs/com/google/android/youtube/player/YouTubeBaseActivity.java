// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API, a discontinued
// standalone jar that no registry serves). The base activity that hosts a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here; the library's activity also drives its player views' lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
