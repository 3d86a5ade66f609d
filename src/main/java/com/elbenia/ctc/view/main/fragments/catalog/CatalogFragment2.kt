/*
 * Shows the catalog screen: a slider, a tabbed pager of new tracks and a tabbed pager of popular
 * projects, all inside a pull-to-refresh container. The presenter is injected in onAttach and
 * starts loading in onCreate. It then drives the screen through CatalogViewState values passed to
 * render, which switches between a first-load progress layout, the refresh spinner, the filled
 * content and an error layout with retry. Item clicks from the three adapters and page changes in
 * the two tabbed pagers go back to the presenter.
 */
package com.elbenia.ctc.view.main.fragments.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.R
import com.elbenia.ctc.base.BaseFragment2
import com.elbenia.ctc.domain.models.v2.widgets.CatalogPageModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack
import com.elbenia.ctc.domain.models.v2.widgets.NewTracksTabModel
import com.elbenia.ctc.domain.models.v2.widgets.PopularProjectTabModel
import com.elbenia.ctc.domain.models.v2.widgets.SliderItemModel
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.showDefaultError
import com.elbenia.ctc.view.main.fragments.catalog.adapters.NewTracksViewPagerAdapter
import com.elbenia.ctc.view.main.fragments.catalog.adapters.PopularProjectsViewPagerAdapter2
import com.elbenia.ctc.view.main.fragments.catalog.adapters.ViewPagerAdapterWithDots2
import kotlinx.android.synthetic.main.catalog_fragment_2.*
import javax.inject.Inject

