/*
 * Draws a fixed-width promotional card with a half-transparent background image behind a logo, two
 * lines of text and a download button. The outer box reports its own measured size into remembered
 * state, and the background image reads that state to set its height, so the image stretches to
 * the card's height one recomposition after layout. The only outward effect is the button passing
 * its clicks to the caller's callback.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.ui.player.PlayerActionButton
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * The caller supplies the click action; only the download button invokes it, and the card as a
 * whole is not clickable.
 */
@Composable
fun DiscoverWhoopzAd(onWTPAdClicked: () -> Unit) {

    // Measured size of the ad box, used to stretch the background image to the same height
    var ogHeight = remember { mutableStateOf(Size.Zero) }
    Box(
        modifier = Modifier
            .width(310.dp)
            .wrapContentHeight()
            .background(
                customPalette.current.adBackground, RoundedCornerShape(4.dp)
            )
            .border(
                width = 1.dp,
                brush = customBrushes.current.playButtonBorderBrush,
                shape = RoundedCornerShape(4.dp)
            )
            .onGloballyPositioned {
                // Stores the box's pixel size after each layout; the first composition still reads
                // Size.Zero's height of 0f, and this write triggers the recomposition that resizes
                // the background image.
                ogHeight.value = it.size.toSize()
            }
    ) {
        // Placed first in the Box so it draws beneath the Column; Crop fills the 310dp by
        // measured-height area and trims any overflow, while alpha 0.5f keeps the text readable
        // over it.
        Image(
            painter = painterResource(R.drawable.wtp_background),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .height(ConvertFloatToDp(ogHeight.value.height))
                .width(310.dp),
            alpha = 0.5f
        )
        // The 10dp padding leaves 290dp of inner width for the rows below.
        Column(modifier = Modifier.padding(10.dp)) {
            Row(modifier = Modifier.Companion.fillMaxWidth()) {
                // A fraction inside a Row takes 15% of the incoming maximum width, so with 290dp
                // available the logo is about 43.5dp wide.
                Image(
                    painter = painterResource(R.drawable.wtp_logo),
                    contentScale = ContentScale.Fit,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.15f)
                        .clip(RoundedCornerShape((10.dp))),
                )
                Spacer(Modifier.width(8.dp))
                // This column fills whatever width is left after the logo and the 8dp spacer.
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = "Back up your preacher",
                        color = customPalette.current.textOnAd,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                    )
                    Text(
                        text = "Download the Whoop Triggerz app!",
                        color = customPalette.current.textOnAd,
                        fontSize = 12.sp,
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            Row(Modifier.fillMaxWidth()) {
                // Modifier.Companion is the empty modifier, so the button keeps its own default
                // sizing.
                PlayerActionButton(
                    Modifier.Companion,
                    text = "Download app",
                    onClick = onWTPAdClicked
                )
            }
        }

    }
}
