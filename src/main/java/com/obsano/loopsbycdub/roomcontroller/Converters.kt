package com.obsano.loopsbycdub.roomcontroller

import androidx.room.TypeConverter
import org.json.JSONArray

/**
 * Stores a list of loop ids as one JSON array text, e.g. ["1","73"].
 */
class Converters {
    @TypeConverter
    fun fromStringList(list: List<String>): String = JSONArray(list).toString()

    @TypeConverter
    fun toStringList(value: String): List<String> {
        val array = JSONArray(value)
        return List(array.length()) { array.getString(it) }
    }
}
