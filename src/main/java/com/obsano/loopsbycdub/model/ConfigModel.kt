/*
 * Stores one string value per string id as a Room table row.
 */
package com.obsano.loopsbycdub.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ConfigModel(
    @PrimaryKey val id: String,
    val value: String
)
