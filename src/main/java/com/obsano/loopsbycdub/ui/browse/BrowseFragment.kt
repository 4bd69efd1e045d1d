/*
 * Hosts the loop browsing screen as Compose content inside a fragment. It reads state from one
 * view model scoped to this fragment and three scoped to the activity, and turns taps into
 * navigation, toasts, sign-in, a subscription dialog or store links. onCreate sets up the filter
 * model and the action bar. onCreateView builds the ComposeView and then watches the remote
 * config: complete search credentials are passed to the browse view model, while missing keys make
 * the config view model load again, so the observer runs once more when new values arrive. Play
 * taps branch on subscription, sign-in, an active download, the downloaded ids and the free-loop
 * id list.
 */
package com.obsano.loopsbycdub.ui.browse

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import androidx.paging.compose.collectAsLazyPagingItems
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.model.AlgoliaLoop
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.model.idsFreeLoops
import com.obsano.loopsbycdub.ui.myloops.SyncViewModel
import com.obsano.loopsbycdub.ui.settings.SubscriptionFragment
import com.obsano.loopsbycdub.ui.settings.launchExternal
import com.obsano.loopsbycdub.ui.theme.ThemeSettingsModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.json.Json
import org.json.JSONArray

/**
 * Hilt injects the view model factories, and the class extends the generated Hilt base class
 * rather than Fragment directly.
 */
@AndroidEntryPoint
class BrowseFragment : Hilt_BrowseFragment() {

    /**
     * Log tag used when the short search strings in the config can't be parsed.
     */
    val TAG = "BrowseFragment"

    /**
     * The browse view model lives as long as this fragment, while the user, config and sync view
     * models below are shared with the host activity and outlive this fragment's views.
     */
    internal val viewModel: BrowseViewModel by viewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    private val configViewModel: ConfigViewModel by activityViewModels()
    private val syncViewModel: SyncViewModel by activityViewModels()

    companion object {
        // Returns a new fragment with no arguments set.
        fun newInstance() = BrowseFragment()
    }

