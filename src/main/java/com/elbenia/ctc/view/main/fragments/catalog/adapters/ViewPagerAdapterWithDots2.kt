/*
 * Supplies slider pages, one per slider item. Each page inflates an element view, loads the item's
 * image into it through Glide, and reports a tap on the page to the listener as a project. Pages
 * are attached on creation, keyed by their own view and removed on destroy.
 */
package com.elbenia.ctc.view.main.fragments.catalog.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.R
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.SliderItemModel
import com.elbenia.ctc.utils.loadImgModel

class ViewPagerAdapterWithDots2(private val sliderItems: List<SliderItemModel>,
                                private val glide: RequestManager,
                                private val sliderClickListener: SliderClickListener): PagerAdapter() {

    interface SliderClickListener {
        fun onSliderProjectClick(project: IProject)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = sliderItems.size

    /**
     * The key object is the page view returned by instantiateItem, so it can be removed directly.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any): Unit {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewContainer = LayoutInflater.from(container.context)
                .inflate(R.layout.top_projects_element, container, false)

        val image = viewContainer.findViewById<ImageView>(R.id.image)

        // Builds a Glide request from the item's image model, and into() starts loading it into
        // the page's ImageView.
        val requestBuilder = glide.loadImgModel(sliderItems[position].imageModel)
        requestBuilder.into(image)

        // The lambda captures this page's position and reads the item from the list only when the
        // tap happens.
        viewContainer.setOnClickListener {
            sliderClickListener.onSliderProjectClick(sliderItems[position] as IProject)
        }
        container.addView(viewContainer)
        return viewContainer
    }
}
