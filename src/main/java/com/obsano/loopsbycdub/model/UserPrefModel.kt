/*
 * Keeps app-wide flags and the session volume in a private SharedPreferences file. Getters return
 * defaults before with() has run. Setters use the lateinit preferences directly, so they throw if
 * with() has not run. Each value has a get/set function pair plus a property that calls them.
 * Writes use apply, so they are saved in the background.
 */
package com.obsano.loopsbycdub.model

import android.content.Context
import android.content.SharedPreferences

object UserPrefModel {
    private val PREFERENCES_FILE_NAME = "USER_PREF"
    lateinit var preferences: SharedPreferences

    val firstLaunchKey = "FirstLaunch"
    val subscribedOnceKey = "SubscribedOnce"
    val performDBUpgradeKey = "SqliteToRoom"
    val sessionVolumeKey = "SessionVolume";

    /**
     * Calling this again replaces the handle; the same file name keeps the same stored data.
     */
    fun with(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Defaults to true both when the key is unset and before with(), so a fresh install counts as
     * a first launch.
     */
    fun getFirstLaunch(): Boolean {
        return if (::preferences.isInitialized) {
            preferences.getBoolean(firstLaunchKey, true)
        } else {
            true
        }
    }

    fun setFirstLaunch(firstLaunch: Boolean) {
        preferences.edit().putBoolean(firstLaunchKey, firstLaunch).apply()
    }

    var firstLaunch: Boolean
        /**
         * JvmName keeps the property accessors from clashing on the JVM with the explicit
         * getFirstLaunch and setFirstLaunch functions.
         */
        @JvmName("firstLaunch") get() = getFirstLaunch()
        @JvmName("firstLaunch") set(value) = setFirstLaunch(value)

    /**
     * Unlike the other flags, this defaults to false, both when unset and before with().
     */
    fun getHasSubscribedAndSignedInOnce(): Boolean {
        return ::preferences.isInitialized && preferences.getBoolean(subscribedOnceKey, false)
    }

    fun setHasSubscribedAndSignedInOnce(firstTry: Boolean) {
        preferences.edit().putBoolean(subscribedOnceKey, firstTry).apply()
    }

    var hasSubscribedAndSignedInOnce: Boolean
        @JvmName("hasSubscribedAndSignedInOnce") get() = getHasSubscribedAndSignedInOnce()
        @JvmName("hasSubscribedAndSignedInOnce") set(value) = setHasSubscribedAndSignedInOnce(value)

    /**
     * Defaults to true, so the upgrade is reported as pending until false is stored.
     */
    fun getPerformDBUpgrade(): Boolean {
        return if (::preferences.isInitialized) {
            preferences.getBoolean(performDBUpgradeKey, true)
        } else {
            true
        }
    }

    fun setPerformDBUpgrade(doDBUpgrade: Boolean) {
        preferences.edit().putBoolean(performDBUpgradeKey, doDBUpgrade).apply()
    }

    var performDBUpgrade: Boolean
        @JvmName("performDBUpgrade") get() = getPerformDBUpgrade()
        @JvmName("performDBUpgrade") set(value) = setPerformDBUpgrade(value)

    /**
     * Full volume, 1.0, when unset or before with().
     */
    fun getSessionVolume(): Float {
        return if (::preferences.isInitialized) {
            preferences.getFloat(sessionVolumeKey, 1.0f)
        } else {
            1.0f
        }
    }

    fun setSessionVolume(volume: Float) {
        preferences.edit().putFloat(sessionVolumeKey, volume).apply()
    }

    var sessionVolume: Float
        @JvmName("sessionVolume") get() = getSessionVolume()
        @JvmName("sessionVolume") set(value) = setSessionVolume(value)
}
