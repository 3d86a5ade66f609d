package com.elbenia.ctc.view.main.fragments.main.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.R
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.utils.AutoUpdatableAdapter
import com.elbenia.ctc.utils.inflateView
import com.elbenia.ctc.utils.loadImgModel
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_favorite_project.projectIcon

class FavoriteProjectsAdapter2(private val glide: RequestManager, private val listener: FavoriteProjectClickListener) :
	RecyclerView.Adapter<FavoriteProjectsAdapter2.FavoriteProjectViewHolder2>(), AutoUpdatableAdapter {
	// Every new list is diffed against the previous one to dispatch item updates
	private val favoriteProjectsProperty: ReadWriteProperty<Any?, List<FavoriteProjectModel>> =
		Delegates.observable(emptyList()) { _: KProperty<*>,
											oldValue: List<FavoriteProjectModel>,
											newValue: List<FavoriteProjectModel> -> autoNotify(oldValue, newValue) }

	/**
	 * Assign a whole new list to trigger the diff; changing the list in place fires no observer
	 * and dispatches nothing.
	 */
	var favoriteProjects: List<FavoriteProjectModel> by favoriteProjectsProperty

	override fun getItemCount(): Int {
		return favoriteProjects.size
	}

	override fun onBindViewHolder(holder: FavoriteProjectViewHolder2, position: Int) {
		holder.bindData(favoriteProjects[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteProjectViewHolder2 {
		return FavoriteProjectViewHolder2(parent.inflateView(R.layout.item_favorite_project))
	}

	inner class FavoriteProjectViewHolder2(override val containerView: View) : RecyclerView.ViewHolder(containerView),
		LayoutContainer, View.OnClickListener {

		fun bindData(favoriteProject: FavoriteProjectModel) {
			// Recycled holders always get a new load into the same view, replacing the previous
			// item's image.
			glide.loadImgModel(favoriteProject.imageModel).into(projectIcon)
			// The holder itself is the listener, so rebinding to another item needs no new
			// listener object.
			itemView.setOnClickListener(this)
		}

		override fun onClick(v: View?) {
			// adapterPosition is read at click time, not captured at bind, so the item clicked is
			// the one now at that slot after diffs; it is NO_POSITION (-1) while a layout is
			// pending, and such clicks are ignored.
			val position = this.adapterPosition
			if (position == RecyclerView.NO_POSITION) return
			listener.onFavoriteProjectClick(favoriteProjects[position])
		}

	}

	interface FavoriteProjectClickListener {
		fun onFavoriteProjectClick(model: FavoriteProjectModel)
	}

}
