/*
 * Shows the My Loops screen inside a ComposeView. It reads state from a view model scoped to this
 * screen, from user and sync view models shared with the activity, and from the theme model, then
 * passes it all to MyLoopsScreen with callbacks. Play taps go to the player, a subscription sheet
 * or sign-in, depending on whether the loop is free and on the user's subscription and sign-in
 * state. A LaunchedEffect handles the first loaded state: it either switches to the Browse tab or
 * opens the player right away, then calls hasLaunched.
 */
package com.obsano.loopsbycdub.ui.myloops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.ui.settings.SubscriptionFragment
import com.obsano.loopsbycdub.ui.settings.signInSubscribeToast
import com.obsano.loopsbycdub.ui.theme.ThemeSettingsModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyLoopsFragment : Hilt_MyLoopsFragment() {

    /**
     * Scoped to this fragment. The user and sync view models below come from the activity, so
     * other screens share them.
     */
    internal val viewModel: MyLoopsViewModel by viewModels()

    internal val userViewModel: UserViewModel by activityViewModels()

    private val syncViewModel: SyncViewModel by activityViewModels()

    /**
     * The optional loopId argument is read only on first launch, to pick which loop the player
     * starts at.
     */
    val args: MyLoopsFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so it happens before onCreateView builds the composed UI.
        UserPrefModel.with(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // Each collectAsState value makes the content recompose when its source emits. The
            // callbacks below therefore capture the latest state and userState.
            val state = viewModel.viewState.collectAsState().value
            val userState = userViewModel.userState.collectAsState().value
            val syncState = syncViewModel.syncState.observeAsState().value
            val themeMode = ThemeSettingsModel.themeMode.collectAsState().value
            // The current connection state is the initial value, so the first frame reflects real
            // connectivity instead of a placeholder.
            val isOnline = userViewModel.connectivityObserver.connectionState
                .collectAsState(initial = userViewModel.connectivityObserver.currentConnectionState).value

            MyLoopsScreen(
                viewState = state,
                userState = userState,
                syncState = syncState,
                themeMode = themeMode,
                connectionState = isOnline,
                onSearch = { text -> viewModel.onSearchChange(text) },
                onPlayClicked = { loop ->
                    when {
                        loop.isFreeLoop() -> {
                            // A signed-out user playing a free loop gets a queue holding only that
                            // loop, at index 0. A signed-in user gets the whole list, starting at
                            // the tapped loop.
                            if (!userState.isSignedIn) {
                                val action = MyLoopsFragmentDirections.actionNavigationMyLoopsToPlayerActivity(
                                    listOf(loop.id).toTypedArray(),
                                    0,
                                    userViewModel.subscribed
                                )
                                // Navigation is skipped if the fragment's view no longer exists.
                                view?.findNavController()?.navigate(action)
                            } else {
                                val action = MyLoopsFragmentDirections.actionNavigationMyLoopsToPlayerActivity(
                                    state.myLoopIds()?.toTypedArray() ?: emptyArray(),
                                    state.indexOf(loop),
                                    userViewModel.subscribed
                                )
                                view?.findNavController()?.navigate(action)
                            }
                        }
                        // This check comes before the sign-in check. An unsubscribed user who is
                        // also signed out sees the subscription sheet, not the sign-in prompt.
                        !userState.isSubscribed -> {
                            val sheet = SubscriptionFragment()
                            sheet.show(childFragmentManager, "SubscriptionFragment")
                        }
                        !userState.isSignedIn -> {
                            (requireActivity() as MainActivity).signIn()
                        }
                        else -> {
                            val action = MyLoopsFragmentDirections.actionNavigationMyLoopsToPlayerActivity(
                                state.myLoopIds()?.toTypedArray() ?: emptyArray(),
                                state.indexOf(loop),
                                userViewModel.subscribed
                            )
                            view?.findNavController()?.navigate(action)
                        }
                    }
                },
                onPlayListClicked = { loop ->
                    val action = MyLoopsFragmentDirections.actionNavigationMyLoopsToAddToPlaylistFragment(
                        loop.id,
                        loop.title
                    )
                    view?.findNavController()?.navigate(action)
                },
                onDeleteClicked = { viewModel.onDeleteClicked(it) },
                onClearDeleteDialog = { viewModel.onClearDeleteDialog() },
                onRemove = { viewModel.remove() },
                onRenameClicked = { viewModel.onRenameClicked(it) },
                onClearDialog = { viewModel.onClearDialog() },
                onRenameLoop = { loop, name ->
                    lifecycleScope.launch { viewModel.rename(loop, name) }
                },
                onBrowseClicked = {
                    (requireActivity() as MainActivity).changeTab(R.id.navigation_browse)
                },
                onSettingsClicked = {
                    (requireActivity() as MainActivity).showSettings()
                },
                onSyncClicked = {
                    if (userViewModel.subscribed && userState.isSignedIn) {
                        syncViewModel.requestCloudSync()
                    } else {
                        signInSubscribeToast(requireContext(), "sync with the cloud")
                    }
                },
                onShowSortSheet = { viewModel.showSortBottomSheet() },
                onCloseSortSheet = { viewModel.showSortBottomSheet(false) },
                onSortChanged = { tab -> viewModel.onSortChanged(tab) },
                onResetSort = { viewModel.resetSort() }
            )

            val loopList = state.myLoopIds()
            // Re-runs when the user state, the sync state or the id list changes. The body acts
            // only when the state is loaded.
            LaunchedEffect(userState, syncState, loopList) {
                val loadedState = state.loadedOrNull()
                if (loadedState != null) {
                    when {
                        // First launch with nothing synced and no saved loops sends the user to
                        // the Browse tab.
                        loadedState.justLaunched && syncState.isNullOrEmpty() && loadedState.loopList.isEmpty() -> {
                            (requireActivity() as MainActivity).changeTab(R.id.navigation_browse)
                        }
                        // First launch for a signed-in subscriber with nothing synced opens the
                        // player straight away. Example: loopId "b" with loops [a, b, c] gives
                        // index 1. An id that isn't found makes indexOfFirst return -1, takeIf
                        // turns that into null, and the index falls back to 0.
                        loadedState.justLaunched && userState.isSignedIn && userState.isSubscribed && syncState.isNullOrEmpty() -> {
                            // Start at the loop passed in the arguments, or at the first loop
                            val indexOfLoop = args.loopId?.let { selectedId ->
                                loadedState.loopList.indexOfFirst { it.id == selectedId }.takeIf { it >= 0 }
                            } ?: 0
                            val action = MyLoopsFragmentDirections.actionNavigationMyLoopsToPlayerActivity(
                                loadedState.myLoopIds().toTypedArray(),
                                indexOfLoop,
                                userViewModel.subscribed
                            )
                            view?.findNavController()?.navigate(action)
                        }
                    }
                    // Called after the when on every run with a loaded state, even when neither
                    // branch matched.
                    viewModel.hasLaunched()
                }
            }
        }
        return composeView
    }

    private fun setTitle(state: MyLoopsState) {
        // Only a Loaded state shows a count, so three loops give "My Loops (3)". Any other state
        // shows the plain title.
        if (state is MyLoopsState.Loaded) (requireActivity() as MainActivity).setCustomAppBarTitle("My Loops (${state.loopList.size})")
        else (requireActivity() as MainActivity).setCustomAppBarTitle("My Loops")
    }
}
