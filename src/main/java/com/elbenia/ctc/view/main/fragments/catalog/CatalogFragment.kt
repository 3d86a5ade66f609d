/*
 * Draws the catalog page from the states the presenter sends. The first load shows full-screen
 * progress and a refresh shows only the pull spinner; success shows the slider and both tabbed
 * sections, and failure shows an error panel with a retry. The tab lists of the last success are
 * kept so the page listeners can map a pager position back to a tab's title code for the
 * presenter's analytics. Item clicks from the section adapters, pull to refresh and the search
 * button are all forwarded to the presenter.
 */
package com.elbenia.ctc.view.main.fragments.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.databinding.CatalogFragment2Binding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.CatalogPageModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.NewTracksTabModel
import com.elbenia.ctc.domain.models.v2.widgets.PopularProjectTabModel
import com.elbenia.ctc.utils.addOnPageSelectedListener
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.showDefaultError
import com.elbenia.ctc.view.main.fragments.catalog.adapters.NewTracksViewPagerAdapter
import com.elbenia.ctc.view.main.fragments.catalog.adapters.PopularProjectsViewPagerAdapter2
import com.elbenia.ctc.view.main.fragments.catalog.adapters.ViewPagerAdapterWithDots
import javax.inject.Inject

/**
 * The catalog (fourth tab): a slider of projects, the new tracks and the popular projects, each
 * by category in tabs; pull to refresh and the search button in the toolbar.
 */
class CatalogFragment : BaseFragment<CatalogViewState>(),
    PopularProjectsViewPagerAdapter2.PopularProjectClickListener {

    private var _binding: CatalogFragment2Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Injected in onAttach from the application's appComponent, so it is set before onCreate
     * starts the first load.
     */
    @Inject
    override lateinit var mainPresenter: CatalogPresenter

    /**
     * The tab lists last rendered, kept so a page listener can turn a position into its tab; empty
     * until the first Success.
     */
    private var newTracks: List<NewTracksTabModel> = emptyList()
    private var popularProjects: List<PopularProjectTabModel> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance; a recreated view does not start a load from here.
        mainPresenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CatalogFragment2Binding.inflate(inflater, container, false)
        adjustUI(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() = with(binding) {
        // Each tab row takes its titles from its pager's adapter, which renderSuccess sets later.
        topProjectsTabLayout.setupWithViewPager(topProjectsViewPager)
        newTracksLayout.newTracksTabLayout.setupWithViewPager(newTracksLayout.newTracksViewPager)
        popularProjectsLayout.popularProjectsTabLayout.setupWithViewPager(popularProjectsLayout.popularProjectsViewPager)
        // The tab of the page shown is read from the lists last rendered.
        newTracksLayout.newTracksViewPager.addOnPageSelectedListener { position ->
            newTracks.getOrNull(position)?.let { mainPresenter.onNewTrackTabClick(it.tabTitleCode) }
        }
        // getOrNull makes a position past the stored list send no event.
        popularProjectsLayout.popularProjectsViewPager.addOnPageSelectedListener { position ->
            popularProjects.getOrNull(position)?.let { mainPresenter.onPopularProjectsTabClick(it.tabTitleCode) }
        }
        // Goes through refresh, not onCreate, so the full-screen progress stays hidden.
        swipeRefresh.setOnRefreshListener { mainPresenter.refresh() }
        toolbar.searchMenu.setOnClickListener { mainPresenter.onSearchClick() }
    }

    override fun onPopularProjectClick(project: IProject) {
        mainPresenter.onPopularProjectClick(project)
    }

    override fun render(viewState: CatalogViewState) {
        when (viewState) {
            // First load or retry: the error and the page are hidden behind the full-screen
            // progress.
            CatalogViewState.Loading -> renderProgressFirst()
            // Only the pull spinner turns on; the page stays until Success or Failure.
            CatalogViewState.Refreshing -> binding.swipeRefresh.isRefreshing = true
            is CatalogViewState.Success -> renderSuccess(viewState.value)
            is CatalogViewState.Failure -> renderResultError(viewState.error)
        }
    }

    private fun renderProgressFirst() = with(binding) {
        includeError.lError.isVisible = false
        progressLayout.isVisible = true
        swipeRefresh.isRefreshing = false
        swipeRefresh.isVisible = false
    }

    private fun renderSuccess(model: CatalogPageModel) = with(binding) {
        includeError.lError.isVisible = false
        progressLayout.isVisible = false
        swipeRefresh.isRefreshing = false
        swipeRefresh.isVisible = true

        // A new adapter on every Success, so each refresh rebuilds the slider with the fresh
        // items.
        topProjectsViewPager.adapter = ViewPagerAdapterWithDots(model.sliderItems, Glide.with(this@CatalogFragment)) {
            mainPresenter.onSliderProjectClick(it)
        }
        renderNewTracks(model.newTracks)
        renderPopularProjects(model.popularProjects)
    }

    /**
     * An empty list hides the section's header, tabs and pager together.
     */
    private fun renderNewTracks(tracks: List<NewTracksTabModel>) = with(binding.newTracksLayout) {
        // Stored before the empty check, so an empty result also clears the positions the listener
        // can report.
        newTracks = tracks
        root.isVisible = tracks.isNotEmpty()
        // With no tabs, the previous adapter is left in place and only hidden.
        if (tracks.isNotEmpty()) {
            newTracksViewPager.adapter = NewTracksViewPagerAdapter(
                requireContext(), tracks, Glide.with(this@CatalogFragment)
            ) { mainPresenter.onNewTrackClick(it) }
        }
    }

    private fun renderPopularProjects(projects: List<PopularProjectTabModel>) = with(binding.popularProjectsLayout) {
        popularProjects = projects
        root.isVisible = projects.isNotEmpty()
        if (projects.isNotEmpty()) {
            // The fragment itself takes the clicks through onPopularProjectClick.
            popularProjectsViewPager.adapter = PopularProjectsViewPagerAdapter2(
                requireContext(), projects, Glide.with(this@CatalogFragment), this@CatalogFragment
            )
        }
    }

    /**
     * The retry loads the page again from the start, with the progress over the whole screen.
     */
    private fun renderResultError(error: Throwable) = with(binding) {
        showDefaultError(includeError.lError, error.message) { mainPresenter.onCreate() }
        progressLayout.isVisible = false
        swipeRefresh.isRefreshing = false
        // The page and the spinner are hidden so only the error panel shows, also after a failed
        // refresh.
        swipeRefresh.isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding goes; newTracks and popularProjects stay until the next render.
        _binding = null
    }
}
