/*
 * Three browse tabs, each carrying a capitalized text label in value.
 */
package com.obsano.loopsbycdub.ui.browse

enum class BrowseTabs(val value: String) {
    NEW("New"), TITLE("Title"), ARTIST("Artist")
}
