/*
 * Draws a fixed-width promotional card in Compose and passes its button tap straight to the
 * caller's onSJAdClicked lambda. After layout, the card's Box writes its own size into remembered
 * state. The half-transparent background image reads that height, so it matches the card once a
 * layout pass has stored it. The logo, the two text lines and the button sit in a padded Column
 * drawn over the image, with colors and the border brush taken from the theme's customPalette and
 * customBrushes.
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

// Advertisement card with a background image, logo, promotional text and a download button.
@Composable
fun DiscoverScaleAd(
   onSJAdClicked: () -> Unit
) {
   // Measured card size, so the background image can match the card's height.
   val boxSize = remember {
      // The state starts at zero, so on the first composition the image gets whatever height
      // ConvertFloatToDp gives for 0; writing the measured size in onGloballyPositioned then
      // causes a recomposition with the real height.
      mutableStateOf(Size.Zero)
   }
   // The width is fixed at 310 dp and the height wraps the content; the background, the border and
   // the image clip all use the same 4 dp corner shape, so their edges line up.
   Box(
      modifier = Modifier
         .width(310.dp)
         .wrapContentHeight()
         .background(
            color = customPalette.current.adBackground,
            shape = RoundedCornerShape(4.dp)
         )
         .border(
            width = 1.dp,
            brush = customBrushes.current.playButtonBorderBrush,
            shape = RoundedCornerShape(4.dp)
         )
         .onGloballyPositioned { coordinates ->
            boxSize.value = coordinates.size.toSize()
         },
      contentAlignment = Alignment.TopStart
   ) {
      // It is declared first, so it is drawn under the Column; Crop fills the 310 dp width and the
      // measured height around the center, and alpha 0.5 lets the ad background color show
      // through.
      Image(
         painterResource(id = R.drawable.sj_background),
         contentDescription = null,
         modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .height(ConvertFloatToDp(boxSize.value.height))
            .width(310.dp),
         alignment = Alignment.Center,
         contentScale = ContentScale.Crop,
         alpha = 0.5f,
      )
      // The 10 dp padding keeps the logo, the text and the button inside the border.
      Column(
         modifier = Modifier
            .padding(10.dp),
      ) {
         Row(
            modifier = Modifier.fillMaxWidth()
         ) {
            // Takes 15% of the row width, and Fit keeps the logo's aspect ratio inside that space.
            Image(
               painterResource(id = R.drawable.sj_logo),
               contentDescription = null,
               modifier = Modifier
                  .fillMaxWidth(0.15f)
                  .clip(RoundedCornerShape(10.dp)),
               contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier
               .width(8.dp))
            // Fills the width that is left after the logo and the 8 dp spacer.
            Column(
               modifier = Modifier
                  .fillMaxWidth(),
            ) {
               Text(
                  text = "Stop practicing. Start Playing.",
                  color = customPalette.current.textOnAd,
                  fontSize = 16.sp,
                  fontWeight = FontWeight.Bold
               )
               Text(
                  text = "Download the Scale Junkie app today!",
                  color = customPalette.current.textOnAd,
                  fontSize = 12.sp,
               )
            }
         }
         Spacer(modifier = Modifier
            .height(6.dp))
         Row(
            modifier = Modifier.fillMaxWidth()
         ) {
            // This is the card's only clickable element; it forwards the tap unchanged, so the
            // card does no navigation of its own.
            PlayerActionButton(
               modifier = Modifier,
               text = "Download app",
               onClick = onSJAdClicked
            )
         }
      }
   }
}
