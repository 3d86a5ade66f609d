/*
 * Lists project search results beneath a fixed header row. updateItems replaces the adapter's own
 * list and redraws every row. The adapter then reports one more position than there are results,
 * with position 0 as the header and position n showing items[n - 1]. Result rows show title,
 * category with an optional year, and image, and pass their model to the click listener.
 */
package com.elbenia.ctc.view.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.ItemSearchHeaderBinding
import com.elbenia.ctc.app.databinding.ItemSearchResultBinding
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel

class SearchAdapter(
    private val glide: RequestManager,
    private val itemClickListener: (ProjectSearchModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds its own copy of the results, so the caller's list can change without affecting the
     * rows until updateItems runs again.
     */
    private val items = mutableListOf<ProjectSearchModel>()

    companion object {
        const val ITEM_TYPE_SEARCH_HEADER = 0
        const val ITEM_TYPE_SEARCH_PROJECT = 1
    }

    fun updateItems(items: List<ProjectSearchModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_SEARCH_HEADER -> {
                SearchHeaderVH(
                    ItemSearchHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            ITEM_TYPE_SEARCH_PROJECT -> {
                SearchProjectVH(
                    ItemSearchResultBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            else -> {
                // getItemViewType returns only the two known types, so any other value throws
                // here.
                throw Exception()
            }
        }
    }

    // One extra slot for the header at position 0
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header holder has nothing to bind. For a result, position 3 reads items[2] because
        // of the header offset.
        when (holder) {
            is SearchProjectVH -> holder.bindData(items[position - 1], glide, itemClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_TYPE_SEARCH_HEADER
        } else {
            ITEM_TYPE_SEARCH_PROJECT
        }
    }

    inner class SearchHeaderVH(binding: ItemSearchHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SearchProjectVH(private val binding: ItemSearchResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(
            model: ProjectSearchModel,
            glide: RequestManager,
            itemClickListener: (ProjectSearchModel) -> Unit
        ) = with(binding) {

            projectName.text = model.title
            // A null year shows only the category; otherwise the year follows a comma and space.
            projectGenre.text =
                if (model.year == null) model.categoryName else model.categoryName + ", " + model.year
            glide.load(model.images).into(image)
            root.setOnClickListener { itemClickListener.invoke(model) }
        }
    }
}
