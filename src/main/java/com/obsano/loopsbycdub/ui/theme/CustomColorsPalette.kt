/*
 * Holds one fixed set of colors for the app's custom theme, naming slots for cards, tabs, play
 * controls, buttons, switches, sliders, dialogs, ads, text and backgrounds. The type has no logic
 * of its own: a palette is built by passing the wanted colors to the constructor, and every slot
 * left out stays Color.Unspecified.
 */
package com.obsano.loopsbycdub.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, a variant can be made with copy(cardBackground = someColor) without
 * restating the other fifty-odd fields, and two palettes with identical colors compare equal.
 * Color.Unspecified is a sentinel, not a real color. Many Compose parameters read it as "use your
 * default", so an unset slot passed to them falls back instead of painting a color. Code that
 * mixes or adjusts a field should check isSpecified first.
 */
data class CustomColorsPalette(
    val cardBackground: Color = Color.Unspecified,
    val cardBorderColor: Color = Color.Unspecified,
    val cardTextColor: Color = Color.Unspecified,
    val cardTextSecondaryColor: Color = Color.Unspecified,
    val cardShadowColor: Color = Color.Unspecified,
    val searchBoxBorder: Color = Color.Unspecified,
    val subscriptionBox: Color = Color.Unspecified,
    val subscriptionButtons: Color = Color.Unspecified,
    val subscriptionHighlight: Color = Color.Unspecified,
    val tabButtonColor: Color = Color.Unspecified,
    val tabButtonTextColor: Color = Color.Unspecified,
    val inactiveTabButtonColor: Color = Color.Unspecified,
    val inactiveTabButtonTextColor: Color = Color.Unspecified,
    val playButtonColor: Color = Color.Unspecified,
    val playButtonTextColor: Color = Color.Unspecified,
    val pressedPlayButtonColor: Color = Color.Unspecified,
    val playButtonIconColor: Color = Color.Unspecified,
    val buttonColor: Color = Color.Unspecified,
    val buttonTextColor: Color = Color.Unspecified,
    val disabledButtonColor: Color = Color.Unspecified,
    val disabledButtonTextColor: Color = Color.Unspecified,
    val filterBackground: Color = Color.Unspecified,
    val activeFilterColor: Color = Color.Unspecified,
    val iconTint: Color = Color.Unspecified,
    val textOnBackground: Color = Color.Unspecified,
    val infoBackground: Color = Color.Unspecified,
    val scrimBackground: Color = Color.Unspecified,
    val adBackground: Color = Color.Unspecified,
    val textOnAd: Color = Color.Unspecified,
    val secondaryTextOnBackground: Color = Color.Unspecified,
    val textOnInfo: Color = Color.Unspecified,
    val progressBox: Color = Color.Unspecified,
    val playProgressColor: Color = Color.Unspecified,
    val playProgressTrackColor: Color = Color.Unspecified,
    val switchTrackColor: Color = Color.Unspecified,
    val switchTrackUncheckedColor: Color = Color.Unspecified,
    val switchTrackThumbColor: Color = Color.Unspecified,
    val swipeButtonBackgroundColor: Color = Color.Unspecified,
    val sliderBackground: Color = Color.Unspecified,
    val sliderTrack: Color = Color.Unspecified,
    val sliderThumb: Color = Color.Unspecified,
    val dialogTitleColor: Color = Color.Unspecified,
    val dialogTextColor: Color = Color.Unspecified,
    val dialogTextHighlight: Color = Color.Unspecified,
    val dialogTextErrorColor: Color = Color.Unspecified,
    val inputTextColor: Color = Color.Unspecified,
    val contrastedTextColor: Color = Color.Unspecified,
    val unselectedRadioButtonColor: Color = Color.Unspecified,
    val textFieldTextColor: Color = Color.Unspecified,
    val topsAppBarColor: Color = Color.Unspecified,
    val switchUncheckedThumbColor: Color = Color.Unspecified,
    val switchUncheckedBorderColor: Color = Color.Unspecified,
    val accentGood: Color = Color.Unspecified,
    val textDescriptionColor: Color = Color.Unspecified,
    val background: Color = Color.Unspecified
)
