/*
 * Lists videos as rows, binding each video with its click listener and loading its thumbnail
 * through Glide. The adapter's subscribed and signedIn flags are read on every bind, so a change
 * to them reaches a row only when that row is bound again.
 */
package com.obsano.loopsbycdub.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obsano.loopsbycdub.databinding.ListItemVideoBinding
import com.obsano.loopsbycdub.model.VideoModel

abstract class VideosAdapter(
    var subscribed: Boolean = false,
    var signedIn: Boolean = false,
    val clickListener: VideoClickListener,
    ) : ListAdapter<VideoModel, VideosAdapter.ViewHolder>(DIFF_CALL_BACK) {

    companion object {
        private val DIFF_CALL_BACK = object : DiffUtil.ItemCallback<VideoModel>() {
            override fun areItemsTheSame(oldItem: VideoModel, newItem: VideoModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: VideoModel, newItem: VideoModel) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, subscribed, signedIn, clickListener)
        }
    }


    class ViewHolder(private val binding: ListItemVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: VideoModel,
            subscribed: Boolean,
            signedIn: Boolean,
            clickListener: VideoClickListener
        ) {
            binding.apply {
                video = item
                // True only when both the subscribed flag and the signedIn flag are set.
                isSignedInAndSubscribed = (subscribed && signedIn)
                // Holders are recycled, so when a video has no thumbnail URL the row cancels any
                // Glide load still aimed at this view and drops the image left from an earlier
                // video. Without this, the old picture could appear on the wrong video.
                item.urlThumbnail?.let { url ->
                    Glide.with(videoPreview.context).load(url).into(videoPreview)
                } ?: run {
                    Glide.with(videoPreview.context).clear(videoPreview)
                    videoPreview.setImageDrawable(null)
                }
                videoListener = clickListener
            }

            binding.executePendingBindings()
        }
    }
}
