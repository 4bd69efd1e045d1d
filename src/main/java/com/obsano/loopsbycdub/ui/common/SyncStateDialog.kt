/*
 * Modal progress dialog that appears while a sync message is passed in and disappears as soon as
 * the caller passes null.
 */
package com.obsano.loopsbycdub.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Shows the cloud-sync progress text while a sync runs (syncState is null otherwise).
 */
@Composable
fun SyncStateDialog(syncState: String?) {
    // Returning early drops the Dialog from composition, which is what closes it.
    if (syncState == null) return
    // The empty onDismissRequest ignores back presses and outside taps, so the dialog stays up
    // until syncState becomes null.
    Dialog(onDismissRequest = {}) {
        Row(
            modifier = Modifier
                .background(customPalette.current.infoBackground, RoundedCornerShape(12.dp))
                .padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = customPalette.current.textOnInfo)
            // The text follows each new message the caller passes, while the spinner keeps
            // running.
            Text(text = syncState, color = customPalette.current.textOnInfo)
        }
    }
}
