/*
 * Video filter categories, each with a stored value string and a display label; VideoFiltersModel
 * keys its flags by the enum name.
 */
package com.obsano.loopsbycdub.model

enum class VideoFilterCategory(val value: String, val label: String) {
    PIANO ("Piano","Piano Tutorial"),
    ORGAN("Organ", "Organ"),
    MUSICDIRECTOR("Music Director", "Music Director"),
    OTHER ("Other", "Other Video"),
    TUTORIAL("App Tutorial", "App Tutorial"),
    FAVORITE("Favorite", "Favorite")
}
