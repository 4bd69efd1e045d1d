/*
 * Lays out the bodies of two settings screens on the themed background brush, inside system-bar
 * padding. The free trial body puts a close icon above FreeTrialContent and passes it the trial
 * state, the user state and the same listeners object, so closing and the subscription actions
 * share one set of callbacks. The offline body centers a network icon, a bold heading and an
 * explanation beneath a start-aligned close icon, with fixed text.
 */
package com.obsano.loopsbycdub.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Body of FreeTrialScreen's Scaffold: a close icon that calls the back listener, then the
 * subscription content.
 */
@Composable
fun FreeTrialScaffoldContent(
    freeTrialState: FreeTrialState,
    userState: UserState,
    listeners: FreeTrialListeners
) {
    // The background is drawn before systemBarsPadding, so the brush fills behind the bars while
    // content sits inside them; the 24 by 12 dp padding then adds on top of the insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(customBrushes.current.backgroundBrush)
            .systemBarsPadding()
            .padding(horizontal = 24.dp, vertical = 12.dp)
    ) {
        // With no alignment given, the close icon takes the Column's default start position.
        Icon(
            painter = painterResource(R.drawable.baseline_close_24),
            contentDescription = "close",
            modifier = Modifier.clickable { listeners.onBack() },
            tint = customPalette.current.iconTint
        )
        FreeTrialContent(freeTrialState, userState, listeners)
    }
}

/**
 * Body of InternetWarning's Scaffold: the offline message and a close icon that calls onBack.
 */
@Composable
fun InternetWarningContent(onBack: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(customBrushes.current.backgroundBrush)
            .systemBarsPadding()
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // align(Start) overrides CenterHorizontally for this icon alone; everything after it stays
        // centered.
        Icon(
            painter = painterResource(R.drawable.baseline_close_24),
            contentDescription = "close",
            modifier = Modifier
                .align(Alignment.Start)
                .clickable { onBack() },
            tint = customPalette.current.iconTint
        )
        // 80 dp separates the close icon from the message block, and 14 dp gaps sit between the
        // network icon, the heading and the body text.
        Spacer(modifier = Modifier.height(80.dp))
        // A null contentDescription makes accessibility services skip this icon and read the texts
        // below it instead.
        Icon(
            painter = painterResource(R.drawable.baseline_network_check_24),
            contentDescription = null,
            modifier = Modifier.size(60.dp),
            tint = customPalette.current.iconTint
        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = "Please check your network",
            color = customPalette.current.textOnBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = "Looks like you are offline, A network connection is required to manage your subscription",
            color = customPalette.current.textOnBackground,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}
