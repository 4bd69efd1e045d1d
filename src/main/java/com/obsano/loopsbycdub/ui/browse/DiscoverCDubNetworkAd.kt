/*
 * Draws a fixed-width promotional card with a dimmed background image, a two-line heading and a
 * button that passes taps to the caller's onCDNAdClicked. The outer box records its own size after
 * layout in remembered state, and the background image reads that height. Because the stored size
 * starts at zero, the image begins with no height and grows to match the card only after the first
 * measurement triggers recomposition.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

@Composable
fun DiscoverCDubNetworkAd(
    onCDNAdClicked: () -> Unit
) {
    // One value sets both the card width and the image width, so the two always match.
    val boxMinSize = 310f

    // Measured size of the card, used to size the background image to the card's height.
    val boxSize = remember { mutableStateOf(Size.Zero) }
    // The background and the border use the same 4.dp rounded shape. onGloballyPositioned reports
    // the box's final pixel size, including the height that wrapContentHeight takes from the
    // content.
    Box(
        modifier = Modifier
            .width(boxMinSize.dp)
            .wrapContentHeight()
            .background(customPalette.current.adBackground, RoundedCornerShape(4.dp))
            .border(
                1.dp,
                customBrushes.current.playButtonBorderBrush,
                RoundedCornerShape(4.dp)
            )
            .onGloballyPositioned { coordinates ->
                boxSize.value = coordinates.size.toSize()
            }
    ) {
        // The image comes first in the Box, so the text column paints over it. Its height is the
        // measured pixel height passed through ConvertFloatToDp. ContentScale.Crop fills that area
        // from the centre and cuts off any overflow, and alpha .2f keeps the image faint behind
        // the text.
        Image(
            painterResource(R.drawable.cdn_background),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .height(ConvertFloatToDp(boxSize.value.height))
                .width(boxMinSize.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            alpha = .2f
        )

        // The 10.dp padding insets only the text and the button, not the background image.
        Column(modifier = Modifier.padding(10.dp)) {

            // Heading row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            )
            {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = "The CDub Network",
                        color = customPalette.current.textOnAd,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Your destination for creative content",
                        color = customPalette.current.textOnAd,
                        fontSize = 12.sp

                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                // The click handler is forwarded unchanged, so the button is the only part of the
                // card that reacts to taps.
                PlayerActionButton(
                    Modifier,
                    "Download app",
                    onClick = onCDNAdClicked,
                )
            }
        }
    }
}
