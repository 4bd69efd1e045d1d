/*
 * Collects a replacement name for one loop in a modal dialog and reports the result through the
 * two callbacks. The composable keeps only the typed text itself, while the caller owns dismissal
 * and the rename. Tapping outside, pressing back or choosing Cancel all call onClearDialog. Rename
 * hands the loop and the current text to onRenameLoop and does not close the dialog itself.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.theme.customPalette

/*
 * Dialog that asks for a new name for a loop: a text field holding the new name,
 * with cancel and rename buttons.
 */
@Composable
fun RenameLoopDialog(loop: LoopModel, onClearDialog: () -> Unit, onRenameLoop: (LoopModel, String) -> Unit) {
    // Remembered so the typed text survives recomposition. It starts empty rather than holding the
    // loop's current name, and it is dropped when the dialog leaves composition, so reopening the
    // dialog starts blank again.
    val textInput = remember{mutableStateOf(TextFieldValue(""))}

    // BasicAlertDialog calls onDismissRequest on an outside tap or a back press, so both routes
    // close the dialog the same way Cancel does.
    BasicAlertDialog(onDismissRequest = onClearDialog){
        val palette = customPalette.current
        // Background and border use the same 8dp rounded shape so the outline follows the corners.
        // Padding comes after both, so it insets the content inside the border.
        Column(modifier = Modifier
            .background(
                color = palette.infoBackground,
                shape = RoundedCornerShape(size = 8.dp)
            )
            .border(
                width = 1.dp, color = palette.cardBorderColor,
                shape = RoundedCornerShape(size = 8.dp)
            )
            .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally){
            Text(text = "Rename your loop",
                color = palette.textOnInfo,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold)

            Spacer(modifier = Modifier.height(10.dp))

            OutlinedTextField(
                value = textInput.value,
                onValueChange = { textInput.value = it },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = palette.textOnInfo,
                    unfocusedTextColor = palette.textOnInfo,
                    focusedContainerColor = palette.cardBackground,
                    unfocusedContainerColor = palette.cardBackground,
                    focusedBorderColor = palette.searchBoxBorder,
                    unfocusedBorderColor = palette.textOnInfo,
                    cursorColor = palette.textOnInfo,
                    focusedLabelColor = palette.textOnInfo,
                    unfocusedLabelColor = palette.textOnInfo,
                    focusedPlaceholderColor = palette.textOnInfo,
                    unfocusedPlaceholderColor = palette.textOnInfo),
                label = {Text("New loop name")})

            Spacer(modifier = Modifier.height(10.dp))

            // Aligning to End pushes the buttons to the right even though the column centres its
            // other children.
            Row(modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top){
                TextButton(onClick = onClearDialog) {
                    Text("Cancel")
                }

                // Reads the text when the button is clicked and passes it exactly as typed,
                // including blank input.
                TextButton(onClick = { onRenameLoop(loop, textInput.value.text) }){
                    Text("Rename")
                }
            }
        }
    }
}
