/*
 * Shows paged loop results in a list and decides each row's buttons from the subscription, sign-in
 * and download state held in this adapter's mutable fields. onCreateViewHolder inflates a
 * data-bound row, and onBindViewHolder passes the item at that position, together with the current
 * state, into ViewHolder.bind. bind sets the layout variables, then sets the play button text and
 * the add button's selected state. Assigning the fields does not redraw rows already on screen:
 * the new values apply only when a row is bound again.
 */
package com.obsano.loopsbycdub.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.databinding.ListItemBrowseBinding
import com.obsano.loopsbycdub.model.AlgoliaLoop

/**
 * downloadedIds and activeDownloads hold loop IDs as strings and are matched against
 * item.objectID.toString(). BrowseDiffCallback is used to compare items when new paged data is
 * submitted.
 */
class BrowseAdapter(
    var subscribed: Boolean = false,
    var signedIn: Boolean = false,
    var downloadedIds: List<String>,
    var activeDownloads: List<String>,
    val clickListener: BrowseItemClickListener,
): PagingDataAdapter<AlgoliaLoop, BrowseAdapter.ViewHolder>(BrowseDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ListItemBrowseBinding>(layoutInflater, R.layout.list_item_browse, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for a paging placeholder, and then the row keeps whatever it last
        // showed.
        getItem(position)?.let { loop -> holder.bind(loop, subscribed, signedIn, downloadedIds, activeDownloads, clickListener) }
    }

    /**
     * The variables we are setting in the view
     *
     * @param binding
     */
    class ViewHolder(private val binding: ListItemBrowseBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * Binds data to this viewholder and sets up click listeners
         *
         * @param item
         * @param subscribed
         * @param signedIn
         * @param downloadedIds
         * @param activeDownloads
         * @param browseClickListeners
         */
        fun bind(
            item: AlgoliaLoop,
            subscribed: Boolean,
            signedIn: Boolean,
            downloadedIds: List<String>,
            activeDownloads: List<String>,
            browseClickListeners: BrowseItemClickListener
        ) {
            binding.apply {
                loop = item
                clickListener = browseClickListeners
                // Runs the binding expressions now, before the text and selection are set by hand
                // below, rather than waiting for the next frame.
                executePendingBindings()
                // set text for the button
                btnPlay.text = when {
                    // The first true branch wins, so the order matters. For example, a subscribed
                    // but signed-out user with ID "42" in downloadedIds sees "Sign in", not
                    // "Play". A loop that is both downloaded and active shows "Play".
                    !subscribed -> {
                        "Subscribe"
                    }
                    signedIn == false -> {
                        "Sign in"
                    }
                    downloadedIds.contains(item.objectID.toString()) -> {
                        "Play"
                    }
                    activeDownloads.contains(item.objectID.toString()) -> {
                        "Preparing"
                    }
                    else -> {
                        "Cue Loop"
                    }
                }
                // Selected only for downloaded loops when the user is both subscribed and signed
                // in. A downloaded loop seen while signed out stays unselected.
                btnAdd.isSelected = subscribed && signedIn && downloadedIds.contains(item.objectID.toString())
            }
        }
    }
}
