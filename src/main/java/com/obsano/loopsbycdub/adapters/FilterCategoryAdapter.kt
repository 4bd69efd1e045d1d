/*
 * Lists filter categories, binding each LoopFilterCategoryState and one shared click listener into
 * a row's data-binding variables. Items are diffed by full equality in both checks, so a category
 * whose state changes counts as a different item. DiffUtil then treats it as removed and inserted,
 * not updated in place.
 */
package com.obsano.loopsbycdub.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obsano.loopsbycdub.databinding.ListItemFilterCategoryBinding
import com.obsano.loopsbycdub.model.LoopFilterCategoryState

class FilterCategoryAdapter(
    val mListener: FilterCategoryItemClickListener
): ListAdapter<LoopFilterCategoryState, FilterCategoryAdapter.ViewHolder>(DIFF_CALL_BACK) {

    companion object {
        private val DIFF_CALL_BACK = object: DiffUtil.ItemCallback<LoopFilterCategoryState>() {
            override fun areItemsTheSame(
                oldItem: LoopFilterCategoryState,
                newItem: LoopFilterCategoryState
            ): Boolean {
                // Identity here is plain equals. If a category's checked state flips, the old and
                // new states are unequal, so the row is replaced instead of rebound.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: LoopFilterCategoryState,
                newItem: LoopFilterCategoryState
            ): Boolean {
                // DiffUtil calls this only after areItemsTheSame returned true, and since both use
                // the same test, it always returns true here.
                return oldItem == newItem
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemFilterCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every row gets the same listener instance, which receives the clicked category and its
        // checked flag.
        getItem(position)?.let { category -> holder.bind(category, mListener) }
    }

    class ViewHolder(private val binding: ListItemFilterCategoryBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LoopFilterCategoryState, mListener: FilterCategoryItemClickListener) {
            binding.apply {
                category = item
                listener = mListener
                // Applies the category and listener to the views immediately, so a recycled row
                // never shows the previous category for a frame.
                executePendingBindings()
            }
        }
    }
}
