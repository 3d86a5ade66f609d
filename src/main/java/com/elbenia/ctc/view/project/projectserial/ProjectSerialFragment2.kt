/*
 * Shows a serial project's page: the presenter is set up from the fragment arguments and calls
 * back initUI with the model, then the fragment fills the common header, picks play and
 * subscription buttons from the current track, and builds two season tab strips with track lists,
 * one inline and one in a bottom sheet. Selecting a tab asks the presenter for tracks by tab
 * position, and onSeasonTracksLoaded routes the result to whichever list has that tab selected.
 * Injection in onAttach must happen before onViewCreated uses the presenter, and initUI must
 * finish before the all-series or close buttons are tapped, because their listeners read
 * bottomSheetBehavior, which is set at its end.
 */
package com.elbenia.ctc.view.project.projectserial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.R
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.SeasonInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel
import com.elbenia.ctc.view.project.ProjectFragment2
import com.elbenia.ctc.view.project.projectserial.adapters.SeasonTracksRVAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_project_layout_serial.*

import javax.inject.Inject

class ProjectSerialFragment2 : ProjectFragment2(), ProjectSerialContract2.View,
    SeasonTracksRVAdapter.SerialTrackClickListener {

    @Inject
    override lateinit var presenter: ProjectSerialPresenter2
    /**
     * Starts false; set by initUI after it opens the requested track, so later initUI calls on the
     * same instance do not open it again.
     */
    private var videoFragmentShown: Boolean = false

    private lateinit var seasonTracksAdapter: SeasonTracksRVAdapter
    /**
     * Feeds the bottom-sheet list, which gets every track of the season, while seasonTracksAdapter
     * gets at most five.
     */
    private lateinit var seasonTracksBtmAdapter: SeasonTracksRVAdapter
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    companion object {
        private const val ARG_SERIAL_PROJECT_MODEL = "serialProjectModel"
        private const val ARG_TRACK_ID = "trackId"

        fun newInstance(
            model: SerialProjectModel,
            trackId: Long?
        ): ProjectSerialFragment2 {
            val fragment = ProjectSerialFragment2()

            fragment.arguments = Bundle().apply {
                putParcelable(ARG_SERIAL_PROJECT_MODEL, model)
                // A null trackId leaves the key out, so onViewCreated can tell "no track" apart
                // from a stored value by checking containsKey.
                if (trackId != null) {
                    putLong(ARG_TRACK_ID, trackId)
                }
            }

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        requireActivity().application.let {
            val appComponent = (it as CtcApplication).appComponent
            appComponent.inject(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_project_layout_serial, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the presenter is never set up and nothing is shown.
        val argList = arguments ?: return

        val serialProjectModel = argList.getParcelable<SerialProjectModel>(ARG_SERIAL_PROJECT_MODEL)
            ?: throw IllegalArgumentException("SerialProjectModel must not be null")
        // containsKey is checked first because getLong returns 0 for a missing key, which would
        // look like a real track id.
        val trackId: Long? = if (arguments?.containsKey(ARG_TRACK_ID) == true) {
            argList.getLong(ARG_TRACK_ID)
        } else null

        presenter.setup(this, serialProjectModel, trackId)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun initUI(model: SerialProjectModel, userHasSub: Boolean, trackId: Long?) {
        initCommonUi(
            model.projectName,
            model.description,
            model.genres,
            model.year,
            model.ageLimit,
            model.thumbnail,
            0,
            model.recommendationsTitle,
            model.recommendations,
            "7770",
            model.projectId,
            model.projectPageUrl,
            model.isFavorite,
            model.specialBlockContent
        )

        val currentTrack = model.currentTrack

        if (currentTrack != null) {
            // A missing progress counts as 0, which hides the progress bar and picks the "watch"
            // labels rather than the "continue" ones.
            val watchProgress: Int = currentTrack.watchProgress ?: 0

            progress.progress = watchProgress
            progress.show(watchProgress > 0)

            // A free track for a user without a subscription gets two choices: the white button
            // plays it with ads and the yellow one starts a subscription purchase. In every other
            // case only the yellow button is shown, and it plays the track.
            if (!currentTrack.isPaid && !userHasSub) {
                btn_white.show()
                btn_white.text = getString(
                    if (watchProgress > 0) R.string.continue_watch_with_ads else R.string.watch_with_ads
                )
                btn_yellow.text = getString(
                    if (presenter.trialAvailable) R.string.watch_trial_enabled else R.string.watch_with_subscription
                )
                btn_yellow.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The button's current label is passed on, so the presenter learns whether
                        // the trial or the subscription text was shown.
                        presenter.onBuySubClick(btn_yellow.text.toString())
                    }
                })
                btn_white.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        showVideoFragment(currentTrack.trackId)
                    }
                })
            } else {
                btn_white.hide()
                // The elvis applies only to the else branch: with progress 0 and a null title the
                // label falls back to R.string.watch, while progress 40 gives "continue".
                btn_yellow.text = if (watchProgress > 0) getString(R.string.continue_watch) else currentTrack.title
                    ?: getString(R.string.watch)
                btn_yellow.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        showVideoFragment(currentTrack.trackId)
                    }
                })
            }
        } else {
            // With no current track, the play buttons and the inline season list are all hidden.
            listOf(
                btn_white,
                btn_yellow,
                seasons_rv,
                seasons_tl,
                show_all_series_btn
            ).forEach { it.hide() }
        }

        // With no season tabs, the season header, tabs, loader and "show all" button are hidden
        // and no adapters are created.
        if (model.seasonTabs.isEmpty()) {
            listOf(
                all_seasons_tv,
                seasons_tl,
                season_progress,
                show_all_series_btn
            ).forEach { it.hide() }
        } else {
            initSeasonTabs(model.seasonTabs)
        }

        // The requested track is opened only once per fragment instance
        if (trackId != null && !videoFragmentShown) {
            showVideoFragment(trackId)
            videoFragmentShown = true
        }

        // Assigned here, after initSeasonTabs has set its click listeners; those listeners only
        // read the field when tapped.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(bottom_sheet)

    }

    private fun View.show(isVisible: Boolean = true) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The meaning of the flag is inverted compared with show: hide(false) makes the view visible.
     */
    private fun View.hide(isVisible: Boolean = true) {
        visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Must run only once per view: each call adds another full set of tabs to both tab strips and
     * attaches new tab listeners.
     */
    fun initSeasonTabs(seasonsInfo: List<SeasonInfo>) {
        seasonTracksAdapter = SeasonTracksRVAdapter(Glide.with(this), this)
        seasonTracksBtmAdapter = SeasonTracksRVAdapter(Glide.with(this), this)

        setupSeasonViews(seasonsInfo, seasons_rv, seasons_tl, seasonTracksAdapter)
        setupSeasonViews(seasonsInfo, seasons_rv_btm, seasons_tl_btm, seasonTracksBtmAdapter)

        seasons_tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Shows the inline loader and requests that season's tracks; the result arrives
                // later through onSeasonTracksLoaded.
                loadTracksForTab(tab.position, season_progress, seasons_rv)

                // Keeps the bottom sheet on the same season. Selecting the tab there fires its own
                // listener, which requests the tracks a second time for the bottom list. Selecting
                // a tab in the bottom sheet does not move the inline tabs.
                seasons_tl_btm.getTabAt(tab.position)?.select()
            }
        })

        seasons_tl_btm.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                loadTracksForTab(tab.position, season_progress_btm, seasons_rv_btm)
            }
        })

        show_all_series_btn.setOnClickListener { bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }

        img_close_btm.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // Loads the first season right away, since the tabs built here are not reported through
        // the listener added above. The first tab is the one selected after tabs are added, and
        // the result fills both lists while both strips show position 0.
        loadTracksForTab(0, season_progress, seasons_rv)
    }

    fun setupSeasonViews(
        seasonsInfo: List<SeasonInfo>,
        seasonsRv: RecyclerView,
        seasonsTl: TabLayout,
        rvAdapter: SeasonTracksRVAdapter
    ) {
        seasonsRv.apply {
            layoutManager = LinearLayoutManager(context)
            // Each call adds one more decoration, so setting up the same RecyclerView twice would
            // space its items twice.
            addItemDecoration(SeasonTracksItemDecoration(context))
            adapter = rvAdapter
        }

        seasonsInfo.forEach { info ->
            seasonsTl.run {
                addTab(newTab().setText(info.title))
            }
        }
    }

    override fun onSeasonTracksLoaded(position: Int, tracks: List<SeasonTrackModel>) {
        // A result is applied only to a list whose tab still matches the requested position, so a
        // late reply for a season the user has left is ignored.
        if (seasons_tl.selectedTabPosition == position) {
            season_progress.hide()
            seasons_rv.show()
            // The inline list shows only the first five tracks; the bottom sheet gets the full
            // list.
            seasonTracksAdapter.setSeasonTracks(tracks.take(5))
        }

        if (seasons_tl_btm.selectedTabPosition == position) {
            season_progress_btm.hide()
            seasons_rv_btm.show()
            seasonTracksBtmAdapter.setSeasonTracks(tracks)
        }
    }

    override fun onSerialTrackClick(trackId: Long) {
        showVideoFragment(trackId)
    }

    override fun onProjectClick(project : IProject) {
        presenter.onProjectClick(project)
    }

    override fun showAllSeries(
        seasonsInfo: List<SeasonInfo>,
        selectedTabPosition: Int,
        seasonTracksMap: Map<Long, List<SeasonTrackModel>>
    ) {
        AllSeriesBottomFragment.newInstance(seasonsInfo, selectedTabPosition, seasonTracksMap)
            .show(childFragmentManager,
                null)
    }

    /**
     * Always targets the inline loader and list; tab listeners in initSeasonTabs use
     * loadTracksForTab, which also works for the bottom sheet.
     */
    fun loadSeasonTracks(tabPosition: Int) {
        season_progress.show()
        seasons_rv.hide()

        presenter.getTracksForTabPosition(tabPosition)
    }

    fun loadTracksForTab(tabPosition: Int, progressBar: View, seasonRv: View) {
        progressBar.show()
        seasonRv.hide()

        presenter.getTracksForTabPosition(tabPosition)
    }
}
