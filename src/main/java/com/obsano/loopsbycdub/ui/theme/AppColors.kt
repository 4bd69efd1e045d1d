/*
 * Defines fixed Compose colors for a light theme and a dark theme as two nested objects that
 * declare the same property names, so code can read one name from either set. Many entries are
 * aliases of other entries in the same set. The Dark set also reuses several Light values
 * directly, so editing one Light color can change both themes. All values are plain vals, set in
 * declaration order when each object is first accessed.
 */
package com.obsano.loopsbycdub.ui.theme

import androidx.compose.ui.graphics.Color

object AppColors {

    /**
     * Light colors. An alias must be declared after the val it copies, because the initializers
     * run top to bottom.
     */
    object Light {
        // global
        val cardBackground = Color(0xFFF5F5F5)
        val cardBorderColor = Color.White.copy(alpha = 0.2f)
        val cardTextColor = Color.Black
        val cardTextSecondaryColor = Color(0xFF50355A)
        val cardShadowColor = Color(0xDD50355A)

        val searchBoxBorder = Color(0xFF7F7F7F)

        // general buttons
        val buttonColor = Color(0xFF50355A)
        val buttonTextColor = Color.White
        /**
         * Keeps the RGB of buttonColor at a quarter opacity. Dark.disabledButtonColor reads this
         * value, so both themes share it.
         */
        val disabledButtonColor = buttonColor.copy(alpha = 0.25f)
        val disabledButtonTextColor = Color(0x99F5F5F5)

        // swipe button and filters
        val swipeButtonBackgroundColor = Color(0xFFEEEEEE)
        val filterBackground = Color.White
        val activeFilterColor = Color(0xFF03DAC5)

        // tabs
        val tabButtonColor = buttonColor
        val tabButtonTextColor = buttonTextColor
        val inactiveTabButtonColor = Color.White
        val inactiveTabButtonTextColor = Color.Black

        // player controls
        val playButtonColor = Color(0xFFD8D7DC)
        val playButtonTextColor = cardTextColor
        /**
         * Keeps the RGB of playButtonColor at 0.2 alpha.
         */
        val pressedPlayButtonColor = playButtonColor.copy(alpha = 0.2f)
        val playButtonIconColor = tabButtonColor
        val playProgressColor = Color(0xFFC5A7E8)
        val playProgressTrackColor = Color(0xFF1D1D1D)
        val switchTrackColor = Color(0xFF330646)
        /**
         * sliderBackground and subscriptionButtons both follow searchBoxBorder. Editing the search
         * box border changes both.
         */
        val sliderBackground = searchBoxBorder
        val sliderTrack = Color(0xFF44294E)
        val sliderThumb = tabButtonColor

        // subscriptions
        val subscriptionBox = Color(0xFFDEDEDE)
        val subscriptionButtons = searchBoxBorder
        val subscriptionHighlight = Color(0xFF73A734)

        val infoBackground = Color.White

        // text and icons over the background brush, info boxes and ads
        val textOnBackground = Color.White
        val secondaryTextOnBackground = Color.White.copy(alpha = 0.7f)
        val iconTint = Color.White
        val textOnInfo = Color.Black
        /**
         * progressBox tracks infoBackground in each set.
         */
        val progressBox = infoBackground
        val scrimBackground = Color.Black.copy(alpha = 0.5f)
        val adBackground = Color.White
        val textOnAd = Color.Black
        val switchTrackUncheckedColor = Color.LightGray
        val switchTrackThumbColor = Color.White
    }
    /**
     * Dark colors. Each Light.x reference reads the already-initialized Light value, so Light's
     * own aliases carry through here.
     */
    object Dark {
        // global
        val cardBackground = Color.White.copy(alpha = 0.1f)
        val cardBorderColor = Color.White.copy(alpha = 0.2f)
        val cardTextColor = Color.White
        val cardTextSecondaryColor = Color.LightGray
        val cardShadowColor = Color.Black

        val searchBoxBorder = Color.Black

        // general buttons
        val buttonColor = Light.buttonColor
        val buttonTextColor = Light.buttonTextColor
        val disabledButtonColor = Light.disabledButtonColor
        val disabledButtonTextColor = Light.disabledButtonTextColor

        // swipe button and filters
        val swipeButtonBackgroundColor = Color(0xFF222222)
        val filterBackground = Color.White.copy(alpha = 0.2f)
        val activeFilterColor = Color(0xFF03DAC5)

        // tabs
        val tabButtonColor = Light.tabButtonColor
        val tabButtonTextColor = Light.tabButtonTextColor
        val inactiveTabButtonColor = Color.Black
        val inactiveTabButtonTextColor = Color(0xFFAAAAAA)

        // player controls
        val playButtonColor = Color.White.copy(alpha = 0.2f)
        val playButtonTextColor = Color.White
        /**
         * Built from Light.playButtonColor, not from Dark.playButtonColor above. Changing the dark
         * play button color leaves this pressed color unchanged.
         */
        val pressedPlayButtonColor = Light.playButtonColor.copy(alpha = 0.2f)
        val playButtonIconColor = Color.White
        val playProgressColor = Light.playProgressColor
        val playProgressTrackColor = Light.playProgressTrackColor
        /**
         * Reuses Light.sliderTrack, the same color as Dark.sliderTrack, so the switch track and
         * slider track match in dark mode.
         */
        val switchTrackColor = Light.sliderTrack
        val sliderBackground = Color.White
        val sliderTrack = Light.sliderTrack
        val sliderThumb = Color.White

        // subscriptions
        val subscriptionBox = Color(0xFF281C2C)
        val subscriptionButtons = Color(0xFF302A30)
        val subscriptionHighlight = Light.subscriptionHighlight

        val infoBackground = Color(0xFF2D2D2D)

        // text and icons over the background brush, info boxes and ads
        val textOnBackground = Color.White
        val secondaryTextOnBackground = Color.White.copy(alpha = 0.7f)
        val iconTint = Color.White
        val textOnInfo = Color.White
        val progressBox = infoBackground
        /**
         * Uses 0.6 alpha, against 0.5 in Light, so the dark scrim hides a little more of the
         * content beneath it.
         */
        val scrimBackground = Color.Black.copy(alpha = 0.6f)
        val adBackground = Color(0xFF2D2D2D)
        val textOnAd = Color.White
        val switchTrackUncheckedColor = Color.White.copy(alpha = 0.2f)
        val switchTrackThumbColor = Color.White
    }
}
