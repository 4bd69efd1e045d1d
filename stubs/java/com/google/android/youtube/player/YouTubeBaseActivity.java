// Stand-in for the YouTube Android Player API (a jar that no registry serves).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
