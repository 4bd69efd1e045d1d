/*
 * Groups the theme's gradient brushes for play buttons, backgrounds, subscriptions, ads, switches,
 * progress, radio buttons and swipe buttons into one immutable value. Each field defaults to a
 * verticalGradient call with no colors, so callers set real brushes through constructor arguments
 * or copy().
 */
package com.obsano.loopsbycdub.ui.theme

import androidx.compose.ui.graphics.Brush

data class CustomBrushesPalette(
    val playButtonBorderBrush: Brush = Brush.verticalGradient(),
    val playButtonBackgroundBrush: Brush = Brush.verticalGradient(),
    val backgroundBrush: Brush = Brush.verticalGradient(),
    val subscriptionBrush: Brush = Brush.verticalGradient(),
    val adBorderBrush: Brush = Brush.verticalGradient(),
    val subscriptionButtonBorderBrush: Brush = Brush.verticalGradient(),
    val switchTrackBackgroundGradient: Brush = Brush.verticalGradient(),
    val playProgressGradient: Brush = Brush.verticalGradient(),
    val subscribedRadioButtonGradient: Brush = Brush.verticalGradient(),
    val unsubscribedRadioButtonGradient: Brush = Brush.verticalGradient(),
    val domainSwipeButtonGradient: Brush = Brush.verticalGradient(),
)
