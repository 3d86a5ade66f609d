/*
 * Shows favourite projects as round icons in a RecyclerView: showList swaps in a copy of the list
 * and redraws every row, and each holder loads the project image and sets the ring width.
 */
package com.elbenia.ctc.view.main.fragments.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.ItemFavoriteProjectBinding
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.utils.loadImgModel

/**
 * The favourite projects' bubbles in the feed's header; a project with a new track gets a ring.
 * A click reports the bubble's position with its project.
 */
class FavoriteProjectsAdapter(
    private val glide: RequestManager,
    private val onClick: (Int, FavoriteProjectModel) -> Unit
) : RecyclerView.Adapter<FavoriteProjectsAdapter.FavoriteProjectViewHolder>() {

    private var favoriteProjects: List<FavoriteProjectModel> = emptyList()

    fun showList(list: List<FavoriteProjectModel>) {
        favoriteProjects = list.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = favoriteProjects.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FavoriteProjectViewHolder(
        ItemFavoriteProjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: FavoriteProjectViewHolder, position: Int) {
        holder.bind(favoriteProjects[position])
    }

    inner class FavoriteProjectViewHolder(private val binding: ItemFavoriteProjectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(project: FavoriteProjectModel) = with(binding.projectIcon) {
            glide.loadImgModel(project.imageModel).into(this)
            // The width is reset to 0 for projects that are not new, since a recycled icon would
            // otherwise keep its ring.
            borderWidth = if (project.isNew) resources.getDimensionPixelSize(R.dimen.border_circle_width) else 0
            // The position is read at tap time, so it is the current adapter position even if
            // items moved after binding; the project is the one captured at bind.
            setOnClickListener { onClick(bindingAdapterPosition, project) }
        }
    }
}
