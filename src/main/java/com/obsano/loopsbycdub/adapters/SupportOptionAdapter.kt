/*
 * Renders SupportOption values as data-bound RecyclerView rows and mirrors ContactOptionAdapter.
 * Lists given to submitList are diffed by DIFF_CALL_BACK. Each created holder owns one inflated
 * ListItemSupportOptionBinding. On bind, the row's item and the shared mListener go into the
 * layout's option and listener variables.
 */
package com.obsano.loopsbycdub.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.obsano.loopsbycdub.databinding.ListItemSupportOptionBinding
import com.obsano.loopsbycdub.ui.settings.SupportOption

class SupportOptionAdapter(
    val mListener: SupportOptionClickListener
) : ListAdapter<SupportOption, SupportOptionAdapter.ViewHolder>(
    DIFF_CALL_BACK
) {
    class ViewHolder(
        private val binding: ListItemSupportOptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: SupportOption,
            mListener: SupportOptionClickListener
        ) {
            binding.apply {
                option = item
                this.listener = mListener
                // Pushes the new variables into the views immediately, so a reused row is correct
                // before it is drawn.
                executePendingBindings()
            }
        }
    }

    companion object {
        /**
         * Identity checks for both items and contents. Any freshly built list rebinds every row,
         * while mutating an existing instance triggers no rebind.
         */
        private val DIFF_CALL_BACK = object : DiffUtil.ItemCallback<SupportOption>() {
            override fun areContentsTheSame(
                oldItem: SupportOption,
                newItem: SupportOption
            ) = oldItem === newItem
            override fun areItemsTheSame(
                oldItem: SupportOption,
                newItem: SupportOption
            ) = oldItem === newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder(
        ListItemSupportOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = getItem(position)
        if (currentItem != null) {
            holder.bind(currentItem, mListener)
        }
    }

}
