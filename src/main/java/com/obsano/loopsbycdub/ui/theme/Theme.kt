/*
 * Chooses between a light and a dark set of custom colours, gradient brushes and a logo drawable,
 * and hands the chosen set to composables through three static composition locals. LoopsTheme
 * turns a ThemeMode into one dark/light flag and uses that flag to pick a colour palette, a brush
 * set and a background set, so the three always match. It provides them with
 * CompositionLocalProvider and then wraps the content in MaterialTheme with a mostly transparent
 * colour scheme. Descendants read the active values from customPalette, customBrushes and
 * customBackgrounds. Reading a local outside LoopsTheme returns the no-argument instance built by
 * that local's factory instead.
 */
package com.obsano.loopsbycdub.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.obsano.loopsbycdub.R

// Material colours stay transparent; the custom palettes below supply the app's colours.
private val UnusedMaterialColorPalette = darkColorScheme(
    primary = Color.Transparent,
    onPrimary = Color.Transparent,
    secondary = Color.Transparent,
    background = Color.Transparent,
    onBackground = Color.Transparent,
    surface = Color.Transparent,
    onSurface = Color.Transparent
)

/**
 * Because this local is static, changing the provided palette recomposes the whole provided
 * subtree instead of tracking each reader, which suits a value that only switches when the
 * resolved mode flips.
 */
val customPalette = staticCompositionLocalOf { CustomColorsPalette() }

/**
 * Light palette: most entries come from AppColors.Light, but dialog, input, radio and switch-thumb
 * colours are fixed Color constants, dialogTextHighlight reuses the light infoBackground, and
 * topsAppBarColor is black at 0.8 alpha.
 */
val OnLightCustomColorsPalette = CustomColorsPalette(
    cardBackground = AppColors.Light.cardBackground,
    cardBorderColor = AppColors.Light.cardBorderColor,
    cardTextColor = AppColors.Light.cardTextColor,
    cardTextSecondaryColor = AppColors.Light.cardTextSecondaryColor,
    cardShadowColor = AppColors.Light.cardShadowColor,
    searchBoxBorder = AppColors.Light.searchBoxBorder,

    subscriptionBox = AppColors.Light.subscriptionBox,
    subscriptionButtons = AppColors.Light.subscriptionButtons,
    subscriptionHighlight = AppColors.Light.subscriptionHighlight,

    tabButtonColor = AppColors.Light.tabButtonColor,
    tabButtonTextColor = AppColors.Light.tabButtonTextColor,
    inactiveTabButtonColor = AppColors.Light.inactiveTabButtonColor,
    inactiveTabButtonTextColor = AppColors.Light.inactiveTabButtonTextColor,

    playButtonColor = AppColors.Light.playButtonColor,
    playButtonTextColor = AppColors.Light.playButtonTextColor,
    pressedPlayButtonColor = AppColors.Light.pressedPlayButtonColor,
    playButtonIconColor = AppColors.Light.playButtonIconColor,

    buttonColor = AppColors.Light.buttonColor,
    buttonTextColor = AppColors.Light.buttonTextColor,
    disabledButtonColor = AppColors.Light.disabledButtonColor,
    disabledButtonTextColor = AppColors.Light.disabledButtonTextColor,

    filterBackground = AppColors.Light.filterBackground,
    activeFilterColor = AppColors.Light.activeFilterColor,
    iconTint = AppColors.Light.iconTint,
    textOnBackground = AppColors.Light.textOnBackground,
    secondaryTextOnBackground = AppColors.Light.secondaryTextOnBackground,
    infoBackground = AppColors.Light.infoBackground,
    textOnInfo = AppColors.Light.textOnInfo,
    progressBox = AppColors.Light.progressBox,
    scrimBackground = AppColors.Light.scrimBackground,
    adBackground = AppColors.Light.adBackground,
    textOnAd = AppColors.Light.textOnAd,
    switchTrackUncheckedColor = AppColors.Light.switchTrackUncheckedColor,
    switchTrackThumbColor = AppColors.Light.switchTrackThumbColor,

    dialogTitleColor = Color.Black,
    dialogTextColor = Color.Black,
    dialogTextHighlight = AppColors.Light.infoBackground,
    dialogTextErrorColor = Color.Black,
    inputTextColor = Color.Black,
    contrastedTextColor = Color.White,
    unselectedRadioButtonColor = Color.LightGray,
    textFieldTextColor = Color.Black,
    topsAppBarColor = Color.Black.copy(alpha = 0.8f),

    playProgressColor = AppColors.Light.playProgressColor,
    playProgressTrackColor = AppColors.Light.playProgressTrackColor,
    switchTrackColor = AppColors.Light.switchTrackColor,

    switchUncheckedThumbColor = Color.LightGray,
    switchUncheckedBorderColor = Color.White,
    swipeButtonBackgroundColor = AppColors.Light.swipeButtonBackgroundColor,

    sliderBackground = AppColors.Light.sliderBackground,
    sliderTrack = AppColors.Light.sliderTrack,
    sliderThumb = AppColors.Light.sliderThumb
)

