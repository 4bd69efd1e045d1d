/*
 * Connects the theme bottom sheet's three callbacks to the shared preview state and the saved
 * theme. Selecting a theme changes only `overrideTheme`, so the screen previews it. Saving commits
 * it to `ThemeSettingsModel.darkMode` and hides the sheet. Closing reverts the preview to the
 * saved value and hides the sheet.
 */
package com.obsano.loopsbycdub.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.ui.theme.ThemeSettingsModel

/** Content of the theme picker bottom sheet on the settings screen. */
@OptIn(ExperimentalMaterial3Api::class)
internal class ThemeSheetContent(
    private val bottomSheetState: SheetState,
    private val overrideTheme: MutableState<ThemeMode>,
    private val showBottomSheet: MutableState<Boolean>
) {
    /**
     * Takes a ColumnScope so the sheet body can call it as `(this)`.
     */
    @Composable
    operator fun invoke(
        column: ColumnScope
    ) {
        ThemeBottomSheet(
            bottomSheetState = bottomSheetState,
            onCloseBottomSheet = remember {
                {
                    // Dismissing drops the preview and restores the saved theme
                    overrideTheme.value = ThemeSettingsModel.darkMode
                    // Clearing the flag removes the sheet from composition in the screen body.
                    showBottomSheet.value = false
                }
            },
            onThemeSelected = remember { { b: ThemeMode -> overrideTheme.value = b } },
            onSaveChanges = remember {
                { b: ThemeMode ->
                    overrideTheme.value = b
                    // Save writes the preview first and then the saved value, so the two match.
                    // Any later dismissal then restores this new theme.
                    ThemeSettingsModel.darkMode = b
                    showBottomSheet.value = false
                }
            }
        )
    }
}
