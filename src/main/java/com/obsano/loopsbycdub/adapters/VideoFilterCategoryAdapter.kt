/*
 * Lists video filter categories as rows and binds each category state together with one listener
 * shared by all rows.
 */
package com.obsano.loopsbycdub.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.obsano.loopsbycdub.databinding.ListItemVideoFilterCategoryBinding
import com.obsano.loopsbycdub.model.VideoFilterCategoryState

class VideoFilterCategoryAdapter(
    val mListener: VideoFilterCategoryItemClickListener
) : ListAdapter<VideoFilterCategoryState, VideoFilterCategoryAdapter.ViewHolder>(DIFF_CALL_BACK) {

    companion object {
        /**
         * Items count as the same only when they are fully equal. A category whose state changes
         * is therefore diffed as a removal and an insertion, not as an update, and
         * areContentsTheSame is reached only for equal items, where it is always true.
         */
        private val DIFF_CALL_BACK = object : DiffUtil.ItemCallback<VideoFilterCategoryState>() {
            override fun areItemsTheSame(
                oldItem: VideoFilterCategoryState,
                newItem: VideoFilterCategoryState
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: VideoFilterCategoryState,
                newItem: VideoFilterCategoryState
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemVideoFilterCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, mListener)
        }
    }

    class ViewHolder(private val binding: ListItemVideoFilterCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set on every bind because a recycled holder may have shown another
         * category before. executePendingBindings applies both values before the row is drawn.
         */
        fun bind(item: VideoFilterCategoryState, mListener: VideoFilterCategoryItemClickListener) {
            binding.apply {
                category = item
                listener = mListener
            }
            binding.executePendingBindings()
        }
    }

}
