/*
 * Supplies one ViewPager page per popular-project tab. Each page is a horizontal two-row grid
 * RecyclerView showing that tab's projects, with a click on a project forwarded to the given
 * listener. Page titles come from each tab's title code, turned into text with the stored context.
 * Each page view is added to the container when it is created, used as its own page key, and
 * removed when the pager destroys it.
 */
package com.elbenia.ctc.view.main.fragments.catalog.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.R
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.PopularProjectTabModel
import com.elbenia.ctc.view.main.fragments.catalog.toTitleStr

class PopularProjectsViewPagerAdapter2(private val context: Context,
                                       private val popularProjectTabs: List<PopularProjectTabModel>,
                                       private val glide: RequestManager,
                                       private val clickListener: PopularProjectClickListener) : PagerAdapter() {

    interface PopularProjectClickListener {
        fun onPopularProjectClick(project: IProject)
    }

    /**
     * instantiateItem returns the page view itself as the key, so comparing the view with the key
     * is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = popularProjectTabs.size

    override fun getPageTitle(position: Int): CharSequence = popularProjectTabs[position].tabTitleCode.toTitleStr(context = context)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * The view is inflated with attachToRoot false because it is attached by the addView call
     * below.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewContainer = LayoutInflater.from(container.context)
                .inflate(R.layout.popular_projects_tab_layout, container, false) as RecyclerView

        val layoutManager = GridLayoutManager(container.context, 2, GridLayoutManager.HORIZONTAL, false)

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With two rows, positions 4, 9, 14 and so on fill a whole column. For example,
                // items 0 to 3 make two columns of two, then item 4 stands alone.
                return if ((position + 1) % 5 == 0) 2 else 1 // set 2 for every 5th item
            }
        }

        viewContainer.layoutManager = layoutManager
        // The bound method reference passes the listener's callback to the inner adapter as a
        // plain function.
        viewContainer.adapter = PopularProjectsTabRvAdapter(popularProjectTabs[position].tabs, glide, clickListener::onPopularProjectClick)
        container.addView(viewContainer)
        return viewContainer
    }
}
