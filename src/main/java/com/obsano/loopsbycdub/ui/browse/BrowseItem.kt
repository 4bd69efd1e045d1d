/*
 * Renders one loop as a browse-list card and works out the main button's label from the user's
 * subscription, sign-in and free-trial flags and from whether the loop id appears in the
 * active-download, downloaded or free-loop id lists. It holds no state of its own, so the caller
 * supplies these lists and flags and the card rereads them on each recomposition. Both buttons
 * pass taps straight to the caller's callbacks, so what a tap does is decided outside this card.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.idsFreeLoops
import com.obsano.loopsbycdub.ui.myloops.ListActionButton
import com.obsano.loopsbycdub.ui.theme.customPalette

// Card for one loop: title, artist, category and bpm, followed by the action button
// (label depends on subscription, sign-in and download state) and the playlist button.
@Composable
fun BrowseItem(
    modifier: Modifier, loop: BrowseLoopState, activeDownloads: List<String>,
    downloadedIds: List<String>, userState: UserState, onPlayClicked: () -> Unit,
    onPlayListClicked: () -> Unit
) {
    // The background is applied before the padding, so the rounded card colour also fills the
    // 12.dp inset. The traversal group makes screen readers finish this card's contents before
    // moving to the next card.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .background(customPalette.current.cardBackground, RoundedCornerShape(12.dp))
            .padding(12.dp)
            .semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = loop.title,
            color = customPalette.current.cardTextColor,
            fontSize = 18.sp
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width the buttons leave over, so the buttons
            // stay at the right edge instead of being pushed aside by long text.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null artist shows as empty text, but the row still takes its 6.dp spacing
                // slot.
                Text(
                    text = loop.artist ?: "",
                    modifier = Modifier.padding(end = 6.dp),
                    color = customPalette.current.cardTextColor,
                    fontSize = 14.sp,
                )
                // A null category still leaves the separating space, so the line reads like " 120
                // bpm" rather than "House 120 bpm".
                Text(
                    text = (loop.category ?: "") + " " + loop.displayBPM() + " bpm",
                    color = customPalette.current.cardTextSecondaryColor,
                    fontSize = 12.sp
                )
            }
            // For a subscribed, signed-in user, an active download is checked first, so a loop in
            // both lists shows "Preparing" rather than "Play".
            val label = if (userState.isSubscribed && userState.isSignedIn) {
                if (activeDownloads.contains(loop.id)) {
                    "Preparing"
                } else if (downloadedIds.contains(loop.id)) {
                    "Play"
                } else {
                    "Cue loop"
                }
            } else if (!userState.isSubscribed || !userState.isSignedIn) {
                // Without both subscription and sign-in, only loops listed by idsFreeLoops can
                // be played or cued; a free loop shows "Cue loop" even while it downloads.
                if (downloadedIds.contains(loop.id) && idsFreeLoops.contains(loop.id)) {
                    "Play"
                } else if (!downloadedIds.contains(loop.id) && idsFreeLoops.contains(loop.id)) {
                    "Cue loop"
                } else if (!activeDownloads.contains(loop.id)) {
                    // The free-trial flag is checked before the other flags. For example, a
                    // signed-out user with a trial available sees "Start free trial", and a
                    // signed-in, unsubscribed user without a trial sees "Subscribe".
                    if (userState.isFreeTrialAvailable) {
                        "Start free trial"
                    } else if (!userState.isSubscribed) {
                        "Subscribe"
                    } else if (!userState.isSignedIn) {
                        "Sign in"
                    } else {
                        "Cue loop"
                    }
                } else {
                    "Preparing"
                }
            } else {
                "Cue loop"
            }
            // The same onPlayClicked is passed whatever the label says.
            ListActionButton(
                Modifier,
                label,
                onPlayClicked
            )
            Spacer(Modifier.width(4.dp))
            // The icon and label both depend only on whether the loop is downloaded: a downloaded
            // loop offers "Add to playlist", and any other loop offers "Preview".
            ListPlaylistButton(
                Modifier,
                if (downloadedIds.contains(loop.id)) R.drawable.ic_baseline_add_24 else R.drawable.wave_48,
                if (downloadedIds.contains(loop.id)) "Add to playlist" else "Preview",
                onPlayListClicked
            )
        }
    }
}
