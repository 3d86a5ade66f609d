/*
 * Shows popular projects through the shared BaseAdapter. createView inflates one item binding per
 * row, the lambda wraps it in a SearchPopularProjectsViewHolder that loads images with the given
 * Glide request manager, and a click passes the project to itemClickListener.
 */
package com.elbenia.ctc.view.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.ItemSearchPopularProjectBinding
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.view.common.BaseAdapter

/**
 * The popular projects' covers in a row.
 */
class SearchPopularProjectsAdapter(
    glide: RequestManager,
    itemClickListener: (ProjectUrlWithImageModel) -> Unit
) : BaseAdapter<ProjectUrlWithImageModel>(
    { SearchPopularProjectsViewHolder(it as ItemSearchPopularProjectBinding) },
    glide,
    itemClickListener
) {
    // attachToRoot is false, because the RecyclerView attaches each row itself.
    override fun createView(parent: ViewGroup): ViewBinding =
        ItemSearchPopularProjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
