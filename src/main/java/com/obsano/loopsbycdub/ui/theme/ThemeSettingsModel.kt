/*
 * Stores the theme mode in private shared preferences as its enum ordinal and mirrors it in a
 * state flow. with must run first: it opens the preferences and seeds the flow from the stored
 * value.
 */
package com.obsano.loopsbycdub.ui.theme

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.flow.MutableStateFlow

object ThemeSettingsModel {

    lateinit var preferences:SharedPreferences
    lateinit var themeMode: MutableStateFlow<ThemeMode>

    private const val PREFERENCES_FILE_NAME = "APP_SETTINGS"
    val namespaceUserDefaults = "App_Settings."
    val keyIsDarkMode = "${namespaceUserDefaults}isDarkMode."

    fun with(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
        themeMode = MutableStateFlow(darkMode)
    }

    /**
     * Renamed on the JVM so it doesn't clash with the setter that the darkMode property generates.
     */
    @JvmName("saveDarkMode")
    fun setDarkMode(state: ThemeMode) {
        val editor = preferences.edit()
        editor.putInt(keyIsDarkMode, state.ordinal)
        editor.apply()
        themeMode.value = state
    }

    var darkMode: ThemeMode
        set(value) = setDarkMode(value)
        get() {
            if (!ThemeSettingsModel::preferences.isInitialized) return ThemeMode.AUTO
            val index = preferences.getInt(keyIsDarkMode, ThemeMode.AUTO.ordinal)
            return ThemeMode.entries[index]
        }
}
