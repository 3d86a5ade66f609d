/*
 * Pages new tracks by tab: each page is a horizontal list of that tab's tracks, and each title
 * comes from the tab's title code. The caller's Glide manager and click callback reach every track
 * card through the per-page NewTracksTabRvAdapter.
 */
package com.elbenia.ctc.view.main.fragments.catalog.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.NewTracksTabLayoutBinding
import com.elbenia.ctc.domain.models.v2.widgets.NewTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.NewTracksTabModel
import com.elbenia.ctc.view.HorizontalRvItemDecoration
import com.elbenia.ctc.view.main.fragments.catalog.toTitleStr

internal class NewTracksViewPagerAdapter(
	private val context: Context,
	private val newTracksTabs: List<NewTracksTabModel>,
	private val glide: RequestManager,
	private val onClickListener: (NewTrackModel) -> Unit
) : PagerAdapter() {

	override fun isViewFromObject(view: View, obj: Any): Boolean {
		return view == obj
	}

	override fun getCount(): Int {
		return newTracksTabs.size
	}

	/**
	 * Each call builds a fresh binding and a fresh adapter, so pages share no list state, and a
	 * page rebuilt after destroyItem starts over.
	 */
	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val binding = NewTracksTabLayoutBinding.inflate(
			LayoutInflater.from(container.context), container, false
		)

		with(binding) {
			recyclerView.layoutManager = LinearLayoutManager(
				recyclerView.context,
				RecyclerView.HORIZONTAL,
				false
			)

			val tracksTabRvAdapter = NewTracksTabRvAdapter(glide, onClickListener)
			// The tab at this position supplies the page's whole list, shown before the adapter is
			// attached.
			tracksTabRvAdapter.showList(newTracksTabs[position].tabs)
			recyclerView.adapter = tracksTabRvAdapter

			recyclerView.addItemDecoration(HorizontalRvItemDecoration(recyclerView.context))
			// The page object is the recycler view itself, which isViewFromObject matches by
			// identity and destroyItem removes from the container.
			container.addView(recyclerView)

			return recyclerView
		}
	}

	override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
		container.removeView(obj as View?)
	}

	/**
	 * toTitleStr resolves the tab's title code against the stored context.
	 */
	override fun getPageTitle(position: Int): CharSequence {
		return newTracksTabs[position].tabTitleCode.toTitleStr(context)
	}
}