class CatalogFragment2 : BaseFragment2<CatalogViewState>(),
    ViewPagerAdapterWithDots2.SliderClickListener,
    NewTracksViewPagerAdapter.NewTrackClickListener,
    PopularProjectsViewPagerAdapter2.PopularProjectClickListener {
    /**
     * Injection runs in onAttach, which comes before onCreate in the fragment lifecycle, so the
     * presenter is set when onCreate calls it.
     */
    @Inject
    override lateinit var presenter: CatalogPresenter2

    /**
     * The page listener now attached to the new tracks pager, kept so the next render can remove
     * it before adding a new one; null until tracks are first shown.
     */
    private var newTracksPageListener: ViewPager.OnPageChangeListener? = null
    /**
     * Same role for the popular projects pager.
     */
    private var popularProjectsPageListener: ViewPager.OnPageChangeListener? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first load starts once per fragment instance, not once per view, so a recreated view
        // does not trigger another load.
        presenter.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.catalog_fragment_2, container, false)

        adjustUI(v)

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onNewTrackClick(projectWithTrack: IProjectWithTrack) {
        presenter.onNewTrackClick(projectWithTrack)
    }

    override fun onPopularProjectClick(project: IProject) {
        presenter.onPopularProjectClick(project)
    }

    override fun onSliderProjectClick(project: IProject) {
        presenter.onSliderProjectClick(project)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Synthetic view properties on a fragment look views up through its view, which exists
        // only after onCreateView returns, so wiring happens here.
        setupListeners()
    }

    fun setupListeners() {
        // Each tab layout takes its tabs from the pager it is linked to, so the tabs follow
        // whatever adapter render sets later.
        top_projects_tab_layout.setupWithViewPager(top_projects_view_pager)
        new_tracks_tab_layout.setupWithViewPager(new_tracks_view_pager)
        popular_projects_tab_layout.setupWithViewPager(popular_projects_view_pager)

        // A pull asks the presenter to refresh, which keeps the current content visible while the
        // page reloads.
        swipe_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                run {
                    presenter.refresh()
                }
            }
        })

        //searchMenu
        searchMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //search
                presenter.onSearchClick()
            }
        })
    }

    /**
     * Only starts the spinner; content and error visibility stay as they were, so the old catalog
     * stays on screen during a refresh.
     */
    fun showRefreshing() {
        swipe_refresh.setRefreshing(true)
    }

    fun renderSliders(sliderItems: List<SliderItemModel>) {
        // A new adapter is built on every success and replaces the previous one.
        top_projects_view_pager.adapter =
            ViewPagerAdapterWithDots2(sliderItems, Glide.with(this), this)
    }

    fun renderNewTracks(tracks: List<NewTracksTabModel>) {
        listOf(
            new_tracks_header,
            new_tracks_view_pager,
            new_tracks_tab_layout
        ).forEach {
            // Header, pager and tabs are shown or hidden together; for an empty list all three
            // become GONE, and the earlier adapter and listener stay attached but unseen.
            it.visibility = if (tracks.isNotEmpty())
                View.VISIBLE
            else
                View.GONE
        }

        if (tracks.isNotEmpty()) {
            new_tracks_view_pager.adapter = NewTracksViewPagerAdapter(requireContext(), tracks, Glide.with(this), this)

            // The listener captures this render's tracks list, so a page index always refers to
            // the list the adapter was built from; selecting page 1 reports
            // tracks[1].tabTitleCode.
            val listener = object: ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    presenter.onNewTrackTabClick(tracks[position].tabTitleCode)
                }
            }
            // Removing the old listener first leaves at most one listener per pager; without it
            // each refresh would add another and one page change would send one analytics event
            // per earlier render.
            newTracksPageListener?.let { new_tracks_view_pager.removeOnPageChangeListener(it) }
            newTracksPageListener = listener
            new_tracks_view_pager.addOnPageChangeListener(listener)
        }
    }

    fun renderPopularProjects(projects: List<PopularProjectTabModel>) {
        listOf(
            popular_projects_header,
            popular_projects_view_pager,
            popular_projects_tab_layout
        ).forEach {

            it.visibility = if (projects.isNotEmpty())
                View.VISIBLE
            else
                View.GONE
        }

        if (projects.isNotEmpty()) {
            popular_projects_view_pager.adapter = PopularProjectsViewPagerAdapter2(requireContext(), projects, Glide.with(this), this)

            // Same pattern as the new tracks pager: this listener is bound to this projects list
            // and replaces the earlier listener.
            val listener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    presenter.onPopularProjectsTabClick(projects[position].tabTitleCode)
                }
            }
            popularProjectsPageListener?.let { popular_projects_view_pager.removeOnPageChangeListener(it) }
            popularProjectsPageListener = listener
            popular_projects_view_pager.addOnPageChangeListener(listener)
        }
    }

    fun renderSuccess(model: CatalogPageModel) {

        // Clears the error and first-load progress, stops the spinner and shows the content before
        // the three sections are filled.
        l_error.visibility = View.GONE
        progress_layout.visibility = View.GONE
        swipe_refresh.isRefreshing = false
        swipe_refresh.visibility = View.VISIBLE

        renderSliders(model.sliderItems)
        renderNewTracks(model.newTracks)
        renderPopularProjects(model.popularProjects)
    }

    fun renderProgressFirst() {
        l_error.visibility = View.GONE
        progress_layout.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        // On first load the whole refresh container is hidden, so the progress layout is the only
        // part visible.
        swipe_refresh.visibility = View.GONE
    }

    fun renderResultError(error: Throwable) {
        // Retry goes through presenter.onCreate, so it starts again from the Loading state rather
        // than from a refresh.
        showDefaultError(l_error, error.message, { presenter.onCreate() })
        progress_layout.visibility = View.GONE
        swipe_refresh.isRefreshing = false
        swipe_refresh.visibility = View.GONE
    }

    override fun render(viewState: CatalogViewState) {
        // Refreshing only starts the spinner, while the other three cases also set which layouts
        // are visible.
        when (viewState) {
            is CatalogViewState.Loading -> renderProgressFirst()
            is CatalogViewState.Refreshing -> showRefreshing()
            is CatalogViewState.Success -> renderSuccess(viewState.value)
            is CatalogViewState.Failure -> renderResultError(viewState.error)
        }
    }
}
