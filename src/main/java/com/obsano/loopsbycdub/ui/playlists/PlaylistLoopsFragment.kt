/*
 * Shows the loops of one playlist in a full-screen style and connects the screen's callbacks to
 * PlaylistLoopsViewModel and the activity-scoped UserViewModel. onCreateView builds a ComposeView
 * whose content collects both view models' state and passes it, with the callbacks, to
 * PlaylistLoopsScreen. After the view is built, the playlist named by the navigation argument
 * starts loading. Editing, deleting a playlist and removing a loop from it require the user to be
 * both subscribed and signed in; otherwise a toast asks them to sign in or subscribe. Saving
 * dismisses the screen once the view model invokes its completion callback.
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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.model.PlayListLoop
import com.obsano.loopsbycdub.ui.settings.signInSubscribeToast
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlaylistLoopsFragment : Hilt_PlaylistLoopsFragment() {

    private val viewModel by viewModels<PlaylistLoopsViewModel>()
    /**
     * activityViewModels shares one UserViewModel instance with the host activity, so subscription
     * and sign-in state match what other screens of that activity see.
     */
    private val userViewModel by activityViewModels<UserViewModel>()

    val args: PlaylistLoopsFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a light, full-screen theme with no action bar; it is applied in onCreate, before
        // any view is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also {
            it.setContent {
                // collectAsState recomposes this content whenever either flow emits, so every
                // callback below is rebuilt and captures the latest viewState and userState.
                val viewState = viewModel.viewState.collectAsState().value
                val userState = userViewModel.userState.collectAsState().value
                val onPlayClicked = fun(position: Int) {
                    // Taps are ignored unless the list is loaded and not in edit mode. The
                    // position indexes the ordered loop ids: tapping the third row of loops a, b,
                    // c passes ids [a, b, c] and position 2, so playback starts at c.
                    if (viewState is PlaylistLoopsState.Loaded && !viewState.editMode) {
                        val loops = viewState.loops.map { it.loop.id }
                        val action =
                            PlaylistLoopsFragmentDirections.actionPlaylistLoopsFragmentToPlayerActivity(
                                loops.toTypedArray(),
                                position,
                                userViewModel.subscribed
                            )
                        (requireActivity() as MainActivity)
                            .findNavController(R.id.nav_host_fragment_activity_main)
                            ?.navigate(action)
                        // Records how many loops the played playlist holds.
                        AnalyticsLogger.logEvent(
                            AnalyticsLogger.playlistLoopsCount,
                            bundleOf(
                                Pair(
                                    AnalyticsLogger.numPlaylistLoops,
                                    loops.size
                                )
                            )
                        )
                    }
                }

                val onEditClicked = {
                    if (userState.isSubscribed && userState.isSignedIn) {
                        viewModel.toggleEditMode()
                    } else {
                        signInSubscribeToast(requireContext(), "edit a playlist")
                    }
                }

                val onDeletePlaylistLoop = { position: Int, playListLoop: PlayListLoop ->
                    if (userState.isSubscribed && userState.isSignedIn) {
                        viewModel.onDeletePlaylistLoopClicked(position, playListLoop)
                    } else {
                        signInSubscribeToast(requireContext(), "delete a playlist")
                    }
                }

                val onDeleteLoop: (Int) -> Unit = { position: Int ->
                    lifecycleScope.launch {
                        // The check runs inside the coroutine but uses the userState captured when
                        // this lambda was built during the last recomposition.
                        if (userState.isSubscribed && userState.isSignedIn) {
                            // An empty completion callback is passed, so nothing further happens
                            // here after the loop is removed.
                            viewModel.deletePlaylistLoop(position) {}
                        } else {
                            signInSubscribeToast(requireContext(), "delete a loop from a playlist")
                        }
                    }
                }

                val onClearDeleteDialog = {
                    viewModel.onClearDeleteDialog()
                }

                val onMyLoopsClicked = {
                    (requireActivity() as MainActivity).changeTab(R.id.navigation_my_loops)
                }

                val onReorder = { from: Int, to: Int ->
                    viewModel.reorderPlaylistLoops(from, to)
                }

                val onSave = {
                    viewModel.savePlaylistLoops {
                        // The screen closes only when the view model calls this back, so it stays
                        // open until the save step invokes the callback.
                        dismiss()
                    }
                }

                PlaylistLoopsScreen(
                    viewState,
                    userState,
                    onPlayClicked,
                    onEditClicked,
                    onDeletePlaylistLoop,
                    onDeleteLoop,
                    onClearDeleteDialog,
                    {},
                    onMyLoopsClicked,
                    onReorder,
                    onSave,
                )
            }
        }.also {
            // The load runs on the IO dispatcher and starts every time the view is created, so
            // recreating the view loads the playlist again.
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.getPlaylistLoops(args.playlistId)
            }
        }
    }
}
