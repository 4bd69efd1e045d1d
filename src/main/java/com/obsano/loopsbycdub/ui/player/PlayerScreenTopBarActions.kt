/*
 * Draws the player's top bar: a back arrow at the start that calls onBack and, only while the
 * pager shows its first page, an info icon at the end that calls onInfoClicked. Both icons take
 * their tint from the custom palette.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.ui.theme.customPalette

@Composable
fun PlayerScreenTopBarActions(
    onBack: () -> Unit,
    loopsPagerState: PagerState,
    onInfoClicked: () -> Unit,
) {
    // Cutout and status bar padding come before the 24dp side padding, so the icons sit below the
    // system bars and the side inset is added on top of those.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .displayCutoutPadding()
                .statusBarsPadding()
                .padding(horizontal = 24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .clickable { onBack() },
            painter = painterResource(id = R.drawable.ic_baseline_arrow_back_24),
            contentDescription = "Back",
            tint = customPalette.current.iconTint,
        )

        // The info icon is only shown on the first page
        if (loopsPagerState.currentPage == 0) {
            // Reading currentPage during composition makes this block recompose as the page
            // changes. This icon has no content description.
            Icon(
                modifier =
                    Modifier
                        .align(Alignment.CenterEnd)
                        .clickable { onInfoClicked() },
                painter = painterResource(id = R.drawable.baseline_info_outline_24),
                contentDescription = null,
                tint = customPalette.current.iconTint,
            )
        }
    }
}
