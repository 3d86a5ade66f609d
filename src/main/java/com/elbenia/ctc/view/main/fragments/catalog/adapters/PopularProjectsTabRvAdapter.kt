/*
 * Shows popular projects in a repeating pattern of four small cards followed by one big card, each
 * bound by PopularProjectsViewHolder with Glide and the click callback.
 */
package com.elbenia.ctc.view.main.fragments.catalog.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.PopularProjectElementBigBinding
import com.elbenia.ctc.app.databinding.PopularProjectElementBinding
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel

internal class PopularProjectsTabRvAdapter(
		private val projects: List<ProjectUrlWithImageModel>,
		private val glide: RequestManager,
		private val onClickListener: (ProjectUrlWithImageModel) -> Unit
) : RecyclerView.Adapter<PopularProjectsViewHolder>() {

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): PopularProjectsViewHolder {

		// The big layout serves any view type other than small, not only ITEM_TYPE_BIG.
		val binding = when (viewType) {
			ITEM_TYPE_SMALL -> PopularProjectElementBinding.inflate(
				LayoutInflater.from(parent.context), parent, false
			)
			else -> PopularProjectElementBigBinding.inflate(
				LayoutInflater.from(parent.context), parent, false
			)
		}

		return PopularProjectsViewHolder(binding)
	}

	override fun getItemCount(): Int {
		return projects.size
	}

	override fun onBindViewHolder(holder: PopularProjectsViewHolder, position: Int) {
		holder.bind(projects[position], glide, onClickListener)
	}

	override fun getItemViewType(position: Int): Int {
		// Every fifth item is big: position 4 gives (4+1)%5 = 0, so it is big, while position 0
		// gives 1, so it is small; positions 4, 9 and 14 come out big.
		return when ((position + 1) % 5 != 0) {
			true -> ITEM_TYPE_SMALL
			else -> ITEM_TYPE_BIG
		}
	}

	companion object {

		const val ITEM_TYPE_SMALL = 0
		const val ITEM_TYPE_BIG = 1
	}
}
