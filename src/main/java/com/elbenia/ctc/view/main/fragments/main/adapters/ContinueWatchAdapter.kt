/*
 * Shows continue-watching tracks in a RecyclerView: showList replaces the whole list, and each
 * holder binds one track's image, texts and progress. Taps on the card or its delete button go to
 * the two callbacks from the constructor.
 */
package com.elbenia.ctc.view.main.fragments.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.ItemContinueWatchBinding
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackModel
import com.elbenia.ctc.utils.loadImgModel
import com.elbenia.ctc.utils.setTextAndVisibility

/**
 * The tracks to continue watching in the feed's header, each with how far it was watched (in
 * percent); the cross asks to take the track out of the list.
 */
class ContinueWatchAdapter(
    private val glide: RequestManager,
    private val onClick: (ContinueWatchTrackModel) -> Unit,
    private val onDeleteClick: (ContinueWatchTrackModel) -> Unit
) : RecyclerView.Adapter<ContinueWatchAdapter.ContinueWatchViewHolder>() {

    /**
     * Empty until the first showList, so the list starts with no rows.
     */
    private var tracks: List<ContinueWatchTrackModel> = emptyList()

    fun showList(list: List<ContinueWatchTrackModel>) {
        // toList makes a copy, so later changes to the caller's list appear only after another
        // showList; every row is then redrawn.
        tracks = list.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = tracks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContinueWatchViewHolder(
        ItemContinueWatchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ContinueWatchViewHolder, position: Int) {
        holder.bind(tracks[position])
    }

    inner class ContinueWatchViewHolder(private val binding: ItemContinueWatchBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(track: ContinueWatchTrackModel) = with(binding) {
            glide.loadImgModel(track.image).into(continueWatchProjectImg)
            continueWatchTitle.setTextAndVisibility(track.title)
            continueWatchSubtitle.setTextAndVisibility(track.subtitle)
            continueWatchProgress.progress = track.progress
            // Listeners are set on every bind, so a recycled holder reports the track it shows
            // now, not the one it first bound.
            continueWatchCardView.setOnClickListener { onClick(track) }
            continueWatchProjectDelete.setOnClickListener { onDeleteClick(track) }
        }
    }
}
