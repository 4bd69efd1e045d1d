/*
 * Renders the browse screen's discovery sections. Each section is a heading over a horizontally
 * scrolling row of loop cards, and it appears only when it has data. All three composables share
 * one layout: 12 dp of space above the heading and above the row, 12 dp of side padding, and 8 dp
 * between cards. Each card comes from an item-content object that is built from the whole list,
 * the download id lists, the user state and both click callbacks, and is then invoked with the
 * card's index.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Shows a row of loops by one artist. The pair's first value is the artist name and its second
 * value is that artist's loops.
 */
@Composable
fun DiscoverSimilarArtist(
    viewState: BrowseState,
    otherLoops: Pair<String, List<BrowseLoopState>>,
    activeDownloads: List<String>,
    downloadedIds: List<String>,
    userState: UserState,
    onPlayClicked: (BrowseLoopState) -> Unit,
    onPlayListClicked: (BrowseLoopState) -> Unit
) {

    // Both parts are required: a blank name such as "  " or an empty list skips the whole section,
    // so a heading never appears without cards.
    if (otherLoops.first.isNotBlank() && otherLoops.second.isNotEmpty()) {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "More from ${otherLoops.first} ",
            color = customPalette.current.textOnBackground,
            modifier = Modifier.padding(horizontal = 12.dp),
            fontSize = 16.sp,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(12.dp))
        // LazyRow composes only the cards near the visible area, so a long list does not build
        // every card at once.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            // Keys come from loop ids, so scroll position and per-item state follow a loop when
            // the list changes. Compose rejects duplicate keys, so ids must be unique within the
            // list.
            itemsIndexed(otherLoops.second, key = { _, loop -> loop.id }) { index: Int, loop: BrowseLoopState ->
                with(ArtistLoopItemContent(otherLoops.second, activeDownloads, downloadedIds, userState, onPlayClicked, onPlayListClicked)) { invoke(index) }
            }
        }
    }
}
/**
 * Uses the same row layout as the artist section, under a fixed heading, and is skipped when the
 * list is empty.
 */
@Composable
fun DiscoverMostPlayedLoops(viewState: BrowseState,
                            mostPlayedLoops: List<BrowseLoopState>,
                            activeDownloads: List<String>,
                            downloadedIds: List<String>,
                            userState: UserState,
                            onPlayClicked: (BrowseLoopState) -> Unit,
                            onPlayListClicked: (BrowseLoopState) -> Unit) {
    if (mostPlayedLoops.isNotEmpty()) {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "What's Hot",
            color = customPalette.current.textOnBackground,
            modifier = Modifier.padding(horizontal = 12.dp),
            fontSize = 16.sp,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(12.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            // The content object gets the full list and an index instead of the loop itself, so
            // the index must refer to this same mostPlayedLoops list.
            itemsIndexed(mostPlayedLoops, key = { _, loop -> loop.id }) { index: Int, loop: BrowseLoopState ->
                with(MostPlayedLoopItemContent(mostPlayedLoops, activeDownloads, downloadedIds, userState, onPlayClicked, onPlayListClicked)) { invoke(index) }
            }
        }

    }
}
@Composable
fun DiscoverNewLoops(newLoops: List<BrowseLoopState>,
                     activeDownloads: List<String>,
                     downloadedIds: List<String>,
                     userState: UserState,
                     onPlayClicked: (BrowseLoopState) -> Unit,
                     onPlayListClicked: (BrowseLoopState) -> Unit
) {
    // An empty list renders nothing at all, not even the spacers.
    if (newLoops.isNotEmpty()) {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "What's New",
            color = customPalette.current.textOnBackground,
            modifier = Modifier.padding(horizontal = 12.dp),
            fontSize = 16.sp,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(12.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            // A new item-content object is built for each card on every composition, and each one
            // gets the same newLoops list.
            itemsIndexed(newLoops, key = { _, loop -> loop.id }) { index: Int, loop: BrowseLoopState ->
                with(NewLoopItemContent(newLoops, activeDownloads, downloadedIds, userState, onPlayClicked, onPlayListClicked)) { invoke(index) }
            }
        }
    }
}
