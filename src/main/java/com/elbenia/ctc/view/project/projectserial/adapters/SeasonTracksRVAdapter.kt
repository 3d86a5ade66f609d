package com.elbenia.ctc.view.project.projectserial.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.SeasonTrackItemBinding
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.view.common.BaseAdapter

/**
 * The tracks of one season; a click hands the track to [itemClickListener].
 */
class SeasonTracksRVAdapter(
    glide: RequestManager,
    itemClickListener: (SeasonTrackModel) -> Unit
) : BaseAdapter<SeasonTrackModel>(
    { viewBinding -> SeasonTracksViewHolder(viewBinding as SeasonTrackItemBinding) },
    glide,
    itemClickListener
) {

    // Must stay a SeasonTrackItemBinding, because the holder factory casts to it. attachToParent
    // is false since the RecyclerView adds the row itself.
    override fun createView(parent: ViewGroup): ViewBinding =
        SeasonTrackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    /**
     * A screen that plays the track picked in a season list.
     */
    interface SerialTrackClickListener {
        // Only the track id is handed over, not the whole SeasonTrackModel.
        fun onSerialTrackClick(trackId: Long)
    }
}
