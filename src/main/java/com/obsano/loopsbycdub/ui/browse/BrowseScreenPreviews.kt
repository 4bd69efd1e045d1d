/*
 * Composable previews and fixed sample data for the browse screen. BrowseFilterPreview draws the
 * filter bottom sheet in the dark theme, and BrowsePreview draws the whole screen in the light
 * theme, fed by paging items collected from an in-memory flow. The three any functions build one
 * sample loop each: a search hit, a UI state and a database record. All three share the same
 * title, artist, file URL, sound map, 100 BPM and 4/4 time signature.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.algolia.search.model.ObjectID
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.AlgoliaLoop
import com.obsano.loopsbycdub.model.FirebaseLoopModel
import com.obsano.loopsbycdub.model.FirebaseTimeSignature
import com.obsano.loopsbycdub.model.TimeSignature
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState
import com.google.firebase.Timestamp
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The opt-in is required because SheetState and rememberModalBottomSheetState are experimental
 * Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun BrowseFilterPreview(): Unit {
  // With skipPartiallyExpanded set to true, the sheet has no half-open stop and opens straight to
  // full height.
  var bottomSheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  LoopsTheme(themeMode = ThemeMode.DARK) {
    FilterBottomSheet(
      state = BrowseState(),
      bottomSheetState = bottomSheetState,
      setSort = {},
      applyFilter = {},
      dismissFilter = {}
    )
  }
}

@Composable
public fun BrowsePreview(): Unit {
  // Calling copy with one positional argument replaces loopId, the first constructor property, so
  // these entries get ids 5 and 6 and keep every other sample value.
  MutableStateFlow(
    PagingData.from(listOf(anyBrowseLoopState().copy("5"), anyBrowseLoopState().copy("6")))
  ).collectAsLazyPagingItems()
  // Paging items whose every load failed
  var items1: LazyPagingItems<BrowseLoopState> = MutableStateFlow(
    PagingData.from(
      emptyList<BrowseLoopState>(),
      LoadStates(
        LoadState.Error(Throwable("refresh")),
        LoadState.Error(Throwable("prepend")),
        LoadState.Error(Throwable("append"))
      )
    )
  ).collectAsLazyPagingItems()
  // The screen shows the Discover category with query bbb, a signed-out user on a monthly plan and
  // no tutorial tip, while every browse page load reports an error.
  BrowseScreen(
    state = BrowseState(category = BrowseCategory.Discover, searchQuery = "bbb"),
    browseItems = items1,
    recentSearches = emptyList(),
    recentlyPlayed = listOf("1"),
    user = UserState(SignInState.SignedOut, SubscriptionState.Monthly),
    currentTutorialTip = null,
    connectionState = ConnectionState.Available,
    themeMode = ThemeMode.LIGHT,
    discoverRecentlyPlayed = emptyList(),
    discoverMostPlayedLoops = listOf(anyBrowseLoopState(), anyBrowseLoopState().copy("3")),
    discoverNewestLoops = listOf(anyBrowseLoopState(), anyBrowseLoopState().copy("2")),
    discoverSimilarArtistLoops = Pair("Someone", listOf(anyBrowseLoopState())),
    search = {},
    openSearch = {},
    toggleFavorites = {},
    setBrowseCategory = {},
    setArtistSearch = {},
    showFilterSheet = {},
    hideFilterSheet = {},
    setSort = {},
    applyFilters = {},
    dismissFilters = {},
    refreshSearch = {},
    signIn = {},
    startTutorial = {},
    dismissTutorial = {}
  )
}

/**
 * This search-hit sample uses object ID 123, but the UI sample below uses loop ID 1.
 */
public fun anyAlgoliaLoop(): AlgoliaLoop = AlgoliaLoop(
  title = "Loop Title",
  artist = "Artist Name",
  imageUrl = null,
  _previewUrl = null,
  fileUrl = "http://somewhere",
  beats = 123L,
  soundMap = "Straight",
  beatsPerMinute = 100.0,
  timeSignature = TimeSignature(numerator = 4, denominator = 4),
  objectID = ObjectID("123")
)

/**
 * The loop starts as neither favorited nor downloaded, and its tempo lives in bpm rather than
 * beatsPerMinute.
 */
public fun anyBrowseLoopState(): BrowseLoopState = BrowseLoopState(
  loopId = "1",
  title = "Loop Title",
  artist = "Artist Name",
  imageUri = null,
  previewUri = null,
  fileUri = "http://somewhere",
  beats = 123L,
  soundMap = "Straight",
  bpm = 100.0,
  timeSignature = TimeSignature(numerator = 4, denominator = 4),
  isFavorite = false,
  isDownloaded = false
)

/**
 * Timestamp.now() gives each call a different timestamp, so two results from this function are not
 * equal.
 */
public fun anyFirebaseLoopModel(): FirebaseLoopModel = FirebaseLoopModel(
  title = "Loop Title",
  artist = "Artist Name",
  imageUrl = null,
  _previewUrl = null,
  fileUrl = "http://somewhere",
  timestamp = Timestamp.now(),
  soundMap = "Straight",
  beatsPerMinute = 100.0,
  timeSignature = FirebaseTimeSignature(numerator = 4, denominator = 4)
)
