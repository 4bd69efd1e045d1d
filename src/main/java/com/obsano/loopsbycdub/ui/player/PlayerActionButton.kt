/*
 * Draws one rounded button whose single-line label uses the theme's text colour, and hands its
 * click straight to onClick. The caller's modifier sets its size and place. Copying buttonColors()
 * keeps every Material default except the container colour. PlayerScreen.kt's four-argument calls
 * resolve to that file's private RowScope overload, not to this one.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

@Composable
fun PlayerActionButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors().copy(containerColor = customPalette.current.buttonColor),
        border = BorderStroke(1.dp, customBrushes.current.playButtonBorderBrush),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
    ) {
        Text(
            text = text,
            color = customPalette.current.buttonTextColor,
            fontSize = 14.sp,
            maxLines = 1
        )
    }
}
