/*
 * Binds one season-track row from a SeasonTrackModel, covering text, an optional Glide image,
 * watch progress, a paid star and a new-item dot. A row tap passes the model to the caller's
 * listener, and a description tap toggles it between two lines and unlimited.
 */
package com.elbenia.ctc.view.project.projectserial.adapters

import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.SeasonTrackItemBinding
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.view.common.BaseViewHolder

class SeasonTracksViewHolder(private val binding: SeasonTrackItemBinding) :
    BaseViewHolder<SeasonTrackModel>(binding) {

    override fun getBinding(): SeasonTrackItemBinding {
        return binding
    }

    override fun bind(
        data: SeasonTrackModel,
        glide: RequestManager?,
        onClickListener: (SeasonTrackModel) -> Unit
    ) {
        with(binding) {

            root.setOnClickListener {
                onClickListener.invoke(data)
            }

            glide?.load(data.images)?.into(binding.trackImg)

            trackTitle.text = data.title
            trackDate.text = data.publishTime
            trackDescription.text = data.description

            trackDescription.setOnClickListener {
                // Any maxLines other than 2, including the layout's initial value, expands to
                // unlimited on the first tap.
                trackDescription.maxLines =
                    if (trackDescription.maxLines == 2) Integer.MAX_VALUE else 2
            }

            // Zero or negative progress hides the bar.
            trackProgress.isVisible = data.watchProgress > 0
            trackProgress.progress = data.watchProgress
            // A resource id of 0 clears the start drawable, so a reused row that showed a paid
            // track loses its star.
            val icon = if (data.isPaid) R.drawable.ic_star_2 else 0
            binding.trackTitle.setCompoundDrawablesWithIntrinsicBounds(
                icon,
                0,
                0,
                0
            )
            binding.imgCircle.isVisible = data.isNew
        }
    }
}
