/*
 * Returns a content-type function for playlist rows that gives null for every index.
 */
package com.obsano.loopsbycdub.ui.playlists

import com.obsano.loopsbycdub.model.PlayListLoop

internal fun ItemContentTypeLambda(
    items: List<PlayListLoop>,
) : (index: Int) -> Any? = { index ->
    val item = items[index]
    null
}
