/*
 * Adapter for search results: a fixed header row at position 0 followed by one row per
 * ProjectSearchModel. Every adapter position is shifted by one against items: getItemViewType
 * gives the header type for 0 and the project type otherwise, and binding reads items[position -
 * 1]. updateItems swaps the whole list and redraws everything. Project rows show title, category
 * with optional year and a Glide image, and pass taps to the listener.
 */
package com.elbenia.ctc.view.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.R
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel
import com.elbenia.ctc.utils.inflateView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_search_result.*

class SearchAdapter2(
        private val glide: RequestManager,
        private val listener: SearchProjectClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Public and mutable; editing it directly skips the notify call in updateItems, so the list on
    // screen is not refreshed.
    val items = mutableListOf<ProjectSearchModel>()

    companion object {
        const val ITEM_TYPE_SEARCH_HEADER = 0
        const val ITEM_TYPE_SEARCH_PROJECT = 1
    }

    // One extra position for the header
    override fun getItemCount(): Int = items.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders fall through the when, as they have nothing to bind.
        when (holder) {
            is SearchProjectVH -> holder.bindData(items[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            // Any view type other than the two constants throws.
            ITEM_TYPE_SEARCH_HEADER -> SearchHeaderVH(parent.inflateView(R.layout.item_search_header))
            ITEM_TYPE_SEARCH_PROJECT -> SearchProjectVH(parent.inflateView(R.layout.item_search_result))
            else -> throw Exception()
        }
        return holder
    }

    fun updateItems(newItems: List<ProjectSearchModel>) {
        items.clear()
        items.addAll(newItems)
        // Notifies a full data change, so every row, header included, is rebound.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_TYPE_SEARCH_HEADER
        } else {
            ITEM_TYPE_SEARCH_PROJECT
        }
    }

    inner class SearchHeaderVH(override val containerView: View)
        : RecyclerView.ViewHolder(containerView), LayoutContainer

    inner class SearchProjectVH(override val containerView: View)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bindData(model: ProjectSearchModel) {
            project_name.text = model.title
            // Examples: a null year gives just the category, such as "Drama"; year 2019 gives
            // "Drama, 2019".
            project_genre.text = if(model.year == null) model.categoryName else "${model.categoryName}, ${model.year}"
            glide.load(model.images).into(image)
            // The listener is set again on each bind, so a recycled row reports the model it
            // currently shows.
            itemView.setOnClickListener {
                listener.onSearchProjectClick(model)
            }
        }
    }
}