/**
 * Dark counterpart of the light palette: dialogTitleColor, dialogTextColor and textFieldTextColor
 * are white here, and the unchecked switch thumb is white at 0.2 alpha. dialogTextErrorColor,
 * inputTextColor, contrastedTextColor, unselectedRadioButtonColor, switchUncheckedBorderColor and
 * topsAppBarColor hold the same values in both palettes.
 */
val OnDarkCustomColorsPalette = CustomColorsPalette(
    cardBackground = AppColors.Dark.cardBackground,
    cardBorderColor = AppColors.Dark.cardBorderColor,
    cardTextColor = AppColors.Dark.cardTextColor,
    cardTextSecondaryColor = AppColors.Dark.cardTextSecondaryColor,
    cardShadowColor = AppColors.Dark.cardShadowColor,
    searchBoxBorder = AppColors.Dark.searchBoxBorder,

    subscriptionBox = AppColors.Dark.subscriptionBox,
    subscriptionButtons = AppColors.Dark.subscriptionButtons,
    subscriptionHighlight = AppColors.Dark.subscriptionHighlight,

    tabButtonColor = AppColors.Dark.tabButtonColor,
    tabButtonTextColor = AppColors.Dark.tabButtonTextColor,
    inactiveTabButtonColor = AppColors.Dark.inactiveTabButtonColor,
    inactiveTabButtonTextColor = AppColors.Dark.inactiveTabButtonTextColor,

    playButtonColor = AppColors.Dark.playButtonColor,
    playButtonTextColor = AppColors.Dark.playButtonTextColor,
    pressedPlayButtonColor = AppColors.Dark.pressedPlayButtonColor,
    playButtonIconColor = AppColors.Dark.playButtonIconColor,

    buttonColor = AppColors.Dark.buttonColor,
    buttonTextColor = AppColors.Dark.buttonTextColor,
    disabledButtonColor = AppColors.Dark.disabledButtonColor,
    disabledButtonTextColor = AppColors.Dark.disabledButtonTextColor,

    filterBackground = AppColors.Dark.filterBackground,
    activeFilterColor = AppColors.Dark.activeFilterColor,
    iconTint = AppColors.Dark.iconTint,
    textOnBackground = AppColors.Dark.textOnBackground,
    secondaryTextOnBackground = AppColors.Dark.secondaryTextOnBackground,
    infoBackground = AppColors.Dark.infoBackground,
    textOnInfo = AppColors.Dark.textOnInfo,
    progressBox = AppColors.Dark.progressBox,
    scrimBackground = AppColors.Dark.scrimBackground,
    adBackground = AppColors.Dark.adBackground,
    textOnAd = AppColors.Dark.textOnAd,
    switchTrackUncheckedColor = AppColors.Dark.switchTrackUncheckedColor,
    switchTrackThumbColor = AppColors.Dark.switchTrackThumbColor,

    dialogTitleColor = Color.White,
    dialogTextColor = Color.White,
    dialogTextHighlight = AppColors.Dark.infoBackground,
    dialogTextErrorColor = Color.Black,
    inputTextColor = Color.Black,
    contrastedTextColor = Color.White,
    unselectedRadioButtonColor = Color.LightGray,
    textFieldTextColor = Color.White,
    topsAppBarColor = Color.Black.copy(alpha = 0.8f),

    switchTrackColor = AppColors.Dark.switchTrackColor,
    playProgressColor = AppColors.Dark.playProgressColor,
    playProgressTrackColor = AppColors.Dark.playProgressTrackColor,

    switchUncheckedThumbColor = Color.White.copy(alpha = 0.2f),
    switchUncheckedBorderColor = Color.White,
    swipeButtonBackgroundColor = AppColors.Dark.swipeButtonBackgroundColor,

    sliderBackground = AppColors.Dark.sliderBackground,
    sliderTrack = AppColors.Dark.sliderTrack,
    sliderThumb = AppColors.Dark.sliderThumb
)

