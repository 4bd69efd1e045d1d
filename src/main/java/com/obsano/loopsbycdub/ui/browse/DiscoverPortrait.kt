/*
 * Builds the portrait discover screen by passing the loop lists, download ids and user state to
 * section composables and forwarding the click callbacks unchanged. The only choice made here is
 * which third section to show.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.UserState

// Portrait discover layout: the loop sections scroll in the upper column,
// the apps section stays below it.
@Composable
fun DiscoverPortrait(
    viewState: BrowseState,
    activeDownloads: List<String>,
    downloadedIds: List<String>,
    userState: UserState,
    newLoops: List<BrowseLoopState>,
    mostPlayedLoops: List<BrowseLoopState>,
    otherLoops: Pair<String, List<BrowseLoopState>>,
    onPlayClicked: (BrowseLoopState) -> Unit,
    onPlayListClicked: (BrowseLoopState) -> Unit,
    onCategoryClicked: (category: BrowseCategory) -> Unit,
    onSJAdClicked: () -> Unit,
    onWTPClicked: () -> Unit,
    onCDNAdClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    )
    {
        // weight(1f) gives this column the height left over after the apps section and trailing
        // spacer, so the loops scroll inside it instead of pushing the apps off screen.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            DiscoverNewLoops(newLoops, activeDownloads, downloadedIds, userState, onPlayClicked, onPlayListClicked)

            Spacer(modifier = Modifier.height(20.dp))

            DiscoverMostPlayedLoops(viewState, mostPlayedLoops, activeDownloads, downloadedIds, userState, onPlayClicked, onPlayListClicked)

            Spacer(modifier = Modifier.height(20.dp))

            // Similar-artist loops show only when something is downloaded and the pair's list has
            // items; one download with an empty list still shows the empty prompt.
            if (downloadedIds.isNotEmpty() && otherLoops.second.isNotEmpty()) {
                DiscoverSimilarArtist(viewState, otherLoops, activeDownloads, downloadedIds, userState, onPlayClicked, onPlayListClicked)
            }
            else {
                DiscoverEmptyMyLoops {
                    // Tapping the empty prompt reuses the category callback to open the List
                    // category.
                    onCategoryClicked(BrowseCategory.List)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        DiscoverApps(onSJAdClicked, onWTPClicked, onCDNAdClicked)

        Spacer(modifier = Modifier.height(20.dp))
    }
}
