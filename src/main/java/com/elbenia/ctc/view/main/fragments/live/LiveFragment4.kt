/*
 * Renders a live TV page with a horizontal schedule of TV slots, a header for the slot on air now,
 * a tabbed pager of popular projects and an ad banner. A presenter is injected in onAttach and
 * started in onCreate, and render maps each view state to the loading, content, schedule-only
 * update or error layout. Clicks on slots, projects and the watch button are passed back to the
 * presenter. updateSchedule and showContent use the lateinit schedule adapter, so they rely on
 * setupScheduleRecycler having run from onViewCreated.
 */
package com.elbenia.ctc.view.main.fragments.live

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.R
import com.elbenia.ctc.base.BaseFragment2
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.LivePageModel
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.utils.showDefaultError
import com.elbenia.ctc.view.HorizontalRvItemDecoration
import com.elbenia.ctc.view.main.adapters.TvSlotClickListener
import com.elbenia.ctc.view.main.fragments.catalog.adapters.PopularProjectsViewPagerAdapter2
import com.elbenia.ctc.view.player.fragment.AdBannerHelper
import com.elbenia.ctc.view.player.fragment.AdListener
import kotlinx.android.synthetic.main.live_fragment_2.*
import javax.inject.Inject

class LiveFragment4 : BaseFragment2<LiveViewState>(), PopularProjectsViewPagerAdapter2.PopularProjectClickListener,
    AdListener, TvSlotClickListener {

    @Inject
    override lateinit var presenter: LivePresenter2

    lateinit var liveScheduleAdapter: LiveScheduleAdapter
    private val adBannerHelper: AdBannerHelper = AdBannerHelper()

    fun setupScheduleRecycler() {
        rv_live_schedule.addItemDecoration(HorizontalRvItemDecoration(requireContext()))
        rv_live_schedule.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The fragment itself is passed as the adapter's TvSlotClickListener, so slot taps arrive
        // in onTvSlotProjectClick and onTvSlotTrackClick.
        liveScheduleAdapter = LiveScheduleAdapter(Glide.with(this@LiveFragment4), this@LiveFragment4)
        rv_live_schedule.adapter = liveScheduleAdapter
    }

    /**
     * Injection must happen here, before onCreate, because onCreate calls the presenter straight
     * away.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.live_fragment_2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubviews()
    }

    fun setupPopularProjectsTabs() {
        val textColorWhite = ContextCompat.getColor(requireContext(), R.color.white)
        val tabFreeColor = ContextCompat.getColor(requireContext(), R.color.tab_free_dark_style)
        popular_projects_header.setTextColor(textColorWhite)
        // The pager has no adapter yet at this point, and the tabs fill in once showContent
        // assigns one.
        popular_projects_tab_layout.setupWithViewPager(popular_projects_view_pager)
        // Unselected tabs use the tab_free colour and the selected tab is white.
        popular_projects_tab_layout.setTabTextColors(tabFreeColor, textColorWhite)
        popular_projects_tab_layout.setSelectedTabIndicatorColor(textColorWhite)
    }

    fun initSubviews() {
        setupScheduleRecycler()
        setupPopularProjectsTabs()
        valvoroPlayerImg.setOnClickListener {
            openFullscreenPlayer()
        }
    }

    override fun onPopularProjectClick(project: IProject) {
        presenter.onProjectClick(project)
    }


    fun showError(error: Throwable) {
        // The retry action calls presenter.onCreate again, which repeats the initial load.
        l_error.showDefaultError(error.message) { presenter.onCreate() }
        progress.visibility = View.GONE
        life_fragment_scroll_view.visibility = View.VISIBLE
    }

    fun showLoading() {
        l_error.visibility = View.GONE
        progress.visibility = View.VISIBLE
        life_fragment_scroll_view.visibility = View.GONE
    }

    fun updateSchedule(tvSlots: List<TvSlotModel>) {
        liveScheduleAdapter.setTvSlots(tvSlots)
        // The first slot flagged as live is used, and if none is flagged, null is passed and the
        // header is cleared.
        val liveSlot = tvSlots.find { it.isLive }
        bindLiveSlot(liveSlot)
    }

    fun showContent(model: LivePageModel) {
        l_error.visibility = View.GONE
        progress.visibility = View.GONE
        life_fragment_scroll_view.visibility = View.VISIBLE
        // A full content render replaces the schedule items as well as the pager and the header.
        liveScheduleAdapter.setTvSlots(model.onAir.tvSlots)

        // A new pager adapter is built on each Success state, replacing the previous one.
        val adapter = PopularProjectsViewPagerAdapter2(
            requireContext(),
            model.popularProjects,
            Glide.with(this@LiveFragment4),
            this@LiveFragment4
        )
        popular_projects_view_pager.adapter = adapter

        description_tv.setOnClickListener {
            // Tapping toggles between three lines and no limit, and any limit other than 3
            // collapses the text to 3.
            description_tv.maxLines = if (description_tv.maxLines == 3) Int.MAX_VALUE else 3
        }

        val liveSlot = model.onAir.tvSlots.find { it.isLive }
        bindLiveSlot(liveSlot)

        // The schedule scrolls so that the slot shown in the header is on screen.
        val liveSlotIndex = model.onAir.tvSlots.indexOfFirst { it.isLive }
        rv_live_schedule.scrollToPosition(liveSlotIndex)

        // The banner view and activity are passed as lambdas so the helper reads them when it
        // needs them, and it reports back through adNoBanner or adMraidSuccess.
        adBannerHelper.showAdBanner({ ad_banner }, { lifecycleActivity }, "8880", this@LiveFragment4)
    }

    fun openFullscreenPlayer() {
        val sheet = LiveFullscreenDialogFragment()
        sheet.show(childFragmentManager, null)
    }

    /**
     * A null slot clears the texts, hides the watch button and loads a null image into the player
     * preview.
     */
    fun bindLiveSlot(b: TvSlotModel?) {
        live_title_tv.text = b?.title
        live_subtitle_tv.text = b?.subtitle
        description_tv.text = b?.trackDescription

        watch_from_start_button.isVisible = b?.hasPlayButton ?: false
        // The listener captures this slot, so each bind replaces the one set by the previous bind.
        watch_from_start_button.setOnClickListener {
            b?.let {
                presenter.onTrackClick(it)
            }
        }

        Glide.with(this@LiveFragment4)
            .load(b?.images)
            .into(valvoroPlayerImg)
    }

    /**
     * The when has one branch for each of the four state types handled here: Loading, Success,
     * SuccessScheduleUpdate and Failure.
     */
    override fun render(viewState: LiveViewState) {
        when (viewState) {
            is LiveViewState.Loading -> {
                showLoading()
            }
            is LiveViewState.Success -> {
                showContent(viewState.value)
            }
            is LiveViewState.SuccessScheduleUpdate -> {
                updateSchedule(viewState.tvSlots)
            }
            is LiveViewState.Failure -> {
                showError(viewState.error)
            }
        }
    }

    override fun adNoBanner() {
        // The safe call allows for the ad callback arriving when the synthetic view lookup returns
        // null.
        ad_banner?.visibility = View.GONE
    }

    override fun adMraidSuccess() {
        ad_banner?.visibility = View.VISIBLE
    }

    override fun onTvSlotProjectClick(model: TvSlotModel) {
        presenter.onProjectClick(model)
    }

    override fun onTvSlotTrackClick(model: TvSlotModel) {
        presenter.onTrackClick(model)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
