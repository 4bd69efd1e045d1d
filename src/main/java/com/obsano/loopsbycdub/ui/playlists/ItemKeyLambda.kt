/*
 * Turns an (index, loop) key function into the index-only form that lazy lists call.
 */
package com.obsano.loopsbycdub.ui.playlists

import com.obsano.loopsbycdub.model.PlayListLoop

fun ItemKeyLambda(
    key: (Int, PlayListLoop) -> Any,
    items: List<PlayListLoop>
): (Int) -> Any = { index ->
    key(
        index,
        items[index]
    )
}
