/*
 * Shows playlists as data-bound rows that share one click listener. When withCount is set, each
 * row shows a copy of its playlist with the loop count added to the title, and the item in the
 * list stays unchanged; otherwise the item itself is bound. Subclasses must implement
 * onItemSwipeItemClicked, which takes an edit flag and a position.
 */
package com.obsano.loopsbycdub.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.obsano.loopsbycdub.databinding.ListItemPlaylistBinding
import com.obsano.loopsbycdub.model.RoomPlaylistModel

abstract class PlaylistsAdapter(
    var subscribed: Boolean = false,
    var signedIn: Boolean = false,
    val withCount: Boolean,
    val clickListener: PlayListClickListener,
    ) : ListAdapter<RoomPlaylistModel, PlaylistsAdapter.ViewHolder>(DIFF_CALL_BACK) {

    companion object {
        /**
         * Rows match by id and are redrawn only when their models are no longer equal.
         */
        private val DIFF_CALL_BACK = object : DiffUtil.ItemCallback<RoomPlaylistModel>() {
            override fun areItemsTheSame(oldItem: RoomPlaylistModel, newItem: RoomPlaylistModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: RoomPlaylistModel, newItem: RoomPlaylistModel) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemPlaylistBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, subscribed, signedIn, withCount, clickListener)
        }
    }

    abstract fun onItemSwipeItemClicked(isEdit: Boolean, position: Int)

    class ViewHolder(private val binding: ListItemPlaylistBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: RoomPlaylistModel,
            subscribed: Boolean,
            signedIn: Boolean,
            withCount: Boolean,
            clickListener: PlayListClickListener,
        ) {
            binding.apply {
                run {
                    // For example, a playlist titled Warmups with three loops is shown as Warmups
                    // (3). The copy is made on each bind, so the count always matches the size of
                    // the bound item's loops list.
                    if (withCount) {
                        this.playlist =
                            item.copy(title = "${item.title} (${item.loops.size})")
                    } else {
                        this.playlist = item
                    }
                }

                playListListener = clickListener
            }
            // Applies the new values at once, so a recycled row never draws the playlist it showed
            // before.
            binding.executePendingBindings()
        }
    }
}
