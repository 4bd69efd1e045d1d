/*
 * Shadow modifiers for the three card kinds. Each one tints both the ambient and the spot shadow
 * with one color and rounds the shadow to match its card.
 */
package com.obsano.loopsbycdub.ui.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun Modifier.loopsCardDropShadow(color: Color): Modifier =
    shadow(elevation = 6.dp, shape = RoundedCornerShape(12.dp), ambientColor = color, spotColor = color)

/**
 * Deepest of the three, at 10dp with 16dp corners.
 */
fun Modifier.playerCardDropShadow(color: Color): Modifier =
    shadow(elevation = 10.dp, shape = RoundedCornerShape(16.dp), ambientColor = color, spotColor = color)

fun Modifier.playlistCardDropShadow(color: Color): Modifier =
    shadow(elevation = 4.dp, shape = RoundedCornerShape(12.dp), ambientColor = color, spotColor = color)
