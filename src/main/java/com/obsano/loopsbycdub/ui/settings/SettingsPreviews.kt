package com.obsano.loopsbycdub.ui.settings

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a screen in the light and in the dark system mode.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class LoopsPreview

/**
 * Previews a screen on a whole device, system bars included.
 */
@Preview(showSystemUi = true)
annotation class FullScreenPreview
