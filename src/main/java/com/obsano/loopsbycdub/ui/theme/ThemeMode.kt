/*
 * Three theme choices, dark, light or follow the system, each paired with a readable string.
 */
package com.obsano.loopsbycdub.ui.theme

enum class ThemeMode(val value : String) {
    DARK("Dark theme"),
    LIGHT("Light theme"),
    AUTO("System theme")
}
