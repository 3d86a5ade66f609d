/*
 * Lists new tracks using NewTrackViewHolder over the NewVideoElement2Binding layout, passing Glide
 * and the click callback to BaseAdapter.
 */
package com.elbenia.ctc.view.main.fragments.catalog.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.NewVideoElement2Binding
import com.elbenia.ctc.domain.models.v2.widgets.NewTrackModel
import com.elbenia.ctc.view.common.BaseAdapter

internal class NewTracksTabRvAdapter(
		glide: RequestManager,
		itemClickListener: (NewTrackModel) -> Unit
) : BaseAdapter<NewTrackModel>(
	{ viewBinding -> NewTrackViewHolder(viewBinding as NewVideoElement2Binding) },
	glide,
	itemClickListener
) {

	// Both this override and createView inflate the same layout, so the holder type stays
	// consistent whichever path is used.
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): NewTrackViewHolder {
		val v = NewVideoElement2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
		return NewTrackViewHolder(v)
	}

	override fun createView(parent: ViewGroup): ViewBinding {
		return NewVideoElement2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
	}
}
