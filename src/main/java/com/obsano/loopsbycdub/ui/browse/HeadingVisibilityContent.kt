/*
 * Shows or hides the browse heading with a vertical expand and shrink animation driven by
 * showHeading. Every other constructor argument is passed unchanged to AnimatedHeadingContent,
 * whose Content runs inside the AnimatedVisibility scope.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

class HeadingVisibilityContent(
    private val showHeading: State<Boolean>,
    private val headingPadding: Modifier,
    private val viewState: BrowseState,
    private val onShowFilterSheet: () -> Unit,
    private val onSettingsClicked: () -> Unit
) {

    @Composable
    fun Content() {
        // The two negations cancel, so the heading is visible exactly when showHeading.value is
        // true.
        AnimatedVisibility(
            visible = !showHeading.value.not(),
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            AnimatedHeadingContent(
                headingPadding = headingPadding,
                viewState = viewState,
                onShowFilterSheet = onShowFilterSheet,
                onSettingsClicked = onSettingsClicked
            ).apply {
                Content()
            }
        }
    }
}
