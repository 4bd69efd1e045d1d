/*
 * Shows an About page with the app logo, the version, an optional support ID, a fixed
 * compatibility note and, when an email is present, that email with a sign-out button. AboutScreen
 * wraps AboutContent in the app theme and a Scaffold. AboutContent reads every value from
 * AboutState and reports user actions only through AboutListeners: onSignout for the button, and
 * onReset after a long hold on the logo. The only state kept here is the scroll position and a
 * coroutine scope that times the hold.
 */
package com.obsano.loopsbycdub.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.ui.myloops.ListActionButton
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customBackgrounds
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point for the page. keepScreenOn keeps the display awake for as long as this Scaffold
 * stays in the composition.
 */
@Composable
fun AboutScreen(
    aboutState: AboutState,
    listeners: AboutListeners,
) {
    LoopsTheme {
        Scaffold(
            modifier = Modifier.keepScreenOn(),
        ) {
            AboutContent(aboutState, listeners)
        }
    }
}

@Composable
fun AboutContent(
    aboutState: AboutState,
    listeners: AboutListeners,
) {
    // This scope is tied to this composable, so a pending hold request is also cancelled if the
    // page leaves the composition before the timeout.
    val coroutineScope = rememberCoroutineScope()

    // The whole page scrolls vertically over the themed background brush, and its children are
    // centred horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(customBrushes.current.backgroundBrush)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image has no content description, so screen readers do not announce it. Its only
        // behaviour is the hold gesture below.
        Image(
            painter = painterResource(id = customBackgrounds.current.logo),
            contentDescription = null,
            modifier = Modifier
                .pointerInput(Unit) {
                    // awaitEachGesture runs this block again for every new press, so each press
                    // starts its own timer.
                    awaitEachGesture {
                        awaitFirstDown()
                        // Holding the logo asks whether to clear all local and cloud user data
                        val holdJob = coroutineScope.launch {
                            // Waits the platform long-press timeout, so a normal tap never
                            // asks.
                            delay(viewConfiguration.longPressTimeoutMillis)
                            listeners.onReset()
                        }
                        // Returns on release and on cancellation alike, such as the pointer being
                        // consumed or a scroll taking over. Either way the pending request is
                        // dropped.
                        waitForUpOrCancellation()
                        // If the timeout already passed, the request fired while the finger was
                        // still down, and cancelling does nothing. Each gesture asks at most
                        // once.
                        holdJob.cancel()
                    }
                }
                .padding(horizontal = 40.dp)
                .weight(1f),
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Entries are spaced 20 dp apart. Optional entries that are null are never composed, so
        // they leave no gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = aboutState.version,
                color = customPalette.current.textOnBackground,
                fontSize = 26.sp,
            )

            // The support ID row is left out entirely when the value is null. The string is shown
            // exactly as given, with no label added here.
            aboutState.supportId?.let {
                Text(
                    it,
                    color = customPalette.current.textOnBackground,
                    fontSize = 14.sp,
                )
            }

            Text(
                text = "All Loops are compatible with the associated song title.",
                color = customPalette.current.textOnBackground,
                fontSize = 14.sp,
            )

            // The email and the Sign out button appear together, and only when an email is
            // present. A null email hides both.
            aboutState.userEmail?.let {
                Text(
                    text = it,
                    color = customPalette.current.textOnBackground,
                    fontSize = 14.sp,
                )

                // The button only reports the tap through the listener. This screen changes
                // nothing itself.
                ListActionButton(
                    Modifier,
                    text = "Sign out",
                    onClick = { listeners.onSignout() },
                )
            }

            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * The preview fills every optional field, so all rows render, including Sign out. Its listeners do
 * nothing.
 */
@LoopsPreview
@Composable
fun AboutPreview() {
    val state = AboutState(
        loading = false,
        version = "Version XYZ",
        supportId = "Support ID: 123",
        userEmail = "abc@something.example",
    )

    AboutScreen(
        aboutState = state,
        listeners = AboutListeners(
            signOutListener = {},
            resetListener = {},
            backListener = {},
        ),
    )
}
