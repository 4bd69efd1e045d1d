/*
 * Room entity holding a video's catalogue metadata together with its saved playback position and
 * favorite flag. The helper methods format the duration for display and express the saved position
 * as a fraction or percentage of the duration.
 */
package com.obsano.loopsbycdub.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Three columns are stored under names that differ from their properties: datePublished, position
 * and favorite.
 */
@Entity
data class VideoModel(@PrimaryKey val id: String,
                      val title: String,
                      val artist: String?,
                      @ColumnInfo(name = "datePublished") val publishDate: Long?,
                      val fileName: String?,
                      val pathThumbnail: String?,
                      val url: String?,
                      val urlPreview: String?,
                      val urlThumbnail: String?,
                      val category: String?,
                      val duration: Int? = null,
                      @ColumnInfo(name = "position") val currentPosition: Int? = null,
                      @ColumnInfo(name = "favorite") val isFavorite: Boolean? = false) {

    override fun toString() = title

    fun displayDuration(isSignedInAndSubscribed: Boolean): String {
        return if (isSignedInAndSubscribed) {
            if (duration != null) {
                val hours = duration / 3600
                val minutes = (duration % 3600) / 60
                val seconds = duration % 60

                // Durations under an hour drop the hour field: 3725 seconds gives "1:02:05", and
                // 125 gives "2:05".
                return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds)
                else "%d:%02d".format(minutes, seconds)
            } else ""
        } else "Preview"
    }

    /**
     * Returns 0.0 unless both position and duration are positive, which avoids dividing by zero;
     * for example, 30 of 120 gives 0.25.
     */
    fun currentPositionFractional(): Double {
        return if (currentPosition != null && currentPosition > 0 && duration != null && duration > 0) {
            currentPosition.toDouble() / duration
        } else 0.0
    }

    /**
     * The result is truncated, not rounded, so 119 of 120 gives 99.
     */
    fun currentPositionPercent(): Int {
        return if (currentPosition != null && currentPosition > 0 && duration != null && duration > 0) {
            (currentPosition.toDouble() / duration * 100).toInt()
        } else 0
    }

    /**
     * A negative position counts as present here, while the two progress methods treat it as zero.
     */
    fun hasCurrentPosition() = currentPosition != null && currentPosition != 0
}
