package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.browse.BrowseTabs
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * The loop a rename dialog is open for, by its current name.
 */
data class MyLoopsLoopData(val name: String)

@Composable
fun getCustomTextFieldColor(): TextFieldColors {
    val palette = customPalette.current
    return TextFieldDefaults.colors(
        focusedTextColor = palette.textOnInfo,
        unfocusedTextColor = palette.textOnInfo,
        focusedContainerColor = palette.cardBackground,
        unfocusedContainerColor = palette.cardBackground,
        cursorColor = palette.textOnInfo,
    )
}

fun LoopModel.Companion.placeholder() = anyLoopModel()

@Composable
fun RenameDialog(loop: LoopModel, onTappedSave: (LoopModel, String) -> Unit, onDismissRequest: () -> Unit) {
    RenameLoopDialog(loop = loop, onClearDialog = onDismissRequest, onRenameLoop = onTappedSave)
}

/**
 * The sort row of the sort sheet on its own, with whether Reset would show. My Loops sorts in one
 * direction only, so onUpdateSortDirection is never called.
 */
@Composable
fun SortFilterView(onUpdateSortCriterion: (BrowseTabs, Boolean) -> Unit, onUpdateSortDirection: () -> Unit) {
    SortRow(MyLoopsState.Loaded()) { tab -> onUpdateSortCriterion(tab, tab != BrowseTabs.NEW) }
}
