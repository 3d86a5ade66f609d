/*
 * Fills one new-track card with a title, a description, an optional play button and an image, and
 * reports a tap on the card with its model.
 */
package com.elbenia.ctc.view.main.fragments.catalog.adapters

import android.view.View
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.NewVideoElement2Binding
import com.elbenia.ctc.domain.models.v2.widgets.NewTrackModel
import com.elbenia.ctc.utils.loadImgModel
import com.elbenia.ctc.view.common.BaseViewHolder

internal class NewTrackViewHolder(private val binding: NewVideoElement2Binding)
	: BaseViewHolder<NewTrackModel>(binding) {

	override fun getBinding(): NewVideoElement2Binding {
		return binding
	}

	override fun bind(
		data: NewTrackModel,
		glide: RequestManager?,
		onClickListener: (NewTrackModel) -> Unit
	) {
		with(binding) {
			titleTv.text = data.projectTitle
			descriptionTv.text = data.trackDescription
			// The play button only appears when the track has an id, so cards without a playable
			// track hide it entirely.
			playButton.visibility = if (data.trackId != null) View.VISIBLE else View.GONE

			// With no Glide manager, or when loadImgModel gives null, the image is left untouched.
			glide?.let {
				val requestBuilder = it.loadImgModel(data.imageModel)
				requestBuilder?.into(trackImage)
			}

			root.setOnClickListener { onClickListener(data) }
		}
	}
}
