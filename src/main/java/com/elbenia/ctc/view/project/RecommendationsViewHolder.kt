/*
 * Binds one recommended project tile: a tap anywhere on the item passes that item's model to the
 * given callback, and its images are loaded into the image view.
 */
package com.elbenia.ctc.view.project

import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.WidgetWatchAnotherBinding
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.view.common.BaseViewHolder

class RecommendationsViewHolder(private val viewBinding: WidgetWatchAnotherBinding) :
    BaseViewHolder<ProjectUrlWithImageModel>(viewBinding) {
    private val binding = viewBinding

    override fun getBinding() = binding

    override fun bind(
        data: ProjectUrlWithImageModel,
        glide: RequestManager?,
        onClickListener: (data: ProjectUrlWithImageModel) -> Unit
    ) {
        binding.root.setOnClickListener {
            onClickListener(data)
        }
        // With a null request manager no image load is started and the image view is left as it
        // was.
        glide?.load(data.images)?.into(binding.image)
    }
}
