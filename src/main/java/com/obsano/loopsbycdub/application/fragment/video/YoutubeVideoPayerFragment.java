/*
 * Plays one YouTube video with the YouTube Android Player API. onCreate reads the video code and
 * name from the arguments, and onCreateView inflates a YouTubePlayerView and starts its
 * initialization. On success the video is loaded in the chromeless style. On failure the library's
 * recovery dialog is shown for user-recoverable errors and a toast otherwise; returning from that
 * dialog runs initialization again.
 */
package com.obsano.loopsbycdub.application.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.YoutubeVideoPayerActivity;
import com.obsano.loopsbycdub.application.activity.implementation.ToolbarTitleManager;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class YoutubeVideoPayerFragment extends Fragment implements YouTubePlayer.OnInitializedListener {
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Request code given to the recovery dialog; onActivityResult matches it to start
     * initialization again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private String youtubeVideoCode;
    private String videoName;
    private YouTubePlayerView youTubePlayerView;

    private void initYoutubePlayerView() {
        youTubePlayerView.initialize(API_KEY, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried for this request code whatever the result code is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            initYoutubePlayerView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, the video code and name both stay null.
        if (arguments != null) {
            youtubeVideoCode = arguments.getString(YoutubeVideoPayerActivity.YOUTUBE_VIDEO_CODE);
            videoName = arguments.getString(YoutubeVideoPayerActivity.VIDEO_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.youtube_video_payer_fragment, container, false);
        youTubePlayerView = (YouTubePlayerView) view.findViewById(R.id.youtube_view);
        initYoutubePlayerView();
        return view;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(getActivity(), RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The error_player string is used as a format pattern that receives the failure
            // reason's text.
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
            YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its earlier video and position, so the video is loaded only on a
        // fresh initialization.
        if (!wasRestored) {
            player.loadVideo(youtubeVideoCode);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarTitleManager) getActivity()).setTitle(videoName);
    }
}
