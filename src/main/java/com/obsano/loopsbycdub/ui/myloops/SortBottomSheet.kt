/*
 * Builds a sort bottom sheet and a dialog for renaming a loop. SortBottomSheet lays out a heading
 * row above a one-item lazy list and keeps a remembered flag that decides whether the heading
 * offers Reset. SortHeading's Reset and Done actions first animate the sheet closed through the
 * shared SheetState, and only then call their callbacks. RenameLoopDialog is driven by a nullable
 * MutableState: a non-null loop keeps it open, and every exit path sets that state back to null.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.ui.browse.BrowseTabs
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette
import kotlinx.coroutines.launch

/**
 * The dialog's open state and its target loop share one MutableState, so the caller opens it by
 * assigning a loop and the dialog closes itself by writing null.
 */
@Composable
private fun RenameLoopDialog(
    showRenameLoopDialog: MutableState<MyLoopsLoopData?>,
    onRenameLoop: (loopName: String, loop: MyLoopsLoopData) -> Unit,
) {
    // The text is seeded from the loop's current name only on first composition, because remember
    // has no key. A null loop starts the field empty.
    var textState by remember { mutableStateOf(TextFieldValue(showRenameLoopDialog.value?.name ?: "")) }
    AlertDialog(
        onDismissRequest = {
            showRenameLoopDialog.value = null
        },
        title = {
            Text(
                text = stringResource(R.string.rename_loop),
                color = customPalette.current.textOnBackground
            )
        },
        text = {
            TextField(
                value = textState,
                shape = RoundedCornerShape(10.dp),
                colors = getCustomTextFieldColor(),
                onValueChange = { newValue ->
                    textState = newValue
                },
            )
        },
        dismissButton = {
            Text(
                text = stringResource(R.string.cancel),
                color = customPalette.current.textOnBackground,
                modifier = Modifier.clickable {
                    showRenameLoopDialog.value = null
                }
            )
        },
        confirmButton = {
            Text(
                text = stringResource(R.string.dialog_confirm),
                color = customPalette.current.textOnBackground,
                modifier = Modifier.clickable {
                    // The loop is read before the state is cleared, since clearing first would
                    // make the let block skip the callback. Confirming with an unchanged name
                    // still passes that name back.
                    showRenameLoopDialog.value?.let { loop ->
                        onRenameLoop(textState.text, loop)
                    }
                    showRenameLoopDialog.value = null
                }
            )
        },
        containerColor = customPalette.current.background,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SortHeading(
    resetVisible: Boolean,
    bottomSheetState: SheetState,
    onResetCategories: () -> Unit,
    onCloseFilterSheet: () -> Unit,
) {
    // The scope is tied to this composable, so a hide animation still running when SortHeading
    // leaves composition is cancelled.
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.Center),
            text = "My loops sort",
            fontSize = 24.sp,
            color = customPalette.current.textOnBackground,
        )
        // Reset is composed only when the flag is true, so no empty clickable area remains when it
        // is false.
        if (resetVisible) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable {
                        // hide() suspends until the sheet animation ends. invokeOnCompletion also
                        // runs if that coroutine is cancelled or fails.
                        coroutineScope
                            .launch {
                                bottomSheetState.hide()
                            }
                            .invokeOnCompletion {
                                // The isVisible check makes the reset callback fire only when the
                                // sheet has actually closed, not after an interrupted hide.
                                if (!bottomSheetState.isVisible) {
                                    onResetCategories()
                                }
                            }
                    },
                text = "Reset",
                fontSize = 16.sp,
                color = customPalette.current.activeFilterColor,
            )
        }
        Text(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable {
                    coroutineScope
                        .launch {
                            bottomSheetState.hide()
                        }
                        .invokeOnCompletion {
                            // Done follows the same hide-then-check sequence as Reset, so closing
                            // is reported only after the sheet is fully hidden.
                            if (!bottomSheetState.isVisible) {
                                onCloseFilterSheet()
                            }
                        }
                },
            text = "Done",
            fontSize = 16.sp,
            color = customPalette.current.textOnBackground,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SortBottomSheet(
    viewState: MyLoopsState.Loaded,
    bottomSheetState: SheetState,
    onSortChanged: (BrowseTabs) -> Unit,
    onCloseFilterSheet: () -> Unit,
    onResetCategories: () -> Unit,
) {
    // Reset starts hidden only when the current tab is BrowseTabs.NEW. Because remember has no
    // key, later changes to viewState do not recompute this flag while the sheet stays composed.
    val resetVisible = remember { mutableStateOf(viewState.browseTabs != BrowseTabs.NEW) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .padding(20.dp),
    ) {
        // Only the flag's current value is passed here, so reading resetVisible.value recomposes
        // the heading whenever the flag changes.
        SortHeading(
            resetVisible = resetVisible.value,
            bottomSheetState = bottomSheetState,
            onResetCategories = onResetCategories,
            onCloseFilterSheet = onCloseFilterSheet
        )
        Spacer(modifier = Modifier.height(20.dp))
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The MutableState itself is handed to sortBottomSheetItem rather than its value, so
            // any write made through it shows or hides Reset in the heading.
            item {
                sortBottomSheetItem(
                    state = viewState,
                    onSortChanged = onSortChanged,
                    showResetButton = resetVisible
                )
            }
        }
    }
}
