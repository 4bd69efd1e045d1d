/*
 * Shows a playlist's loops as rows that can be reordered and reports each new order as it happens.
 * A touch-down on a row's reorder button asks the drag listener to start dragging that holder.
 * Each move reported to onItemMove swaps the two rows in a copy of the latest list, submits that
 * copy and passes the resulting loop ids to onDrop. The editting flag and the click listener go to
 * every row when it is bound.
 */
package com.obsano.loopsbycdub.adapters

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.obsano.loopsbycdub.databinding.ListItemPlaylistLoopBinding
import com.obsano.loopsbycdub.helper.ItemTouchHelperAdapter
import com.obsano.loopsbycdub.helper.OnStartDragListener
import com.obsano.loopsbycdub.model.PlayListLoop

import java.util.Collections

abstract class PlaylistLoopsAdapter(
    var editting: Boolean,
    val clickListener: PlayListLoopClickListener,
    val dragStartListener: OnStartDragListener? = null,
) : ListAdapter<PlayListLoop, PlaylistLoopsAdapter.ViewHolder>(DIFF_CALL_BACK), ItemTouchHelperAdapter {


    companion object {
        /**
         * Rows match by listLoopId, so a swapped list is diffed as the same rows moving, not as
         * removals and insertions.
         */
        private val DIFF_CALL_BACK = object : DiffUtil.ItemCallback<PlayListLoop>() {
            override fun areItemsTheSame(oldItem: PlayListLoop, newItem: PlayListLoop) = oldItem.listLoopId == newItem.listLoopId
            override fun areContentsTheSame(oldItem: PlayListLoop, newItem: PlayListLoop) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemPlaylistLoopBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, editting, position, clickListener, dragStartListener)
        }
    }

    // The list last submitted. currentList changes only once its diff has been applied, so quick
    // moves start from this one.
    private var submittedList: List<PlayListLoop>? = null

    override fun submitList(list: List<PlayListLoop>?) {
        submittedList = list
        super.submitList(list)
    }

    /**
     * Swapping only the two positions acts as a move when the rows are neighbours: with [A, B, C],
     * moving 0 to 1 gives [B, A, C]. onDrop gets the loop ids in the new order on every move, not
     * only when the drag ends, and every move returns true.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) : Boolean {
        val tempList = (submittedList ?: currentList).toMutableList()
        Collections.swap(tempList, fromPosition, toPosition)
        submitList(tempList)
        dragStartListener?.onDrop(tempList.map { it.loop.id })
        return true
    }

    class ViewHolder(private val binding: ListItemPlaylistLoopBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: PlayListLoop,
            editting: Boolean,
            dataPosition : Int,
            clickListener: PlayListLoopClickListener,
            dragStartListener: OnStartDragListener? = null
        ) {
            binding.apply {
                playListLoop = item
                setEditting(editting)
                listLoopId = item.listLoopId
                setPlayListLoopListener(clickListener)
            }
            // The listener returns false, so the touch is not consumed and the button still
            // handles it; only ACTION_DOWN starts a drag.
            binding.reorderButton.setOnTouchListener { _, event ->
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragStartListener?.onStartDrag(this@ViewHolder)
                }
                false
            }

            binding.executePendingBindings()
        }
    }
}
