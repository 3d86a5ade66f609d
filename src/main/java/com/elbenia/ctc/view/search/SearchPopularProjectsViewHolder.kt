/*
 * Binds one popular-project tile: the whole item reports its model to the click callback, and its
 * image loads through the given Glide RequestManager.
 */
package com.elbenia.ctc.view.search

import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.ItemSearchPopularProjectBinding
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.view.common.BaseViewHolder

class SearchPopularProjectsViewHolder(
    private val binding: ItemSearchPopularProjectBinding
) : BaseViewHolder<ProjectUrlWithImageModel>(binding) {

    override fun getBinding() = binding

    override fun bind(
        data: ProjectUrlWithImageModel,
        glide: RequestManager?,
        onClickListener: (ProjectUrlWithImageModel) -> Unit
    ) {
        binding.root.setOnClickListener {
            onClickListener(data)
        }
        // With a null RequestManager nothing loads, and a recycled view keeps its earlier image.
        glide?.load(data.images)?.into(binding.image)
    }
}
