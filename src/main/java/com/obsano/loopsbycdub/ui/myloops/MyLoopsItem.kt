/*
 * Renders one loop as a rounded card in a Compose list, with a text block on the left and action
 * buttons on the right. The button label depends on whether the loop is free and on the given
 * UserState. Both clicks go straight to the caller's lambdas, so what a click does is decided
 * outside this composable.
 */
package com.obsano.loopsbycdub.ui.myloops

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.common.loopsCardDropShadow
import com.obsano.loopsbycdub.ui.theme.customPalette

// Card for one loop: title, artist, category and BPM, with the play button and,
// for signed-in subscribers, the add-to-playlist button.
@Composable
fun MyLoopsItem(
    loop: LoopModel,
    userState: UserState,
    color: Color,
    onPlayClicked: () -> Unit,
    onPlayListClicked: () -> Unit,
) {
    // The shadow is applied before the background, and the padding comes after it, so the colored
    // rounded area includes the 12dp inset; the traversal group keeps screen readers on the card's
    // children together.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .loopsCardDropShadow(customPalette.current.cardShadowColor)
            .wrapContentHeight()
            .background(color, shape = RoundedCornerShape(12.dp))
            .padding(12.dp)
            .semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A custom title, when set, replaces the loop's own title.
        Text(text = loop.customTitle ?: loop.title, color = customPalette.current.cardTextColor, fontSize = 18.sp)

        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives this column all the width the buttons leave, pushing them to the
            // row's end.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(text = loop.artist ?: "", modifier = Modifier.padding(end = 6.dp), color = customPalette.current.cardTextColor, fontSize = 14.sp)
                // With category "Drums" and bpm 90 this reads "Drums 90 bpm"; a null value becomes
                // an empty string, so both null leaves just " bpm" after spaces.
                Text(text = "${loop.category ?: ""} ${loop.bpm ?: ""} bpm", color = customPalette.current.cardTextSecondaryColor, fontSize = 12.sp)
            }
            // Free loops can always be played; others need a subscription and a sign-in
            val text = if (loop.isFreeLoop()) {
                "Play"
            } else if (!userState.isSubscribed) {
                "Subscribe"
            } else if (!userState.isSignedIn) {
                "Sign in"
            } else {
                "Play"
            }
            // The same callback fires whether the label says Play, Subscribe or Sign in, so the
            // caller must branch on user state itself.
            ListActionButton(Modifier, text, onPlayClicked)
            // The playlist button needs both flags, the same state in which a paid loop shows
            // Play.
            if (userState.isSignedIn && userState.isSubscribed) {
                Spacer(modifier = Modifier.width(8.dp))
                ListPlaylistButton(Modifier, R.drawable.baseline_add_24, onPlayListClicked)
            }
        }
    }
}
