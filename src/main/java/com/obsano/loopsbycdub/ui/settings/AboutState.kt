/*
 * Holds a loading flag, true by default, a version string and three nullable text fields.
 */
package com.obsano.loopsbycdub.ui.settings

data class AboutState(
    val loading: Boolean = true,
    val version: String = "",
    val supportId: String? = null,
    val userEmail: String? = null,
    val syncStatus: String? = null
)
