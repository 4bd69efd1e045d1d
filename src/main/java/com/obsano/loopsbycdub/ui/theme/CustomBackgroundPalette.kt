/*
 * Wraps one drawable resource id, the logo, as an immutable theme value.
 */
package com.obsano.loopsbycdub.ui.theme

import androidx.annotation.DrawableRes

data class CustomBackgroundPalette(
    @DrawableRes val logo: Int = 0
)
