package com.obsano.loopsbycdub.model

/**
 * Both fields lack defaults, so every instance must supply non-null id and value.
 */
data class ConfigModel(
    val id: String,
    val value: String
)