/**
 * Carries Brush values rather than Colors, so callers can paint gradients wherever the palette
 * only offers flat colours.
 */
val customBrushes = staticCompositionLocalOf { CustomBrushesPalette() }

/**
 * Several of these gradients use the same colour at both ends, for example
 * playButtonBackgroundBrush and switchTrackBackgroundGradient, so they paint a flat fill while
 * still filling a Brush-typed slot. backgroundBrush, unsubscribedRadioButtonGradient and
 * domainSwipeButtonGradient are identical to the light set.
 */
val OnDarkCustomBrushes = CustomBrushesPalette(
    playButtonBorderBrush = Brush.verticalGradient(
        colors = listOf(Color.White.copy(alpha = 0.6f), Color.White.copy(alpha = 0.1f))
    ),
    playButtonBackgroundBrush = Brush.verticalGradient(
        colors = listOf(AppColors.Dark.playButtonColor, AppColors.Dark.playButtonColor)
    ),
    subscriptionBrush = Brush.verticalGradient(
        colors = listOf(AppColors.Dark.subscriptionBox, AppColors.Dark.subscriptionButtons)
    ),
    adBorderBrush = Brush.verticalGradient(
        colors = listOf(Color.White.copy(alpha = 0.4f), Color.White.copy(alpha = 0.1f))
    ),
    subscriptionButtonBorderBrush = Brush.verticalGradient(
        colors = listOf(AppColors.Dark.subscriptionHighlight, AppColors.Dark.subscriptionHighlight)
    ),
    backgroundBrush = Brush.verticalGradient(
        colors = listOf(Color(0xFF8C6AB7), Color(0xFF330646))
    ),
    switchTrackBackgroundGradient = Brush.verticalGradient(
        colors = listOf(
            AppColors.Dark.playButtonColor,
            AppColors.Dark.playButtonColor
        )
    ),
    playProgressGradient = Brush.verticalGradient(
        colors = listOf(Color(0xFF020202), Color(0xFF020202))
    ),
    subscribedRadioButtonGradient = Brush.verticalGradient(
        colors = listOf(Color(0xFF020202), Color(0xFF020202))
    ),
    unsubscribedRadioButtonGradient = Brush.verticalGradient(
        colors = listOf(Color(0xFFA897AF), Color(0xFFFFFFFF))
    ),
    domainSwipeButtonGradient = Brush.verticalGradient(
        colors = listOf(Color(0xFFF3F3F3), Color(0xFFDFDFDF))
    ),
)

/**
 * In this set playProgressGradient uses linearGradient, which by default runs diagonally from the
 * top-left to the bottom-right of the drawn area, unlike the vertical brushes around it. The
 * vertical ones span top to bottom. Because backgroundBrush matches the dark set, the screen
 * background gradient looks the same in both modes.
 */
