/*
 * Shows a modal confirmation before a loop is deleted, naming the loop by its title and offering
 * Cancel and Delete. The dialog keeps no state of its own: the caller decides when it is shown and
 * must react to both callbacks. Two previews render other dialogs inside LoopsTheme with
 * placeholder data and no-op callbacks.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * A back press, a tap outside and Cancel all call onClearDeleteDialog. Delete calls only
 * onDeleteLoop, so the dialog stays on screen until the caller also stops showing it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteLoopConfirmationDialog(
    loop: LoopModel,
    onClearDeleteDialog: () -> Unit,
    onDeleteLoop: () -> Unit,
) {
    BasicAlertDialog(
        onDismissRequest = onClearDeleteDialog
    ) {
        // BasicAlertDialog supplies no container, so this Column draws the rounded, themed
        // background and padding that make up the visible dialog.
        Column(
            modifier = Modifier
                .background(
                    color = customPalette.current.infoBackground,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Are you sure you want to delete ${loop.title }?",
                color = customPalette.current.textOnInfo,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                fontSize = 16.sp
            )
            Spacer(Modifier.height( 10.dp))
            // Aligning the Row to End places both buttons at the right edge, while the title above
            // stays centered.
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = onClearDeleteDialog) {
                    Text("Cancel")
                }
                TextButton(onClick = { onDeleteLoop() }) {
                    Text("Delete")
                }
            }
        }
    }
}

/**
 * PreviewLightDark renders this twice, once in the light theme and once in the dark, using a
 * placeholder loop with callbacks that ignore their input.
 */
@OptIn(ExperimentalMaterial3Api::class)
@PreviewLightDark
@Composable
fun RenameDialogPreview() {
    LoopsTheme {
        val loop = LoopModel.placeholder()
        RenameDialog(
            loop,
            onTappedSave =  { _, _ -> },
            onDismissRequest = { }
        )
    }
}

/**
 * The empty lambdas let the preview render without any sorting behavior behind it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@PreviewLightDark
@Composable
fun SortFilterPreview() {
    LoopsTheme {
        SortFilterView(onUpdateSortCriterion = { _, _ -> }, onUpdateSortDirection = { })
    }
}
