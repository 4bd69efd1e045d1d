/*
 * Hosts the videos screen in a ComposeView and wires its callbacks to a fragment-scoped
 * VideosViewModel and the activity-shared UserViewModel. onCreate sets up VideoFiltersModel and
 * the MainActivity toolbar. filterVideos pushes the stored filter choices into the view model
 * before the view is built and whenever the filter sheet closes or resets. Playing a video
 * launches FullScreenVideoActivity for a result, and onActivityResult hands the returned id and
 * playback position back to the view model.
 */
package com.obsano.loopsbycdub.ui.videos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.model.VideoFilterCategory
import com.obsano.loopsbycdub.model.VideoFilterCategoryState
import com.obsano.loopsbycdub.model.VideoFiltersModel
import com.obsano.loopsbycdub.ui.settings.signInSubscribeToast
import com.obsano.loopsbycdub.ui.theme.ThemeSettingsModel
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VideosFragment : Hilt_VideosFragment() {

    private val viewModel: VideosViewModel by viewModels()
    /**
     * Activity-scoped, so sign-in and subscription state is shared with the host activity rather
     * than owned by this fragment.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    companion object {
        fun newInstance(): VideosFragment {
            return VideosFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onCreateView calls filterVideos, which reads
        // VideoFiltersModel.isEnabled.
        VideoFiltersModel.with(requireContext())
        (requireActivity() as MainActivity).apply {
            // The cast above throws if the host activity is not a MainActivity.
            setCustomAppBarTitle("Videos")
            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.white_slider_24dp)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applies the stored filter selection each time the view is rebuilt, so the list matches
        // the filter sheet.
        filterVideos()
        return ComposeView(requireContext()).apply {
            setContent {
                val videosState = viewModel.viewState.collectAsState().value
                val userState = userViewModel.userState.collectAsState().value
                // Seeding collectAsState with currentConnectionState means the first frame shows
                // the real connection state instead of an arbitrary default.
                val connectionState = userViewModel.connectivityObserver.connectionState
                    .collectAsState(userViewModel.connectivityObserver.currentConnectionState).value
                val themeMode = ThemeSettingsModel.themeMode.collectAsState().value

                VideosScreen(
                    viewState = videosState,
                    userState = userState,
                    connectionState = connectionState,
                    themeMode = themeMode,
                    onPlayClicked = { videoModel ->
                        val intent = Intent(requireContext(), FullScreenVideoActivity::class.java)
                        val url = if (userState.isSubscribed && userState.isSignedIn) {
                            // The full video plays only when the user is both subscribed and
                            // signed in; everyone else gets urlPreview.
                            videoModel.url
                        } else {
                            videoModel.urlPreview
                        }
                        if (videoModel.isFavorite == true && url == videoModel.url) {
                            // Play from where the user left off when watching a favorite video
                            intent.putExtra("id", videoModel.id)
                            // A resume position is sent only when a favorite plays its full URL.
                            // For example, a favorite opened while signed out plays urlPreview
                            // without an id, so onActivityResult stores no position. A null
                            // position starts at 0.
                            intent.putExtra("currentPosition", videoModel.currentPosition ?: 0)
                        }
                        intent.putExtra("url", url)
                        // Named, since ComposeView (the receiver here) has a hidden method of that name.
                        this@VideosFragment.startActivityForResult(intent, VIDEOPLAYERREQUEST)
                        AnalyticsLogger.logEvent(
                            AnalyticsLogger.videoPlayed,
                            bundleOf(AnalyticsLogger.videoId to videoModel.id)
                        )
                    },
                    onCloseFilterSheet = {
                        viewModel.showFilterBottomSheet(false)
                        filterVideos()
                        viewModel.logAnalyticsFilterVideos()
                    },
                    onResetCategories = {
                        viewModel.showFilterBottomSheet(false)
                        viewModel.resetFilters()
                        filterVideos()
                    },
                    onFavoriteClicked = { videoModel ->
                        if (userState.isSubscribed && userState.isSignedIn) {
                            // Toggles the favorite: an already favorited video is removed, and any
                            // other video is added.
                            if (videoModel.isFavorite == true) {
                                viewModel.removeFromMyVideos(videoModel)
                            } else {
                                viewModel.addVideoToMyVideos(videoModel)
                            }
                        } else {
                            // Users who are not signed in, or not subscribed, get a toast instead
                            // of a change.
                            signInSubscribeToast(requireContext(), "favorite a video")
                        }
                    },
                    onRefresh = { viewModel.resetVideos() },
                    onShowFilterSheet = { viewModel.showFilterBottomSheet() },
                    onSettingsClicked = { (requireActivity() as MainActivity).showSettings() },
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The position is saved only for this fragment's player request, an OK result, and an id
        // extra. The id extra is present only when the launch included one for a favorite.
        if ((requestCode == VIDEOPLAYERREQUEST) && (resultCode == Activity.RESULT_OK) &&
            (data?.hasExtra("id") == true)
        ) {
            // A missing currentPosition extra is stored as 0.
            data.getStringExtra("id")?.let { videoId ->
                viewModel.updateCurrentPosition(
                    videoId,
                    data.getIntExtra("currentPosition", 0)
                )
            }
        }
    }

    /**
     * Filter the model on the selected filters
     */
    fun filterVideos() {
        // Builds one state per VideoFilterCategory entry, in enum order, each carrying its stored
        // enabled flag.
        val categories = VideoFilterCategory.entries.map { category ->
            VideoFilterCategoryState(category, VideoFiltersModel.isEnabled(category))
        }
        viewModel.filterVideos(categories)
    }

    /**
     * The request code that matches the player's result in onActivityResult to the launch in
     * onPlayClicked.
     */
    private val VIDEOPLAYERREQUEST: Int = 303
}
