/*
 * Six fixed choices, each holding a readable label in value, with CANCEL listed as an ordinary
 * entry alongside the others.
 */
package com.obsano.loopsbycdub.ui.settings

enum class ContactOption(val value: String) {
    FEATUREREQUEST("App feature request"),
    SUGGESTLOOP("Suggest a loop"),
    LOOPPROBLEM("Report problem with a loop"),
    VIDEOPROBLEM("Report problem with a video"),
    GENERAL("General contact/other"),
    CANCEL("Cancel")
}
