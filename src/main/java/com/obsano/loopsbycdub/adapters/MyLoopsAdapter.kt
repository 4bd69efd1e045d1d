/*
 * Lists the user's loops and sets each row's play button text from the subscribed and signedIn
 * flags and whether the loop is free. The diff matches rows by loop id and compares contents by
 * equality, so an edited loop keeps its row. The class is abstract: a subclass supplies
 * onItemSwipeItemClicked. As in the other adapters, changing the flags affects only rows bound
 * afterwards.
 */
package com.obsano.loopsbycdub.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obsano.loopsbycdub.databinding.ListItemMyLoopBinding
import com.obsano.loopsbycdub.model.LoopModel

abstract class MyLoopsAdapter(
    var subscribed: Boolean = false,
    var signedIn: Boolean = false,
    val clickListener: PlayClickListener,
    ) : ListAdapter<LoopModel, MyLoopsAdapter.ViewHolder>(DIFF_CALL_BACK) {

    companion object {
        private val DIFF_CALL_BACK =
            object : DiffUtil.ItemCallback<LoopModel>() {
                // Two LoopModels with the same id are the same row, so when other fields change,
                // the row is rebound in place rather than removed and re-added.
                override fun areItemsTheSame(oldItem: LoopModel, newItem: LoopModel): Boolean =
                    oldItem.id == newItem.id // property, not object identity

                override fun areContentsTheSame(oldItem: LoopModel, newItem: LoopModel): Boolean =
                    oldItem == newItem
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemMyLoopBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { item -> holder.bind(item, subscribed, signedIn, clickListener) }
    }

    /**
     * Left to subclasses. Nothing in this adapter calls it.
     */
    abstract fun onItemSwipeItemClicked(isEdit: Boolean, position: Int)

    class ViewHolder(private val binding: ListItemMyLoopBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LoopModel, subscribed: Boolean, signedIn: Boolean, clickListener: PlayClickListener) {
            binding.apply {
                loop = item
                playListener = clickListener
                executePendingBindings()
                btnPlay.text = when {
                    // && binds tighter than ||, so a free loop always shows "Play". A loop that is
                    // not free and not subscribed shows "Subscribe". A subscribed but signed-out
                    // user shows "Sign in".
                    signedIn && subscribed || item.isFreeLoop() -> {
                        "Play"
                    }
                    subscribed == false -> {
                        "Subscribe"
                    }
                    else -> {
                        "Sign in"
                    }
                }
            }
        }
    }
}
