/*
 * Binds a popular project's images into the card's root view and forwards taps with the model.
 */
package com.elbenia.ctc.view.main.fragments.catalog.adapters

import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.utils.loadImgModel
import com.elbenia.ctc.view.common.BaseViewHolder

internal class PopularProjectsViewHolder(private val binding: ViewBinding)
	: BaseViewHolder<ProjectUrlWithImageModel>(binding) {

	override fun getBinding(): ViewBinding {
		return binding
	}

	override fun bind(
		data: ProjectUrlWithImageModel,
		glide: RequestManager?,
		onClickListener: (ProjectUrlWithImageModel) -> Unit
	) {
		// The cast assumes the root of both the small and the big layout is an ImageView; with no
		// Glide manager the image is skipped.
		glide?.let { rm ->
			rm.loadImgModel(data.images)?.into(binding.root as ImageView)
		}

		binding.root.setOnClickListener { onClickListener(data) }
	}
}