val OnLightCustomBrushes = CustomBrushesPalette(
    playButtonBorderBrush = Brush.verticalGradient(
        colors = listOf(Color.White, Color(0xFFC5A7E8))
    ),
    playButtonBackgroundBrush = Brush.verticalGradient(
        colors = listOf(AppColors.Light.playButtonColor, AppColors.Light.playButtonColor)
    ),
    subscriptionBrush = Brush.verticalGradient(
        colors = listOf(AppColors.Light.subscriptionBox, Color.White)
    ),
    adBorderBrush = Brush.verticalGradient(
        colors = listOf(AppColors.Light.searchBoxBorder, AppColors.Light.searchBoxBorder)
    ),
    subscriptionButtonBorderBrush = Brush.verticalGradient(
        colors = listOf(AppColors.Light.subscriptionHighlight, AppColors.Light.subscriptionHighlight)
    ),
    playProgressGradient = Brush.linearGradient(
        colors = listOf(Color(0xFFFFFFFF), Color(0xFFE8E7EC))
    ),
    backgroundBrush = Brush.verticalGradient(
        colors = listOf(Color(0xFF8C6AB7), Color(0xFF330646))
    ),
    switchTrackBackgroundGradient = Brush.verticalGradient(
        colors = listOf(Color(0xFFFFFFFF), Color(0xFFE8E7EC))
    ),
    subscribedRadioButtonGradient = Brush.verticalGradient(
        colors = listOf(Color(0xFFFFFFFF), Color(0xFFE8E7EC))
    ),
    unsubscribedRadioButtonGradient = Brush.verticalGradient(
        colors = listOf(Color(0xFFA897AF), Color(0xFFFFFFFF))
    ),
    domainSwipeButtonGradient = Brush.verticalGradient(
        colors = listOf(Color(0xFFF3F3F3), Color(0xFFDFDFDF))
    ),
)

/**
 * Holds a drawable resource id for the logo, so screens can swap artwork by mode without their own
 * dark-mode checks.
 */
val customBackgrounds = staticCompositionLocalOf { CustomBackgroundPalette() }

/**
 * Dark mode shows the logo_words_white drawable.
 */
val OnDarkCustomBackground = CustomBackgroundPalette(
    logo = R.drawable.logo_words_white
)

/**
 * Light mode shows the loginwords drawable.
 */
val OnLightCustomBackground = CustomBackgroundPalette(
    logo = R.drawable.loginwords
)

/**
 * themeMode defaults to ThemeSettingsModel.darkMode, and that default is evaluated on each call
 * that leaves the argument out. Passing a mode explicitly overrides the stored setting for that
 * subtree only.
 */
@Composable
fun LoopsTheme(
    themeMode: ThemeMode = ThemeSettingsModel.darkMode,
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // AUTO asks isSystemInDarkTheme, which reads the current configuration, so it follows the
    // system setting on recomposition. DARK forces the dark sets, and every other ThemeMode value
    // falls through to light. For example, ThemeMode.DARK gives darkMode = true, which selects
    // OnDarkCustomColorsPalette, OnDarkCustomBrushes and OnDarkCustomBackground.
    val darkMode = when (themeMode) {
        ThemeMode.AUTO -> isSystemInDarkTheme()
        ThemeMode.DARK -> true
        else -> false
    }

    // All three selections branch on the same darkMode value, so the colours, brushes and logo can
    // never come from different modes within one theme.
    val colors = if (darkMode) {
        OnDarkCustomColorsPalette
    } else {
        OnLightCustomColorsPalette
    }

    // Brushes follow the same flag, so gradient fills stay matched to the flat colours chosen
    // above.
    val brushes = if (darkMode) {
        OnDarkCustomBrushes
    } else {
        OnLightCustomBrushes
    }

    // The logo is picked the same way. A white-text logo is paired with the dark palette and
    // loginwords with the light one.
    val backgrounds = if (darkMode) {
        OnDarkCustomBackground
    } else {
        OnLightCustomBackground
    }

    // The custom locals are provided outside MaterialTheme, so content sees both the custom sets
    // and the Material theme. Nested LoopsTheme calls override these values for their own subtree
    // only.
    CompositionLocalProvider(
        customPalette provides colors,
        customBrushes provides brushes,
        customBackgrounds provides backgrounds
    ) {
        // Only the Material roles named in the scheme above are transparent. Material components
        // left on those default roles draw invisibly, so visible styling has to come from
        // customPalette or customBrushes. Shapes is taken from elsewhere in this package
        // unchanged.
        MaterialTheme(
            colorScheme = UnusedMaterialColorPalette,
            shapes = Shapes,
            content = content
        )
    }
}
