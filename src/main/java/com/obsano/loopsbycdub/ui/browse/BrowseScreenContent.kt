/*
 * Renders the browse screen's body from state and callbacks passed in by the caller, and holds no
 * data of its own beyond the search text. Connectivity is checked first: when it is unavailable,
 * only a scrollable offline notice appears. Otherwise the animated category row comes first, then,
 * in list mode, a search box, and then either the orientation-specific discover layout or a paged
 * lazy list. The list's contents depend on the paging load states, checked in a fixed order. A
 * sync-state dialog is placed last, and only in the online branch.
 */
package com.obsano.loopsbycdub.ui.browse

import android.content.res.Configuration

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.common.SyncStateDialog
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

import kotlin.Pair

/**
 * Browse screen body: an offline notice, or the heading followed by the list or discover view.
 */
@Composable
internal fun BrowseScreenContent(
    paddingValues: PaddingValues,
    connectionState: ConnectionState,
    viewState: BrowseState,
    listState: LazyListState,
    fbFlow: LazyPagingItems<BrowseLoopState>,
    activeDownloads: List<String>,
    downloadedIds: List<String>,
    userState: UserState,
    onPlayClicked: (BrowseLoopState) -> Unit,
    onPlayListClicked: (BrowseLoopState) -> Unit,
    onSigninClicked: () -> Unit,
    configuration: Configuration,
    newLoops: List<BrowseLoopState>,
    mostPlayedLoops: List<BrowseLoopState>,
    otherLoops: Pair<String, List<BrowseLoopState>>,
    onCategoryClicked: (BrowseCategory) -> Unit,
    onSJAdClicked: () -> Unit,
    onWTPClicked: () -> Unit,
    onCDNAdClicked:() -> Unit,
    syncState: String?,
    showHeading: State<Boolean>,
    onSearch: (String) -> Unit,
    ) {
    // The scaffold's top, start and end insets are applied, but its bottom inset is not, so
    // content can run under a bottom bar; a further 12dp of horizontal padding is added inside the
    // scaffold insets.
    Column(
        modifier = Modifier
            .background(customBrushes.current.backgroundBrush)
            .padding(
                top = paddingValues.calculateTopPadding(),
                start = paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                end = paddingValues.calculateEndPadding(LocalLayoutDirection.current)
            )
            .padding(horizontal = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
                Spacer(modifier = Modifier.height(4.dp))


                // Only the exact Unavailable state shows the notice; any other connection state
                // falls through to the normal browse content. SyncStateDialog is called only in
                // that branch, so no sync dialog appears while offline.
                if (connectionState == ConnectionState.Unavailable) {
                    // The notice scrolls vertically so the icon and both texts stay reachable when
                    // the height is small, for example in landscape.
                    val scrollState = rememberScrollState()
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(horizontal = 12.dp)
                            .verticalScroll(scrollState),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.baseline_network_check_24),
                            contentDescription = null,
                            modifier = Modifier
                                .size(60.dp),
                            tint = customPalette.current.iconTint
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            text = "Please check your network",
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp,
                            color = customPalette.current.textOnBackground,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            text = "Looks like you are offline, A network connection is required to browse loops",
                            modifier = Modifier.padding(horizontal = 12.dp),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            color = customPalette.current.textOnBackground,
                        )
                    }
                } else {
                    // The state is remembered without a key, so it takes viewState.searchText only
                    // on first composition; later changes to viewState.searchText do not reset
                    // what the user has typed.
                    val searchTextState = remember { mutableStateOf(viewState.searchText) }
                    // This read gives the current value used in the empty-result message, so that
                    // message always reflects the text held in the search box's state.
                    var searchText by searchTextState
                    // The category row and the search box both follow showHeading, so they
                    // collapse and expand together.
                    AnimatedVisibility(
                        visible = showHeading.value,
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        // CategoriesRowContent is built and its Content is drawn at once inside
                        // the animated block; onCategoryClicked is how the caller switches between
                        // Discover and List.
                        CategoriesRowContent(viewState, onCategoryClicked).apply { Content() }
                    }
                    // The search box exists only in List mode; Discover mode has no search field.
                    if (viewState.browseCategory == BrowseCategory.List) {
                        AnimatedVisibility(
                            visible = showHeading.value,
                            enter = expandVertically(),
                            exit = shrinkVertically()
                        ) {
                            // searchTextState is passed as the state object itself, so the box and
                            // the empty message share one value. The returned content is invoked
                            // with this AnimatedVisibility scope as its receiver.
                            BrowseScreenSearchBox(
                                onSearch = {
                                    onSearch(it)
                                },
                                searchText = searchTextState,
                                placeholder = "Search Loops, Categories"
                            )(this)
                        }
                    }
                    // The two category branches cover every case this screen handles; both
                    // Discover layouts get the same arguments and differ only in arrangement.
                    when (viewState.browseCategory) {
                        BrowseCategory.Discover -> {
                            // Only ORIENTATION_PORTRAIT picks the portrait layout; landscape and
                            // any other reported orientation use DiscoverLandscape.
                            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                DiscoverPortrait(
                                    viewState = viewState,
                                    activeDownloads = activeDownloads,
                                    downloadedIds = downloadedIds,
                                    userState = userState,
                                    newLoops = newLoops,
                                    mostPlayedLoops = mostPlayedLoops,
                                    otherLoops = otherLoops,
                                    onPlayClicked = onPlayClicked,
                                    onPlayListClicked = onPlayListClicked,
                                    onCategoryClicked = onCategoryClicked,
                                    onSJAdClicked = onSJAdClicked,
                                    onWTPClicked = onWTPClicked,
                                    onCDNAdClicked = onCDNAdClicked
                                )
                            } else {
                                DiscoverLandscape(
                                    viewState = viewState,
                                    activeDownloads = activeDownloads,
                                    downloadedIds = downloadedIds,
                                    userState = userState,
                                    newLoops = newLoops,
                                    mostPlayedLoops = mostPlayedLoops,
                                    otherLoops = otherLoops,
                                    onPlayClicked = onPlayClicked,
                                    onPlayListClicked = onPlayListClicked,
                                    onCategoryClicked = onCategoryClicked,
                                    onSJAdClicked = onSJAdClicked,
                                    onWTPClicked = onWTPClicked,
                                    onCDNAdClicked = onCDNAdClicked
                                )
                            }
                        }
                        BrowseCategory.List -> {
                            // listState comes from the caller, so the scroll position lives
                            // outside this composable and survives its recompositions.
                            LazyColumn(
                                modifier = Modifier
                                    .padding(horizontal = 8.dp),
                                contentPadding = PaddingValues(
                                    vertical = 16.dp
                                ),
                                state = listState,
                                verticalArrangement = Arrangement.spacedBy(16.dp)
                            ) {
                                // The branches are tested in order and only the first match adds
                                // items. If none matches, the list is empty.
                                when {
                                    // While a refresh is loading, one keyed item with an empty
                                    // body takes the place of the whole list. Stale rows therefore
                                    // vanish, even if itemCount is still above zero.
                                    fbFlow.loadState.refresh == LoadState.Loading -> {
                                        item(key = "refresh") {
                                        }
                                    }
                                    // Rows use their index, since no key is given, and each call
                                    // binds BrowseItemContent to the LazyItemScope and index. For
                                    // example, with 25 loaded loops, indices 0 to 24 become 25
                                    // rows.
                                    fbFlow.itemCount > 0 -> {
                                        items(
                                            count = fbFlow.itemCount
                                        ) { index ->
                                            BrowseItemContent(
                                                fbFlow,
                                                activeDownloads,
                                                downloadedIds,
                                                userState,
                                                onPlayClicked,
                                                onPlayListClicked
                                            )(this, index)
                                        }
                                        // The progress bar sits after the last row only while the
                                        // next page is being appended; it has a fixed key so it
                                        // keeps its identity between frames.
                                        if (fbFlow.loadState.append == LoadState.Loading) {
                                            item(key = "appending") {
                                                LinearProgressIndicator()
                                            }
                                        }
                                    }
                                    // This is reached only with zero items and no refresh in
                                    // progress. For example, with itemCount 0, idle load states
                                    // and "drums" typed, it shows "No loops found for: drums" at
                                    // half opacity.
                                    fbFlow.loadState.isIdle -> {
                                        item(key = "empty") {
                                            Text(
                                                text = "No loops found for: $searchText",
                                                modifier = Modifier
                                                    .fillMaxSize()
                                                    .padding(8.dp),
                                                color = customPalette.current.textOnBackground.copy(.5f),
                                                textAlign = TextAlign.Center
                                            )
                                        }
                                    }
                                    // This is reached only when the list is empty, no refresh is
                                    // running and the idle check failed; it then shows the error
                                    // screen.
                                    fbFlow.loadState.hasError -> {
                                        item(key = "error") {
                                            // ErrorScreen's onSignout callback is wired to
                                            // onSigninClicked, so that action from the error
                                            // screen goes to the caller's sign-in handler.
                                            ErrorScreen(userState = userState, onSignout = onSigninClicked)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // syncState is passed through as given, including null; this composable does
                    // not test it itself.
                    SyncStateDialog(syncState = syncState)
                }
    }
}
