/*
 * Draws a round 40dp button, with a shadow and a palette-coloured background, that holds one
 * tinted icon and calls the caller's onClick when tapped.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.ui.theme.customPalette

// Add-to-playlist button: a small shadowed, clickable icon inside a column,
// whose tint comes from the custom palette.
@Composable
fun ListPlaylistButton(modifier: Modifier, @DrawableRes iconRes: Int, onClick: () -> Unit) {
    // Order matters here: the outer 4dp padding sits outside the 40dp box, and
    // RoundedCornerShape(50) makes both shadow and background a circle. The inner 10dp padding
    // then leaves 40 − 2×10 = 20dp for the icon.
    Column(
        modifier = modifier
            .padding(4.dp)
            .size(size = 40.dp)
            .shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(50),
                ambientColor = Color.Black
            )
            .background(
                color = customPalette.current.infoBackground,
                shape = RoundedCornerShape(50)
            )
            .padding(10.dp)
            .clickable {
                onClick()
            }
            .semantics(mergeDescendants = true) {
                // With mergeDescendants set, the column and icon form one accessibility node, so
                // screen readers announce only this label.
                contentDescription = "Add to playlist button"
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon's description is null because the column's semantics already label the button.
        // Its textOnInfo tint is meant to contrast with the infoBackground behind it.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = customPalette.current.textOnInfo
        )
    }
}
