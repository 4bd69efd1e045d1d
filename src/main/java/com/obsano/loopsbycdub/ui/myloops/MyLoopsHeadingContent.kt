/*
 * Shows or hides a screen heading that lays out a filter icon at the start, a title in the middle,
 * and settings plus optional sync icons at the end. The caller owns showHeading, and the heading
 * expands or shrinks whenever that state flips. Clicks are not handled here but forwarded through
 * the three callbacks. The view state and connection state only decide which icons appear, how the
 * filter icon is tinted and what the title says.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.ui.browse.BrowseTabs
import com.obsano.loopsbycdub.ui.theme.customPalette
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

@Composable
internal fun MyLoopsHeadingContent(
    showHeading: State<Boolean>,
    headingPadding: Modifier,
    viewState: MyLoopsState,
    onShowSortSheet: () -> Unit,
    onSettingsClicked: () -> Unit,
    connectionState: ConnectionState,
    onSyncClicked: () -> Unit,
) {
    // Reading showHeading.value here ties visibility to the caller's state, so hiding the heading
    // collapses it vertically instead of removing it at once.
    AnimatedVisibility(
        visible = showHeading.value,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        // Each child is placed by its own align modifier, so all three sit in one overlapping
        // layer rather than flowing in sequence; contentAlignment only affects children without
        // align.
        Box(
            modifier = headingPadding,
            contentAlignment = Alignment.TopStart
        ) {
            // The filter icon is drawn only while loadedOrNull returns a value, because its tint
            // needs that value's browseTabs.
            viewState.loadedOrNull()?.let {
                Icon(
                    painterResource(R.drawable.filter),
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable { onShowSortSheet() },
                    contentDescription = "filter loops",
                    tint = if (it.browseTabs != BrowseTabs.NEW) {
                        customPalette.current.activeFilterColor
                    } else customPalette.current.iconTint
                )
            }
            // With three loaded loops the title reads "My loops (3)"; any other state shows the
            // bare title.
            Text(
                text = if (viewState is MyLoopsState.Loaded) {
                    "My loops (${viewState.loopList.size})"
                } else "My loops",
                modifier = Modifier.align(Alignment.Center),
                color = customPalette.current.textOnBackground,
                fontSize = 20.sp
            )
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painterResource(R.drawable.ic_outline_settings_24),
                    modifier = Modifier
                        .clickable {
                            onSettingsClicked()
                        },
                    contentDescription = "Settings",
                    tint = customPalette.current.iconTint
                )
                // The spacer sits inside the condition so no 8 dp gap trails the settings icon
                // when the sync icon is hidden.
                if (connectionState == ConnectionState.Available) {
                    Spacer(Modifier.width(8.dp))
                    Icon(
                        painterResource(R.drawable.ic_outline_cloud_download_24),
                        modifier = Modifier
                            .clickable {
                                onSyncClicked()
                            },
                        contentDescription = "Cloud sync",
                        tint = customPalette.current.iconTint
                    )
                }
            }
        }
    }
}
