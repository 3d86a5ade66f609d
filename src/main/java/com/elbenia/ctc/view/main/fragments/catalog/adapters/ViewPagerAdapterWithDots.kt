/*
 * Feeds an image slider: each page is an image from TopProjectsElementBinding loaded with Glide,
 * and a tap passes that slide's item to the click callback as an IProject.
 */
package com.elbenia.ctc.view.main.fragments.catalog.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.TopProjectsElementBinding
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.SliderItemModel
import com.elbenia.ctc.utils.loadImgModel

class ViewPagerAdapterWithDots(
		private val sliderItems: List<SliderItemModel>,
		private val glide: RequestManager,
		private val clickListener: (IProject) -> Unit
) : PagerAdapter() {

	override fun isViewFromObject(view: View, obj: Any): Boolean {
		return view == obj
	}

	override fun getCount(): Int {
		return sliderItems.size
	}

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val image: ImageView = TopProjectsElementBinding.inflate(
			LayoutInflater.from(container.context), container, false
		).image

		glide.loadImgModel(sliderItems[position].imageModel).into(image)

		// The lambda captures this position, so a tap always reports the slide this page was
		// created for.
		image.setOnClickListener { clickListener(sliderItems[position]) }

		// Inflating without attaching can still leave the image inside its layout's parent, and a
		// view with a parent cannot be added to the pager, so it is detached first.
		if (image.parent != null) {
			val parent = image.parent as ViewGroup // <- parent container
			parent.removeView(image)
		}

		container.addView(image) // <- attaching view to pager
		// The image is the page object, which isViewFromObject matches by identity and destroyItem
		// removes.
		return image
	}

	override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
		container.removeView(obj as View?)
	}
}
