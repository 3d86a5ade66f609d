/*
 * Shows a season's tracks in a vertical list, optionally capped to a given count, and passes track
 * taps up to the parent fragment. The season id and count travel in the arguments; onCreate hands
 * the id to the presenter, and onViewCreated builds the list and then attaches this view to the
 * presenter, which drives render with Loading, Success or Failure. A retry from the error layout
 * asks the presenter to load again.
 */
package com.elbenia.ctc.view.project

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.databinding.FragmentTvProgramDayBinding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.utils.showDefaultError
import com.elbenia.ctc.view.project.projectserial.SeasonTracksItemDecoration
import com.elbenia.ctc.view.project.projectserial.adapters.SeasonTracksRVAdapter
import com.elbenia.ctc.view.project.projectserial.adapters.SeasonTracksRVAdapter.SerialTrackClickListener
import javax.inject.Inject

class SeasonTracksFragment : BaseFragment<SeasonTracksViewState>(),
    SerialTrackClickListener {

    private var _binding: FragmentTvProgramDayBinding? = null
    private val binding: FragmentTvProgramDayBinding
        get() = _binding!!

    @Inject
    override lateinit var mainPresenter: SeasonTracksPresenter

    /**
     * Created anew for each view in initUi; renderSuccess relies on it being initialised first.
     */
    private lateinit var adapter: SeasonTracksRVAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments are null or lack the key, the presenter receives season id 0.
        mainPresenter.onCreate(arguments?.getLong(SEASON_ID_KEY) ?: 0L)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTvProgramDayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        // Runs after initUi so that any state rendered once the view is attached finds the adapter
        // ready; swapping these two calls would let a Success hit the uninitialised lateinit
        // adapter.
        mainPresenter.onViewCreated(this)
    }

    private fun initUi() {
        // Item taps take the same route as the listener method, forwarding only the track id to
        // the parent.
        adapter = SeasonTracksRVAdapter(
            Glide.with(this),
            { model ->
                onSerialTrackClick(model.trackId)
            }
        )
        with(binding.recyclerView) {
            // The default LinearLayoutManager orientation gives a vertical list.
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SeasonTracksItemDecoration(context))
            adapter = this@SeasonTracksFragment.adapter
        }
    }

    override fun render(viewState: SeasonTracksViewState) {
        when (viewState) {
            is SeasonTracksViewState.Loading -> renderProgress()
            is SeasonTracksViewState.Success -> renderSuccess(viewState.value)
            is SeasonTracksViewState.Failure -> renderError(viewState.error)
        }
    }

    private fun renderProgress() {
        with(binding) {
            lMainError.lError.isVisible = false
            progress.root.isVisible = true
            recyclerView.isVisible = false
        }
    }

    private fun renderSuccess(seasonTracks: List<SeasonTrackModel>) {
        with(binding) {
            lMainError.lError.isVisible = false
            progress.root.isVisible = false
            recyclerView.isVisible = true
        }
        // 0 means no limit on the number of shown tracks
        val itemCount = arguments?.getInt(TRACKS_COUNT_KEY) ?: 0
        // For example, a count of 3 with 10 tracks shows the first 3, and a count of 5 with 2
        // tracks shows both; a negative count makes take throw IllegalArgumentException.
        val tracks =
            if (itemCount != 0) seasonTracks.take(itemCount)
            else seasonTracks

        adapter.showList(tracks)
    }

    private fun renderError(e: Throwable) {
        with(binding) {
            lMainError.lError.showDefaultError(e.message) {
                mainPresenter.refresh()
            }
            progress.root.isVisible = false
            recyclerView.isVisible = false
        }
    }

    /**
     * The parent fragment must implement SerialTrackClickListener; a parent that does not, or no
     * parent at all, makes this cast throw.
     */
    override fun onSerialTrackClick(trackId: Long) {
        (parentFragment as SerialTrackClickListener).onSerialTrackClick(trackId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; the adapter is rebuilt by initUi the next time a view is
        // created.
        _binding = null
    }

    companion object {
        private const val SEASON_ID_KEY = "seasonId"
        private const val TRACKS_COUNT_KEY = "tracksCount"

        /**
         * A tracksCount of 0 shows every track returned for the season.
         */
        fun newInstance(seasonId: Long, tracksCount: Int): SeasonTracksFragment {
            return SeasonTracksFragment().apply {
                arguments = Bundle().also {
                    it.putLong(SEASON_ID_KEY, seasonId)
                    it.putInt(TRACKS_COUNT_KEY, tracksCount)
                }
            }
        }
    }
}
