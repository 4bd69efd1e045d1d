/*
 * Draws a static waiting screen: a logo, a message and a spinner stacked in one column and centred
 * horizontally. The screen takes no parameters and holds no state, so it looks the same on every
 * call. The preview function only renders it at full-screen size.
 */
package com.obsano.loopsbycdub.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.ui.theme.LoopsTheme

@Composable
fun FirstTimeLoadingScreen() {
    // The theme is applied inside the function, so callers and the preview do not have to wrap it
    // themselves.
    LoopsTheme {
        // Only the top, start and end insets from the Scaffold are applied; the bottom inset is
        // not used. Start and end read the layout direction, so they swap sides in right-to-left
        // layouts. A large gutter is then added on both sides.
        Scaffold { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(
                        top = innerPadding.calculateTopPadding(),
                        start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
                        end = innerPadding.calculateEndPadding(LocalLayoutDirection.current))
                    .padding(horizontal = dimensionResource(R.dimen.large_gutter))
            ) {

                // Height is capped at brand_logo_max_size rather than fixed, so a smaller image
                // keeps its own size.
                Image(
                    painter = painterResource(id = R.drawable.brand_logo),
                    contentDescription = "App logo",
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.large_gutter))
                        .sizeIn(maxHeight = dimensionResource(R.dimen.brand_logo_max_size))
                        .align(Alignment.CenterHorizontally)
                )

                // The text is centred both as a block and line by line, so wrapped lines stay
                // centred too.
                Text(
                    text = "🛠  Hang tight! Getting things ready...",
                    style = MaterialTheme.typography.headlineMedium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(vertical = dimensionResource(R.dimen.large_gutter))
                        .align(Alignment.CenterHorizontally)
                )

                // No progress value is passed, so the indicator spins indefinitely until the
                // screen is replaced.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(vertical = dimensionResource(R.dimen.large_gutter))
                        .align(Alignment.CenterHorizontally))

            }
        }
    }

}

/**
 * Renders the real screen, so any change above shows here too.
 */
@Composable
@FullScreenPreview
fun FirstTimeLoadingScreenPreview() {
    FirstTimeLoadingScreen()
}
