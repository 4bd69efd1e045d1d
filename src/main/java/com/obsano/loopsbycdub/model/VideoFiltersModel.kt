/*
 * Stores one on/off flag per video filter category in a private SharedPreferences file. Each key
 * is the prefix plus the enum name, e.g. "Video Filters.PIANO". with() must run before setEnabled
 * or clearAll, and reads return false until then.
 */
package com.obsano.loopsbycdub.model

import android.content.Context
import android.content.SharedPreferences

object VideoFiltersModel {
    private val PREFERENCES_FILE_NAME = "VIDEO_FILTERS"
    lateinit var preferences: SharedPreferences

    val namespaceUserDefaults = "Video Filters."

    fun with(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    fun setEnabled(category: VideoFilterCategory, state: Boolean) {
        preferences.edit().putBoolean(namespaceUserDefaults + category.name, state).apply()
    }

    fun isEnabled(category: VideoFilterCategory): Boolean {
        return if (::preferences.isInitialized) {
            preferences.getBoolean(namespaceUserDefaults + category.name, false)
        } else false
    }

    fun clearAll() {
        // Writes false for each category instead of removing the keys, with one apply per
        // category.
        VideoFilterCategory.values().forEach { category -> setEnabled(category, false) }
    }

    fun isEmpty(): Boolean {
        // True when no category is enabled, including before with().
        return VideoFilterCategory.values().filter { isEnabled(it) }.isEmpty()
    }
}
