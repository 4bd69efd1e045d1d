/*
 * Plays one YouTube video, identified by the video_id extra, in a YouTubePlayerView and shows the
 * video_name extra as the toolbar title. YouTubeBaseActivity is not an AppCompat activity, so an
 * AppCompatDelegate supplies the toolbar as action bar. Player setup is asynchronous:
 * onInitializationSuccess stores the player, registers this class for fullscreen and state
 * callbacks, and loads the video. Fullscreen changes then switch the layout and requested
 * orientation between landscape and portrait. If the player reports the video as blocked or not
 * embeddable, playback is handed to another app.
 */
package com.obsano.loopsbycdub.application.activity;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.obsano.loopsbycdub.R;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeVideoPayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener, YouTubePlayer.PlayerStateChangeListener, AppCompatCallback {
    public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
    /**
     * 6 and 7 are the sensor landscape and sensor portrait orientations, available from API 9;
     * older versions fall back to fixed landscape (0) and portrait (1).
     */
    @SuppressLint({"InlinedApi"})
    private static final int LANDSCAPE_ORIENTATION = (Build.VERSION.SDK_INT < 9 ? 0 : 6);
    @SuppressLint({"InlinedApi"})
    private static final int PORTRAIT_ORIENTATION = (Build.VERSION.SDK_INT < 9 ? 1 : 7);
    /**
     * getErrorDialog and onActivityResult use the literal 1, which matches this value.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final boolean TOAST = false;
    public static final String VIDEO_NAME = "video_name";
    public static final String YOUTUBE_VIDEO_CODE = "video_id";
    private AppCompatDelegate appCompatDelegate;
    /**
     * True when the system auto-rotate setting is on. It is read once in onCreate and decides the
     * fullscreen control flags.
     */
    private boolean mAutoRotation = false;
    private YouTubePlayerView mPlayerView;
    private YouTubePlayer mPlayer = null;
    private String mVideoId;
    private Toolbar toolbar;
    private String videoName;
    /**
     * Captured from the player view's bottom margin before any landscape switch zeroes it, then
     * reapplied on all four sides in portrait.
     */
    private int videoPlayerMargin;

    public static String getYouTubeVideoId(String videoUrl) {
        if (videoUrl == null || videoUrl.length() <= 0) {
            return null;
        }
        String videoId = Uri.parse(videoUrl).getQueryParameter("v");
        if (videoId == null) {
            return parseYoutubeVideoId(videoUrl);
        }
        return videoId;
    }

    private void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(this.videoName);
        // The delegate must already exist, because it, not the activity, owns the support action
        // bar.
        this.appCompatDelegate.setSupportActionBar(this.toolbar);
        this.appCompatDelegate.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.appCompatDelegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.appCompatDelegate.getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_button));
        // Same API 21 flag for drawing the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(Integer.MIN_VALUE);
        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                YoutubeVideoPayerActivity.this.onBackPressed();
            }
        });
    }

    public static String parseYoutubeVideoId(String youtubeUrl) {
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {
            Matcher matcher = Pattern.compile("^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*", 2).matcher(youtubeUrl);
            if (matcher.matches()) {
                String matchedGroup = matcher.group(7);
                if (matchedGroup != null && matchedGroup.length() == 11) {
                    return matchedGroup;
                }
                if (matchedGroup != null && matchedGroup.length() == 10) {
                    return "v" + matchedGroup;
                }
            }
        }
        return null;
    }

    /**
     * -1 is MATCH_PARENT, so with zero margins and the toolbar gone the player takes the whole
     * layout.
     */
    private void setLandscapeOrientation() {
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) this.mPlayerView.getLayoutParams();
        lps.setMargins(0, 0, 0, 0);
        lps.height = -1;
        this.toolbar.setVisibility(View.GONE);
        setRequestedOrientation(LANDSCAPE_ORIENTATION);
    }

    /**
     * -2 is WRAP_CONTENT; this restores the margin saved in onCreate and shows the toolbar again.
     */
    private void setPortraitOrientation() {
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) this.mPlayerView.getLayoutParams();
        lps.setMargins(this.videoPlayerMargin, this.videoPlayerMargin, this.videoPlayerMargin, this.videoPlayerMargin);
        lps.height = -2;
        this.toolbar.setVisibility(View.VISIBLE);
        setRequestedOrientation(PORTRAIT_ORIENTATION);
    }

    /**
     * Tries the vnd.youtube scheme first when the URI has a v parameter. 65536 is
     * PackageManager.MATCH_DEFAULT_ONLY; if no activity can take that intent, the plain URI is
     * viewed instead.
     */
    private void startVideo(Activity activity, Uri uri) {
        Intent intent = null;
        String videoId = uri.getQueryParameter("v");
        if (videoId != null) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + videoId));
            if (activity.getPackageManager().queryIntentActivities(intent, 65536).size() == 0) {
                intent = null;
            }
        }
        if (intent == null) {
            intent = new Intent("android.intent.action.VIEW", uri);
        }
        activity.startActivity(intent);
    }

    public YouTubePlayer.Provider getYouTubePlayerProvider() {
        return this.mPlayerView;
    }

    /**
     * Request code 1 comes from the recovery dialog in onInitializationFailure; the player is
     * initialized again whatever resultCode is.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            getYouTubePlayerProvider().initialize(GOOGLE_API_KEY, this);
        }
    }

    public void onAdStarted() {
    }

    /**
     * 2 is ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT, so rotating toggles the player's
     * fullscreen. Before initialization mPlayer is null and the change is ignored.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == 2) {
            if (this.mPlayer != null) {
                this.mPlayer.setFullscreen(true);
            }
        } else if (newConfig.orientation == 1 && this.mPlayer != null) {
            this.mPlayer.setFullscreen(false);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read with literal keys that equal YOUTUBE_VIDEO_CODE and VIDEO_NAME.
        this.mVideoId = getIntent().getStringExtra("video_id");
        this.videoName = getIntent().getStringExtra("video_name");
        // The delegate is created, gets onCreate and sets the content view before any
        // findViewById, so the views come from its layout.
        this.appCompatDelegate = AppCompatDelegate.create(this, this);
        this.appCompatDelegate.onCreate(savedInstanceState);
        this.appCompatDelegate.setContentView(R.layout.activity_youtube_video_payer);
        this.mPlayerView = (YouTubePlayerView) findViewById(R.id.youtube_payer_view);
        initToolbar();
        // Reads the system auto-rotate setting; a missing value counts as off.
        this.mAutoRotation = Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1;
        this.mPlayerView.initialize(GOOGLE_API_KEY, this);
        // Must be read before setLandscapeOrientation below zeroes the margins, otherwise portrait
        // would later restore 0.
        this.videoPlayerMargin = ((RelativeLayout.LayoutParams) this.mPlayerView.getLayoutParams()).bottomMargin;
        if (getResources().getConfiguration().orientation == 2) {
            setLandscapeOrientation();
        }
    }

    /**
     * Only these two reasons reopen the video outside the player, through startVideo with a watch
     * URL; other errors are ignored.
     */
    public void onError(YouTubePlayer.ErrorReason reason) {
        if (YouTubePlayer.ErrorReason.BLOCKED_FOR_APP.equals(reason) || YouTubePlayer.ErrorReason.EMBEDDING_DISABLED.equals(reason)) {
            startVideo(this, Uri.parse("http://www.youtube.com/watch?v=" + this.mVideoId));
        }
    }

    /**
     * The player decides fullscreen; this only mirrors it in the layout and the requested
     * orientation.
     */
    public void onFullscreen(boolean isFullscreen) {
        if (isFullscreen) {
            setLandscapeOrientation();
        } else {
            setPortraitOrientation();
        }
    }

    /**
     * Recoverable errors show the library's dialog with request code 1, which onActivityResult
     * picks up. Other errors get a long toast (duration 1).
     */
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        if (error.isUserRecoverableError()) {
            error.getErrorDialog(this, 1).show();
        } else {
            Toast.makeText(this, String.format("There was an error initializing the YouTubePlayer (%1$s)", error.toString()), 1).show();
        }
    }

    /**
     * Keeps the player for onConfigurationChanged. 15 is 11 plus bit 4, which is set only when
     * auto-rotate is on. A restored player already holds its video, so loadVideo is skipped.
     */
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.mPlayer = player;
        player.setOnFullscreenListener(this);
        player.setPlayerStateChangeListener(this);
        if (this.mAutoRotation) {
            player.setFullscreenControlFlags(15);
        } else {
            player.setFullscreenControlFlags(11);
        }
        if (!wasRestored) {
            player.loadVideo(this.mVideoId);
        }
    }

    /**
     * 24 and 25 are the volume up and volume down keys. They step STREAM_MUSIC (3) by one and
     * return true, so the default handling does not also run. Other keys go to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 24) {
            ((AudioManager) getBaseContext().getSystemService("audio")).adjustStreamVolume(3, 1, 9);
            return true;
        } else if (keyCode != 25) {
            return super.onKeyDown(keyCode, event);
        } else {
            ((AudioManager) getBaseContext().getSystemService("audio")).adjustStreamVolume(3, -1, 9);
            return true;
        }
    }

    public void onLoaded(String videoId) {
    }

    public void onLoading() {
    }

    public void onSupportActionModeFinished(ActionMode mode) {
    }

    public void onSupportActionModeStarted(ActionMode mode) {
    }

    public void onVideoEnded() {
    }

    public void onVideoStarted() {
    }

    /**
     * Returning null lets the delegate start its own default action mode.
     */
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }
}