    /**
     * requireContext and requireActivity are valid here because onCreate runs after attach, and
     * the casts to MainActivity throw if another activity hosts this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoopFiltersModel.with(requireContext())

        (requireActivity() as MainActivity).setCustomAppBarTitle("Browse Loops")
        // The up indicator is replaced by a slider icon and shown; this step is skipped when the
        // activity has no support action bar.
        val actionBar = (requireActivity() as MainActivity).getSupportActionBar()
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.white_slider_24dp)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each collected value below is state, so a new emission from any source recomposes the
        // screen and rebuilds the click lambdas with fresh values.
        val view = ComposeView(requireContext()).apply {
            setContent {
                val browseState by viewModel.viewState.collectAsState()
                // observeAsState on LiveData yields null until the first value, which is why
                // downloadedLoopIds is null-checked in every handler.
                val syncState by syncViewModel.syncState.observeAsState()
                val browseFlow = viewModel.browseFlow.collectAsLazyPagingItems()
                // A list copy taken at composition time; the click handlers check this snapshot,
                // not the live collection.
                val activeDownloads = viewModel.mutableActiveDownloads.toList()
                val downloadedLoopIds by viewModel.downloadedLoopIds.observeAsState()
                val userState by userViewModel.userState.collectAsState()
                // The connection flow has no current value of its own, so the observer's present
                // state is shown until the first emission.
                val networkStatus by userViewModel.connectivityObserver.connectionState.collectAsState(
                    initial = userViewModel.connectivityObserver.currentConnectionState
                )
                // Collection pauses while the lifecycle is below STARTED, so messages aren't
                // consumed while the screen is hidden.
                val snackbarMessages by viewModel.snackbarMessages.collectAsStateWithLifecycle()

                // Empty defaults keep the rows blank until the flows first emit; the third default
                // is an empty label paired with an empty list.
                val newLoops by viewModel.newLoopsFlow.collectAsState(emptyList())
                val mostPlayed by viewModel.mostPlayedFlow.collectAsState(emptyList())
                val popularLabelledLoop by viewModel.otherLoopFlow.collectAsState("" to emptyList())

                val themeMode by ThemeSettingsModel.themeMode.collectAsState()

                BrowseScreen(
                    viewState = browseState,
                    fbFlow = browseFlow,
                    activeDownloads = activeDownloads ?: emptyList(),
                    downloadedIds = downloadedLoopIds ?: emptyList(),
                    userState = userState,
                    syncState = syncState,
                    connectionState = networkStatus,
                    themeMode = themeMode,
                    snackbarMessages = snackbarMessages,
                    newLoops = newLoops,
                    mostPlayedLoops = mostPlayed,
                    otherLoops = popularLabelledLoop,
                    onSearch = { text -> viewModel.pagedSearchDebounced(text) },
                    onPlayClicked = { loop ->
                        if (userState.isSubscribed && userState.isSignedIn) {
                            //download exists
                            if (activeDownloads.contains(loop.id)) {
                                // A loop that is still downloading is only reported, never opened
                                // or added again.
                                Toast.makeText(requireContext(), "Download in progress", Toast.LENGTH_SHORT).show()
                            } else if (downloadedLoopIds != null && downloadedLoopIds!!.contains(loop.id)) { //audio files downloaded
                                // A subscribed, signed-in user with the audio already on the
                                // device opens the player with a one-item id array, start index 0
                                // and the current subscription flag.
                                val action =
                                    BrowseFragmentDirections.actionNavigationBrowseToPlayerActivity(
                                        arrayOf(loop.id),
                                        0,
                                        userViewModel.subscribed,
                                    )
                                // Safe calls mean nothing happens if the view or its nav
                                // controller is null when the tap arrives.
                                view?.findNavController()?.navigate(action)
                            } else { //no downloaded
                                //add to My Loops
                                viewModel.addLoopToMyLoopsAwait(loop.toLoopModel().id) { addSuccess ->
                                    if (addSuccess) {
                                        // The callback's thread isn't assumed, so the toast is
                                        // posted to the main looper.
                                        val mainHandler = Handler(Looper.getMainLooper())
                                        mainHandler.post {
                                            Toast.makeText(requireContext(), "Loop added", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            }
                        } else if (!userState.isSubscribed || !userState.isSignedIn) {
                            if (activeDownloads.contains(loop.id)) {
                                Toast.makeText(requireContext(), "Download in progress", Toast.LENGTH_SHORT).show()
                            } else if (idsFreeLoops.contains(loop.id) && downloadedLoopIds != null && downloadedLoopIds!!.contains(loop.id)) {
                                val action =
                                    BrowseFragmentDirections.actionNavigationBrowseToPlayerActivity(
                                        arrayOf(loop.id),
                                        0,
                                        userViewModel.subscribed,
                                    )
                                view?.findNavController()?.navigate(action)
                            } else if (idsFreeLoops.contains(loop.id) && downloadedLoopIds != null && !downloadedLoopIds!!.contains(loop.id)) {
                                viewModel.addLoopToMyLoopsAwait(loop.toLoopModel().id) { addSuccess ->
                                    if (addSuccess) {
                                        val mainHandler = Handler(Looper.getMainLooper())
                                        mainHandler.post {
                                            Toast.makeText(requireContext(), "Loop added", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            } else {
                                // A missing subscription is prompted first, so a user who is
                                // neither subscribed nor signed in sees only the subscription
                                // dialog.
                                if (!userState.isSubscribed) {
                                    val subAlert = SubscriptionFragment()
                                    subAlert.show(childFragmentManager, "SubscriptionFragment")
                                } else if (!userState.isSignedIn) {
                                    (requireActivity() as MainActivity).signIn()
                                }
                            }
                        }
                    },
                    onPlayListClicked = { loop ->
                        if (downloadedLoopIds != null && downloadedLoopIds!!.contains(loop.id)) {
                            // Adding a downloaded loop to a playlist requires sign-in; otherwise
                            // the sign-in flow starts instead.
                            if (!userState.isSignedIn) {
                                //show login
                                (requireActivity() as MainActivity).signIn()
                            } else {
                                val action = BrowseFragmentDirections.actionNavigationBrowseToAddToPlaylistFragment(
                                    loop.id,
                                    loop.title
                                )
                                view?.findNavController()?.navigate(action)
                            }
                        } else {
                            // Loops that aren't downloaded open a preview, passed as a JSON string
                            // built from the loop's AlgoliaLoop form.
                            val action = BrowseFragmentDirections.actionNavigationBrowseToPreviewActivity(
                                Json.encodeToString(
                                    AlgoliaLoop.serializer(),
                                    loop.toAlgoliaLoop()
                                )
                            )
                            view?.findNavController()?.navigate(action)
                        }
                    },
                    onCategoryClicked = viewModel::onCategoryClicked,
                    snackbarShown = viewModel::snackbarShown,
                    onCloseFilterSheet = {
                        viewModel.showFilterBottomSheet(false)
                    },
                    onResetCategories = {
                        viewModel.showFilterBottomSheet(false)
                        viewModel.resetFilters()
                    },
                    onSortChanged = viewModel::onSortChanged,
                    onSJAdClicked = {
                        val context = requireContext()
                        val scaleJunkiePackageName = "com.example.scalejunkie"
                        val playStoreUrl = "http://play.google.com/store/apps/details?id=$scaleJunkiePackageName"

                        launchExternal(context, playStoreUrl)

                    },
                    onWTPClicked = {
                        val context = requireContext()
                        val whoopTriggerzPackageName = "com.example.whooptriggerz"
                        val playStoreUrl = "http://play.google.com/store/apps/details?id=$whoopTriggerzPackageName"

                        launchExternal(context, playStoreUrl)
                    },
                    onCDNAdClicked = {
                        val context = requireContext()
                        val cdubNetworkPackageName = "com.example.network"
                        val playStoreUrl = "https://play.google.com/store/apps/details?id=$cdubNetworkPackageName&hl=en_US"

                        launchExternal(context, playStoreUrl)
                    },
                    onShowFilterSheet = {
                        viewModel.showFilterBottomSheet()
                    },
                    onSettingsClicked = {
                        (requireActivity() as MainActivity).showSettings()
                    },
                    onSigninClicked = {
                        (requireActivity() as MainActivity).signIn()
                    },
                )

                // The effect restarts whenever userState changes and emits its signedIn value;
                // emit suspends, which is why it runs in a coroutine.
                LaunchedEffect(userState) {
                    viewModel.signInFlow.emit(userState.signedIn)
                }
            }
        }

        // Bound to the view lifecycle, the observer stops when the view is destroyed and receives
        // the current config once it starts.
        configViewModel.configs.observe(viewLifecycleOwner) { cfg ->
            if (!cfg.containsKey("Algolia_appID") || !cfg.containsKey("Algolia_APIKey") || !cfg.containsKey("Algolia_indexRoot")) {
                configViewModel.loadConfig()
            } else {
                viewModel.setAlgoliaConfig(
                    cfg["Algolia_appID"]!!,
                    cfg["Algolia_APIKey"]!!,
                    cfg["Algolia_indexRoot"]!!
                )
                subscribeUI()
            }

            // Checked separately from the search keys, so the short strings are applied even while
            // a reload is pending.
            if(cfg.containsKey("shortSearchStrings")) {
                try {
                    // The value is cast to String and parsed as a JSON array; a non-string value,
                    // bad JSON or a non-string element throws and is only logged, leaving the view
                    // model's allowed list unchanged.
                    val searchItems = JSONArray(cfg["shortSearchStrings"] as String).toListOfStrings()
                    viewModel.setAllowedShortSearchStrings(searchItems)
                } catch (ex : Exception) {
                    Log.d(TAG, "Could not convert configured short search strings")
                }
            }
        }

        return view
    }

    /**
     * Declared as a member extension, so it is usable only inside this fragment; for example,
     * ["ab","c"] becomes a list of "ab" and "c".
     */
    fun JSONArray.toListOfStrings(): List<String> {
        val list = mutableListOf<String>()
        for (i in 0 until this.length()) {
            // Each element is cast to String, so a number or object in the array throws a
            // ClassCastException.
            list.add(this[i] as String)
        }
        return list
    }

    fun subscribeUI() {
    }
}
