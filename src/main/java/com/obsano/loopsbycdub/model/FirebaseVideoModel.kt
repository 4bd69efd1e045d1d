/*
 * Holds one video record; every property is nullable with a null default, so Kotlin also generates
 * a no-argument constructor, and property names are kept exactly as written.
 */
package com.obsano.loopsbycdub.model

import com.google.firebase.Timestamp

data class FirebaseVideoModel(
        val id: String? = null,
        val title: String? = null,
        val artist: String? = null,
        val publish_date: Timestamp? = null,
        val file_name: String? = null,
        val pathThumbnail: String? = null,
        val url: String? = null,
        val urlPreview: String? = null,
        val urlThumbnail: String? = null,
        val category: String? = null,
        val duration: Int? = null,
        val currentPosition: Int? = null,
)
