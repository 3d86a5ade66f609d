/*
 * A bottom sheet that shows one tab per season and a list of the selected season's tracks. The
 * seasons, the starting tab and any tracks loaded so far come in through the fragment arguments.
 * The track map is stored in a nested Bundle keyed by season id and is rebuilt in onViewCreated.
 * The presenter receives the seasons and the map, then gets a request for each tab as it is shown
 * and answers through onSeasonTracksLoaded. A track click closes the sheet and passes the track id
 * on to the parent fragment.
 */
package com.elbenia.ctc.view.project.projectserial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.databinding.FragmentAllSeriesLayoutBinding
import com.elbenia.ctc.domain.models.v2.widgets.SeasonInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.view.project.AllSeriesBottomPresenter
import com.elbenia.ctc.view.project.projectserial.adapters.SeasonTracksRVAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class AllSeriesBottomFragment : BottomSheetDialogFragment(), AllSeriesView, SeasonTracksRVAdapter.SerialTrackClickListener {

    private var _binding: FragmentAllSeriesLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var presenter: AllSeriesBottomPresenter

    private lateinit var seasonTracksAdapter: SeasonTracksRVAdapter

    companion object {
        private const val SEASONS_KEY = "seasonsKey"
        private const val SELECTED_TAB_KEY = "selectedTab"
        private const val SEASON_TRACKS_MAP_KEY = "seasonTracksMap"

        fun newInstance(seasonsInfo: List<SeasonInfo>, selectedTabPosition: Int, seasonTracksMap: Map<Long, List<SeasonTrackModel>>): AllSeriesBottomFragment {
            val fragment = AllSeriesBottomFragment()
            val arg = Bundle()
            arg.putParcelableArrayList(SEASONS_KEY, ArrayList(seasonsInfo))
            arg.putInt(SELECTED_TAB_KEY, selectedTabPosition)
            // toBundle uses no fragment state, so calling it on the new fragment simply reaches
            // the private member.
            arg.putBundle(SEASON_TRACKS_MAP_KEY, fragment.toBundle(seasonTracksMap))
            fragment.arguments = arg
            return fragment
        }
    }

    private fun toBundle(map: Map<Long, List<SeasonTrackModel>>) : Bundle {
        val bundle = Bundle()
        map.forEach {
            // The key is the season id as text, for example 42L becomes "42". toMap parses it
            // back.
            bundle.putParcelableArrayList(it.key.toString(), ArrayList(it.value))
        }
        return bundle
    }

    /**
     * Expects only the numeric keys written by toBundle, because toLong throws on any other key. A
     * missing list becomes empty.
     */
    private fun toMap(bundle: Bundle): Map<Long, List<SeasonTrackModel>> = bundle.keySet().associate {
        it.toLong() to (bundle.getParcelableArrayList<SeasonTrackModel>(it) ?: emptyList())
    }

    /**
     * Injection happens here so the presenter is ready before onViewCreated uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAllSeriesLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val seasonsInfo = arguments?.getParcelableArrayList<SeasonInfo>(SEASONS_KEY) ?: emptyList()
        // getInt returns 0 when the key is absent, so the first tab is the default.
        val selected = arguments?.getInt(SELECTED_TAB_KEY) ?: 0
        val seasonTracksMap = arguments?.getBundle(SEASON_TRACKS_MAP_KEY)?.let(::toMap) ?: emptyMap()
        // Must come before initSeasonTabs, because that call asks the presenter for tracks right
        // away.
        presenter.setup(this, seasonsInfo, seasonTracksMap)
        initSeasonTabs(seasonsInfo, selected)
        binding.imgClose.setOnClickListener { dismiss()}
    }

    private fun initSeasonTabs(
        seasonsInfo: List<SeasonInfo>,
        selectedTabPos: Int
    ) {
        // The adapter passes the clicked track model, and only its trackId goes on.
        seasonTracksAdapter = SeasonTracksRVAdapter(Glide.with(this)) {
            onSerialTrackClick(it.trackId)
        }
        val rv = binding.seasonsRv
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.addItemDecoration(SeasonTracksItemDecoration(rv.context))
        rv.adapter = seasonTracksAdapter
        seasonsInfo.forEach { seasonInfo ->
            binding.seasonsTl.addTab(binding.seasonsTl.newTab().setText(seasonInfo.title))
        }
        binding.seasonsTl.getTabAt(selectedTabPos)?.select()
        binding.seasonsTl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateSeasonTracksUi(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        updateSeasonTracksUi(selectedTabPos)
    }

    /**
     * Shows the progress bar and hides the list until onSeasonTracksLoaded arrives for this
     * position.
     */
    private fun updateSeasonTracksUi(position: Int) {
        binding.seasonProgress.visibility = View.VISIBLE
        binding.seasonsRv.visibility = View.GONE
        presenter.getTracksForTabPosition(position)
    }

    override fun onSerialTrackClick(trackId: Long) {
        // The parent fragment must implement the listener. Otherwise the cast below throws.
        dismiss()
        (parentFragment as SeasonTracksRVAdapter.SerialTrackClickListener).onSerialTrackClick(trackId)
    }

    override fun onSeasonTracksLoaded(position: Int, tracks: List<SeasonTrackModel>) {
        // Results for a tab that is no longer selected are dropped. For example, if the user moves
        // from tab 0 to tab 1 before tab 0 loads, tab 0's list is not shown.
        if (binding.seasonsTl.selectedTabPosition == position) {
            binding.seasonProgress.visibility = View.GONE
            binding.seasonsRv.visibility = View.VISIBLE
            seasonTracksAdapter.showList(tracks)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared first, so views are not used after this point.
        _binding = null
        presenter.onDestroy()
    }
}
