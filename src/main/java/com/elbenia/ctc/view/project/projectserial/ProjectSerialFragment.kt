/*
 * Shows the screen for a serial project. It reads the model and an optional track id from the
 * arguments and hands them to the injected presenter. The presenter calls back initUI, which fills
 * the shared project views and sets up the watch buttons, season tabs and track lists. Two tab and
 * list pairs, one inline and one in a bottom sheet, are kept in step: selecting a tab shows a
 * progress view and asks the presenter for tracks, which come back through onSeasonTracksLoaded.
 * Injection in onAttach must come before setup in onViewCreated.
 */
package com.elbenia.ctc.view.project.projectserial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentProjectLayoutSerialBinding
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.SeasonInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel
import com.elbenia.ctc.view.TopCropImageView
import com.elbenia.ctc.view.project.ProjectFragment
import com.elbenia.ctc.view.project.projectserial.adapters.SeasonTracksRVAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

public class ProjectSerialFragment public constructor() :
    ProjectFragment(),
    ProjectSerialContract.View,
    SeasonTracksRVAdapter.SerialTrackClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view hierarchy
     * between onDestroyView and the next onCreateView.
     */
    private var _binding: FragmentProjectLayoutSerialBinding? = null

    /**
     * Makes sure the track id from the arguments opens the video only once per fragment instance,
     * even if initUI runs again for a recreated view.
     */
    private var playedFirstTime = false

    /**
     * Inline list adapter, which is given at most the first five tracks of the selected season; it
     * is assigned only in initSeasonTracksUi.
     */
    private lateinit var seasonTracksAdapter: SeasonTracksRVAdapter

    /**
     * Bottom sheet list adapter, which is given every track of the selected season; it is assigned
     * only in initSeasonTracksUi.
     */
    private lateinit var seasonTracksBtmAdapter: SeasonTracksRVAdapter

    @Inject
    override lateinit var presenter: ProjectSerialPresenter

    /**
     * Assigned at the end of initUI; the close button in the bottom sheet sets it to hidden.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    override val binding: FragmentProjectLayoutSerialBinding
        get() = _binding!!

    /**
     * Exposes this layout's views to ProjectFragment through the shared interface. Each getter
     * reads binding on every access, so it always follows the current binding and never keeps one
     * from a destroyed view.
     */
    override val viewsInProject: ViewsInProjectScreen by lazy {
        object : ViewsInProjectScreen {
            override val specBlockWebView: WebView
                get() = binding.specBlockWebview

            override val adBanner: FrameLayout
                get() = binding.adBanner

            override val fakeProjectTitle: TextView
                get() = binding.fakeProjectTitle

            override val imageBackground: TopCropImageView
                get() = binding.imageBackground

            override val image2: ImageView
                get() = binding.image2

            override val image: ImageView
                get() = binding.image

            override val projectDescription: TextView
                get() = binding.projectDescription

            override val appBarLayout: AppBarLayout
                get() = binding.appBarLayout

            override val projectInfo: TextView
                get() = binding.projectInfo

            override val progressView: ProgressBar
                get() = binding.progress

            override val projectTitle: TextView
                get() = binding.projectTitle

            override val toolbarTitle: TextView
                get() = binding.toolbarTitle

            override val recommendationsRV: RecyclerView
                get() = binding.recommendationsRv

            override val toolbar: Toolbar
                get() = binding.toolbar
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication)
            .appComponent
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentProjectLayoutSerialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val model: SerialProjectModel = it.getParcelable(KEY_SERIAL_PROJECT_MODEL)
                ?: throw IllegalArgumentException("SerialProjectModel must not be null")
            // getLong returns 0 for a missing key, so the key is checked first and a missing id
            // becomes null rather than track 0.
            val trackId = if (it.containsKey(KEY_TRACK_ID)) it.getLong(KEY_TRACK_ID) else null
            presenter.setup(this, model, trackId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared before the presenter is told, so any presenter callback that
        // reaches binding after this point throws.
        _binding = null
        presenter.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onProjectClick(project: IProject) {
        presenter.onProjectClick(project)
    }

    /**
     * Called by the presenter once setup has the model and the user's subscription state.
     */
    override fun initUI(model: SerialProjectModel, userHasSub: Boolean, trackId: Long?) {
        initCommonUi(
            model.projectName,
            model.description,
            model.genres,
            model.year,
            model.ageLimit,
            model.thumbnail,
            0,
            recommendationsTitle = model.recommendationsTitle,
            recommendations = model.recommendations,
            viewCount = "7770",
            projectId = model.projectId,
            projectUrl = model.projectPageUrl,
            isFavorite = model.isFavorite,
            specialBlockContent = model.specialBlockContent,
        )
        // With a current track, the progress bar and buttons follow its watch progress. Without
        // one, the buttons, the inline season list, the tabs and the show-all button are hidden.
        model.currentTrack?.let { track ->
            val watchProgressPercent = track.watchProgress ?: 0
            binding.progress.apply {
                progress = watchProgressPercent
                // A null or 0 watchProgress hides the bar; a value of 35 shows it filled to 35.
                visibility = if (watchProgressPercent <= 0) View.GONE else View.VISIBLE
            }
            // If the track is not flagged as paid and the user has no subscription, the white
            // button plays with ads and the yellow one sells a subscription or trial. Otherwise
            // the white button is hidden and the yellow one plays the track.
            if (!track.isPaid && !userHasSub) {
                binding.btnWhite.visibility = View.VISIBLE
                binding.btnWhite.text = if (watchProgressPercent > 0) {
                    getString(R.string.continue_watch_with_ads)
                } else {
                    getString(R.string.watch_with_ads)
                }

                binding.btnYellow.text = if (presenter.trialAvailable) {
                    getString(R.string.watch_trial_enabled)
                } else {
                    getString(R.string.watch_with_subscription)
                }
                binding.btnYellow.setOnClickListener {
                    // The label shown, trial or subscription, is passed to the presenter as it
                    // stands.
                    presenter.onBuySubClick(binding.btnYellow.text.toString())
                }
                binding.btnWhite.setOnClickListener {
                    onSerialTrackClick(track.trackId)
                }
            } else {
                binding.btnWhite.visibility = View.GONE

                val btnYellowText = if (watchProgressPercent > 0) {
                    getString(R.string.continue_watch)
                } else {
                    // With no progress, the track title is used, and a generic watch label when
                    // the title is null.
                    track.title ?: getString(R.string.watch)
                }
                binding.btnYellow.text = btnYellowText
                binding.btnYellow.setOnClickListener {
                    onSerialTrackClick(track.trackId)
                }
            }
        } ?: listOf(binding.btnWhite, binding.btnYellow, binding.seasonsRv, binding.seasonsTl, binding.showAllSeriesBtn).forEach {
            it.visibility = View.GONE
        }
        // With no seasons the season views are hidden and the two track adapters are never
        // created.
        if (model.seasonTabs.isEmpty()) {
            listOf(
                binding.allSeasonsTv,
                binding.seasonsTl,
                binding.seasonProgress.root,
                binding.showAllSeriesBtn,
            ).forEach {
                it.visibility = View.GONE
            }
        } else {
            initSeasonTracksUi(model.seasonTabs)
        }

        trackId?.let {
            if (!playedFirstTime) {
                showVideoFragment(trackId)
                playedFirstTime = true
            }
        }
        // The sheet starts hidden each time initUI runs.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onSeasonTracksLoaded(
        position: Int,
        tracks: List<SeasonTrackModel>,
    ) {
        // Tracks are applied only to a list whose tab is still at the given position, so a late
        // result for a tab the user has left is dropped. For example, with the inline tab at 1 and
        // the bottom tab at 2, a result for position 2 updates only the bottom list.
        if (binding.seasonsTl.selectedTabPosition == position) {
            binding.seasonProgress.root.visibility = View.GONE
            binding.seasonsRv.visibility = View.VISIBLE
            seasonTracksAdapter.showList(tracks.take(5))
        }
        if (binding.bottomSheet.seasonsTlBtm.selectedTabPosition == position) {
            binding.bottomSheet.seasonProgressBtm.visibility = View.GONE
            binding.bottomSheet.seasonsRvBtm.visibility = View.VISIBLE
            seasonTracksBtmAdapter.showList(tracks)
        }
    }

    private fun initSeasonTracksUi(seasonsInfo: List<SeasonInfo>) {
        seasonTracksAdapter = SeasonTracksRVAdapter(Glide.with(this)) {
            onSerialTrackClick(it.trackId)
        }
        seasonTracksBtmAdapter = SeasonTracksRVAdapter(Glide.with(this)) {
            onSerialTrackClick(it.trackId)
        }

        // The same seasons fill both tab layouts, so a tab position means the same season in each.
        initSeasonTabs(
            seasonsInfo,
            binding.seasonsRv,
            binding.seasonsTl,
            seasonTracksAdapter,
        )
        initSeasonTabs(
            seasonsInfo,
            binding.bottomSheet.seasonsRvBtm,
            binding.bottomSheet.seasonsTlBtm,
            seasonTracksBtmAdapter,
        )

        // Tabs are added before these listeners are registered, so the automatic selection of the
        // first tab loads nothing; the call at the end of this method requests season 0. Since
        // both tab layouts then sit at 0, that one result fills both lists.
        binding.seasonsTl.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    updateSeasonTracksUi(tab.position, binding.seasonProgress.root, binding.seasonsRv)
                    // Mirrors the choice into the bottom sheet, whose own listener then requests
                    // tracks for its list. Selecting an already selected tab only reaches the
                    // empty onTabReselected.
                    binding.bottomSheet.seasonsTlBtm.getTabAt(tab.position)?.select()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            },
        )
        // A selection in the bottom sheet is not mirrored back to the inline tabs.
        binding.bottomSheet.seasonsTlBtm.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    updateSeasonTracksUi(
                        tab.position,
                        binding.bottomSheet.seasonProgressBtm,
                        binding.bottomSheet.seasonsRvBtm,
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            },
        )
        binding.showAllSeriesBtn.setOnClickListener {
            // Uses the inline tab position, not the bottom sheet's.
            presenter.onAllSeriesClicked(binding.seasonsTl.selectedTabPosition)
        }
        binding.bottomSheet.imgCloseBtm.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        updateSeasonTracksUi(0, binding.seasonProgress.root, binding.seasonsRv)
    }

    private fun initSeasonTabs(
        seasonsInfo: List<SeasonInfo>,
        seasonsRv: RecyclerView,
        seasonsTl: TabLayout,
        rvAdapter: SeasonTracksRVAdapter,
    ) {
        seasonsRv.apply {
            // Each list gets its own layout manager and decoration, since a RecyclerView cannot
            // share them.
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SeasonTracksItemDecoration(
                    context,
                ),
            )
            adapter = rvAdapter
        }
        seasonsInfo.forEach { seasonTab ->
            seasonsTl.addTab(seasonsTl.newTab().apply { text = seasonTab.title })
        }
    }

    /**
     * Shows the progress view, hides the list, then asks the presenter for tracks. The result is
     * applied later by onSeasonTracksLoaded, which swaps the two views back.
     */
    private fun updateSeasonTracksUi(
        position: Int,
        progress: View,
        rv: View,
    ) = progress.run {
        visibility = View.VISIBLE
        rv.visibility = View.GONE
        presenter.getTracksForTabPosition(position)
    }

    /**
     * Opens a separate bottom dialog with every season's tracks, keyed by a Long, starting at the
     * given tab.
     */
    override fun showAllSeries(
        seasonsInfo: List<SeasonInfo>,
        selectedTabPosition: Int,
        seasonTracksMap: Map<Long, List<SeasonTrackModel>>,
    ) {
        AllSeriesBottomFragment.newInstance(
            seasonsInfo,
            selectedTabPosition,
            seasonTracksMap,
        ).show(childFragmentManager, null)
    }

    /**
     * Every play action on this screen, whether from a button or from either track list, goes
     * through here.
     */
    override fun onSerialTrackClick(trackId: Long) {
        showVideoFragment(trackId)
    }

    public companion object {
        private const val KEY_SERIAL_PROJECT_MODEL = "serialProjectModel"
        private const val KEY_TRACK_ID = "trackId"

        /**
         * The track id is stored only when it is not null, so onViewCreated reads a missing key
         * back as null.
         */
        public fun newInstance(model: SerialProjectModel, trackId: Long?): ProjectSerialFragment {
            return ProjectSerialFragment().apply {
                arguments = bundleOf(
                    KEY_SERIAL_PROJECT_MODEL to model,
                ).also {
                    if (trackId != null) {
                        it.putLong(KEY_TRACK_ID, trackId)
                    }
                }
            }
        }
    }
}
