/*
 * Shows a full-screen dialog hosting a Compose screen that lets the user add a loop, identified by
 * navigation arguments, to one of their playlists or create a new playlist. Each recomposition
 * collects the playlist view state and the shared user state, builds the click callbacks and
 * passes both states and all callbacks to AddToPlaylistScreen. Creating a playlist requires the
 * user to be both subscribed and signed in. After the view model reports a successful add, an
 * analytics event is logged and the dialog closes.
 */
package com.obsano.loopsbycdub.ui.playlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.ui.settings.signInSubscribeToast
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddToPlaylistFragment : Hilt_AddToPlaylistFragment() {
    /**
     * Scoped to the activity, so sign-in and subscription state is shared with other screens in
     * the same activity.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so playlist state lasts only as long as this dialog.
     */
    private val viewModel: PlaylistsViewModel by viewModels()
    val args: AddToPlaylistFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the dialog fill the screen, using a light theme with no action bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState makes the content recompose whenever either state flow emits.
                val viewState = viewModel.viewState.collectAsState().value
                val userState = userViewModel.userState.collectAsState().value

                // If either flag is false, a toast asks the user to sign in or subscribe instead
                // of opening the dialog.
                val onCreateClick = {
                    if (userState.isSubscribed && userState.isSignedIn) {
                        viewModel.onShowCreatePlaylistDialog()
                    } else {
                        signInSubscribeToast(requireContext(), "create a playlist")
                    }
                }
                val onCreatePlaylist = { title: String ->
                    viewModel.createNewPlayList(title = title)
                }
                // The view model calls onSuccess only after a successful add, so the event is
                // logged and the dialog dismissed only then.
                val onPlaylistClick = { playlist: RoomPlaylistModel ->
                    val onSuccess = {
                        AnalyticsLogger.logEvent(
                            AnalyticsLogger.addLoopToPlaylist, bundleOf(
                                "loop_name" to args.loopTitle,
                                "playlist_name" to playlist.title,
                                "num_loops" to playlist.loops.size
                            )
                        )
                        this@AddToPlaylistFragment.dismiss()
                    }
                    viewModel.addToPlayList(args.loopId, playlist, onSuccess)
                }
                // Passing false hides the create dialog that onCreateClick opens with the default
                // argument.
                val onCancelCreate = { viewModel.onShowCreatePlaylistDialog(false) }
                val onBack = { dismiss() }
                AddToPlaylistScreen(
                    viewState,
                    userState,
                    onCreateClick,
                    onCreatePlaylist,
                    onPlaylistClick,
                    onCancelCreate,
                    onBack
                )
            }
        }
    }
}
