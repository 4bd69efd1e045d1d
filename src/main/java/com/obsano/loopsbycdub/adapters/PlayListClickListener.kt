/*
 * Wraps one lambda so a playlist row can report a click, passing the view and its
 * RoomPlaylistModel.
 */
package com.obsano.loopsbycdub.adapters

import android.view.View
import com.obsano.loopsbycdub.model.RoomPlaylistModel

class PlayListClickListener(
    val clickListener: (view: View, loop: RoomPlaylistModel) -> Unit
) {
    fun onClick(view: View, roomPlaylistModel: RoomPlaylistModel) {
        clickListener.invoke(view, roomPlaylistModel)
    }
}
