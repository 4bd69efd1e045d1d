/*
 * Draws the browse screen's heading bar: a Box overlays a filter icon at the start, the "Browse
 * loops" title in the center and a settings icon at the end. Clicks are not handled here but are
 * forwarded through the two constructor callbacks. The filter icon's tint reads LoopFiltersModel's
 * shared state rather than anything in the browse state. Content is an extension on
 * AnimatedVisibilityScope, so it can only be called inside an AnimatedVisibility block, as
 * HeadingVisibilityContent does.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.ui.theme.customPalette

class AnimatedHeadingContent(
    private val headingPadding: Modifier,
    private val viewState: BrowseState,
    private val onShowFilterSheet: () -> Unit,
    private val onSettingsClicked: () -> Unit
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        Box(
            modifier = headingPadding,
            contentAlignment = Alignment.TopStart
        ) {
            // The filter icon exists only in the List category, so other categories show just the
            // title and the settings icon.
            if (viewState.browseCategory == BrowseCategory.List) {
                Icon(
                    painter = painterResource(R.drawable.filter),
                    contentDescription = "filter",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable { onShowFilterSheet() },
                    // Highlight the filter icon while any filter is active
                    tint = if (!LoopFiltersModel.isEmpty()) {
                        customPalette.current.activeFilterColor
                    } else {
                        customPalette.current.textOnBackground
                    }
                )
            }
            Text(
                text = "Browse loops",
                modifier = Modifier.align(Alignment.Center),
                color = customPalette.current.textOnBackground,
                fontSize = 20.sp
            )
            // Pinned to the Box's CenterEnd; the trailing 8 dp Spacer keeps the settings icon that
            // far from the right edge.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_outline_settings_24),
                    contentDescription = "settings",
                    modifier = Modifier.clickable { onSettingsClicked() },
                    tint = customPalette.current.iconTint
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}
