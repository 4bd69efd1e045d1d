/*
 * Builds a vertically scrolling discover screen that stacks new loops, most-played loops, either a
 * similar-artist section or an empty prompt, and an apps section, separated by fixed spacers. The
 * lists and click callbacks pass unchanged to the section composables. The only state kept here is
 * the remembered scroll position. A helper also converts a pixel float to Dp.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.UserState
import kotlin.Pair

@Composable
fun DiscoverLandscape(
    viewState: BrowseState,
    activeDownloads: List<String>,
    downloadedIds: List<String>,
    userState: UserState,
    newLoops: List<BrowseLoopState>,
    mostPlayedLoops: List<BrowseLoopState>,
    otherLoops: Pair<String, List<BrowseLoopState>>,
    onPlayClicked: (BrowseLoopState) -> Unit,
    onPlayListClicked: (BrowseLoopState) -> Unit,
    onCategoryClicked: (BrowseCategory) -> Unit,
    onSJAdClicked: () -> Unit,
    onWTPClicked: () -> Unit,
    onCDNAdClicked: () -> Unit
) {
    // rememberScrollState keeps the scroll offset across recompositions, so updating the lists
    // does not jump the column back to the top.
    Column(
        Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
    ) {
        DiscoverNewLoops(
            newLoops = newLoops,
            activeDownloads = activeDownloads,
            downloadedIds = downloadedIds,
            userState = userState,
            onPlayClicked = onPlayClicked,
            onPlayListClicked = onPlayListClicked,
        )

        Spacer(Modifier.height(20.dp))

        DiscoverMostPlayedLoops(
            viewState = viewState,
            mostPlayedLoops = mostPlayedLoops,
            activeDownloads = activeDownloads,
            downloadedIds = downloadedIds,
            userState = userState,
            onPlayClicked = onPlayClicked,
            onPlayListClicked = onPlayListClicked,
        )

        Spacer(Modifier.height(20.dp))

        // Without downloads or similar-artist loops, point the user to the list category instead
        if (downloadedIds.isEmpty() || otherLoops.second.isEmpty()) {
            // Both lists must be non-empty to reach the else branch. For example, three downloaded
            // ids with an empty otherLoops list still show this prompt.
            DiscoverEmptyMyLoops(onBrowseClicked = { onCategoryClicked(BrowseCategory.List) })
        } else {
            // The whole pair is handed over, so the section receives both the String and the list.
            DiscoverSimilarArtist(
                viewState = viewState,
                otherLoops = otherLoops,
                activeDownloads = activeDownloads,
                downloadedIds = downloadedIds,
                userState = userState,
                onPlayClicked = onPlayClicked,
                onPlayListClicked = onPlayListClicked,
            )
        }

        // The larger 32.dp gap sets the apps section apart from the loop sections above it.
        Spacer(Modifier.height(32.dp))

        DiscoverApps(
            onSJAdClicked = onSJAdClicked,
            onWTPClicked = onWTPClicked,
            onCDNAdClicked = onCDNAdClicked,
        )

        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Must be called during composition because it reads LocalDensity. At density 2.0, 100f px gives
 * 50.dp.
 */
@Composable
fun ConvertFloatToDp(px: Float): Dp {
    val density = LocalDensity.current
    return with(density) { px.toDp() }
}
