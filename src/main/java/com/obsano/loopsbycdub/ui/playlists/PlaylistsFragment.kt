/*
 * Shows the playlists screen as Compose UI inside a fragment. It collects the playlists view
 * state, the user state and the theme mode, and hands them to PlayListsScreen along with
 * callbacks. Dialog flags live in PlaylistsViewModel: click callbacks open the create, rename or
 * delete dialogs, clear callbacks close them, and confirm callbacks perform the action. Opening
 * those dialogs requires a signed-in, subscribed user; otherwise signInSubscribeToast is called
 * instead.
 */
package com.obsano.loopsbycdub.ui.playlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.ui.settings.signInSubscribeToast
import com.obsano.loopsbycdub.ui.theme.ThemeSettingsModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlaylistsFragment : Hilt_PlaylistsFragment() {


	internal val viewModel: PlaylistsViewModel by viewModels()
	/**
	 * activityViewModels shares this UserViewModel instance with the host activity, so sign-in or
	 * subscription changes made elsewhere show up here.
	 */
	private val userViewModel: UserViewModel by activityViewModels()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			setContent {
				// collectAsState recomposes the screen whenever a flow emits, and the callbacks
				// below read the userState captured at the latest composition.
				val uiState = viewModel.viewState.collectAsState().value
				val userState = userViewModel.userState.collectAsState().value
				val themeMode = ThemeSettingsModel.themeMode.collectAsState().value

				PlayListsScreen(
					viewState = uiState,
					userState = userState,
					themeMode = themeMode,
					onCreatePlaylistClicked = {
						if (userState.isSubscribed && userState.isSignedIn) {
							viewModel.onShowCreatePlaylistDialog()
						} else {
							signInSubscribeToast(requireContext(), "create a playlist")
						}
					},
					onPlayListClicked = { playlist ->
						view?.findNavController()?.navigate(
							PlaylistsFragmentDirections.actionNavigationPlaylistsToPlaylistLoopsFragment(playlist.id)
						)
					},
					onClearCreatePlaylist = { viewModel.onShowCreatePlaylistDialog(false) },
					onCreatePlaylist = { title ->
						viewModel.createNewPlayList(title = title)
					},
					onDeleteClicked = { playlist ->
						if (userState.isSubscribed && userState.isSignedIn) {
							viewModel.onDeletePlaylistlicked(playlist)
						} else {
							signInSubscribeToast(requireContext(), "delete a playlist")
						}
					},
					onDeletePlaylist = { playlist ->
						lifecycleScope.launch {
							// Delete confirmation checks the captured subscription state again
							// before deleting, and passes an empty completion callback.
							if (userState.isSubscribed && userState.isSignedIn) {
								viewModel.deletePlayList(playlist) { }
							} else {
								signInSubscribeToast(requireContext(), "delete a playlist")
							}
						}
					},
					onClearDeleteDialog = { viewModel.onClearDeleteDialog() },
					onRenameClicked = { playlist ->
						if (userState.isSubscribed && userState.isSignedIn) {
							viewModel.onRenameClicked(playlist)
						} else {
							signInSubscribeToast(requireContext(), "rename a playlist")
						}
					},
					onClearRenameDialog = { viewModel.onClearRenameDialog() },
					onRenamePlaylist = { playlist, name ->
						lifecycleScope.launch {
							// Runs in lifecycleScope, so the coroutine is cancelled once the
							// fragment's lifecycle is destroyed.
							viewModel.renamePlaylist(playlist, name) { }
						}
					},
					onSettingsClicked = { (requireActivity() as MainActivity).showSettings() }
				)
			}
		}
	}
}
