/*
 * Draws the settings screen: a header row with back and theme icons, then either a loading spinner
 * or the settings content plus an optional theme bottom sheet. Two values hold the theme:
 * `overrideTheme` is the preview shown on screen, and `ThemeSettingsModel.darkMode` is the saved
 * choice. Picking a theme in the sheet changes only the preview, while the dark-mode switch in the
 * content sets both. Closing the sheet copies the saved value back over the preview.
 * `showBottomSheet` is set by the theme icon and cleared by either close path.
 */
package com.obsano.loopsbycdub.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.ui.theme.ThemeSettingsModel
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Built with the caller's state holders and then called as a composable. It writes to
 * `overrideTheme` and `showBottomSheet` but does not own them.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SettingsScreenBody(
    private val loading: Boolean,
    private val userState: UserState,
    private val listeners: SettingsListeners,
    private val bottomSheetState: SheetState,
    private val showBottomSheet: MutableState<Boolean>,
    private val overrideTheme:MutableState<ThemeMode>
) {

    @Composable
    operator fun invoke() {
        Column(
            Modifier
                .background(customBrushes.current.backgroundBrush)
                .navigationBarsPadding()
                .displayCutoutPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(8.dp))
            // A Box lets the three children overlap, so the title stays centred across the full
            // width whatever the icon sizes.
            Box(modifier = Modifier.fillMaxWidth()) {
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_arrow_back_24),
                    contentDescription = "back",
                    modifier = Modifier
                        .clickable { listeners.backListener() }
                        .align(Alignment.CenterStart),
                    tint = customPalette.current.iconTint
                )

                Text(
                    text = "Settings",
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 20.sp,
                    color = customPalette.current.textOnBackground
                )

                // Tapping this icon only raises the flag. The sheet is composed only outside the
                // loading branch.
                Icon(
               painterResource(R.drawable.icon_theme),
                    contentDescription = "theme",
                    modifier = Modifier
                        .clickable { showBottomSheet.value = true }
                        .align(Alignment.CenterEnd),
                    tint = customPalette.current.iconTint,

                )


            }


            // While loading, neither the content nor the sheet is composed, even if the flag is
            // already true. An open request therefore shows once loading ends.
            if (loading) CircularProgressIndicator(
                modifier = Modifier
                    .padding(top = 48.dp)
                    .size(64.dp)
            ) else {
                // Reading `.value` during composition makes this body recompose whenever the
                // preview theme changes.
                val darkTheme = overrideTheme.value
                // The lambda is remembered without keys, so `SettingsContent` gets the same
                // instance on each recomposition.
                SettingsContent(
                    userState = userState,
                    themeMode = darkTheme,
                    listeners = listeners,
                    onDarkMode = remember {
                        { darkTheme: Boolean ->
                            val theme = if (darkTheme) ThemeMode.DARK else ThemeMode.LIGHT
                            // True maps to DARK and false to LIGHT. Both preview and saved values
                            // are set, so a later sheet dismissal keeps this choice instead of
                            // undoing it.
                            overrideTheme.value = theme
                            ThemeSettingsModel.darkMode = theme
                        }
                    }
                )
                if (showBottomSheet.value) {
                    ModalBottomSheet(
                        onDismissRequest = remember {
                            {
                                // Dismissing drops any unsaved pick. For example, with LIGHT
                                // saved, picking DARK in the sheet and then swiping it away puts
                                // the preview back to LIGHT.
                                overrideTheme.value = ThemeSettingsModel.darkMode
                                showBottomSheet.value = false
                            }
                        },
                        sheetState = bottomSheetState,
                        scrimColor = customPalette.current.scrimBackground
                    ) {
                        // A new helper is built on each composition and called with the sheet's
                        // ColumnScope receiver.
                        ThemeSheetContent(bottomSheetState, overrideTheme, showBottomSheet)(this)
                    }
                }
            }

        }



    }

}
