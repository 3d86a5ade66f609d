/*
 * Shows one day's TV schedule as a list and mirrors the view states coming from an injected
 * presenter. The date string from the fragment arguments goes to the presenter in onCreate, which
 * relies on injection having run in onAttach first. Once the view exists, the list, its adapter
 * and the click callbacks are built. render then switches between a progress indicator, the list
 * and an error panel whose retry asks the presenter to refresh. The binding lives only between
 * onCreateView and onDestroyView.
 */
package com.elbenia.ctc.view.tvPrograms.tvfragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.databinding.FragmentTvProgramDayBinding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.utils.showDefaultError
import com.elbenia.ctc.view.tvPrograms.adapters.TvProgramDayRvAdapter
import javax.inject.Inject

class TvProgramDayFragment : BaseFragment<TvProgramViewState>() {

    private lateinit var adapter: TvProgramDayRvAdapter
    private var _binding: FragmentTvProgramDayBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject
    override lateinit var mainPresenter:TvProgramDayPresenter

    companion object {
        private const val DATE_KEY = "date"

        /**
         * The date travels in the arguments bundle, so it survives the system recreating the
         * fragment.
         */
        fun newInstance(dateStr: String): TvProgramDayFragment {
            val fragment = TvProgramDayFragment()
            val bundle = Bundle()
            bundle.putString(DATE_KEY, dateStr)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().application.let {
            (it as CtcApplication).appComponent.inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument is passed on as an empty string rather than null.
        val dateTimeString = arguments?.getString(DATE_KEY) ?: ""
        mainPresenter.onCreate(dateTimeString)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTvProgramDayBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment itself is
        // kept, for example on a back-stack page.
        _binding = null
    }

    private fun initUi() {
        // Project and track taps are forwarded to the presenter; the track callback casts the slot
        // to IProjectWithTrack.
        adapter = TvProgramDayRvAdapter(Glide.with(this),
            {tvSlotViewModel -> mainPresenter.onProjectClick(tvSlotViewModel)},
            {tvSlotViewModel -> mainPresenter.onTrackClick(tvSlotViewModel as IProjectWithTrack)})
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.addItemDecoration(TvProgramItemDecoration(binding.recyclerView.context))
        binding.recyclerView.adapter = adapter
    }


    override fun render(viewState: TvProgramViewState) {
        when (viewState) {
            is TvProgramViewState.Loading -> renderProgress()
            is TvProgramViewState.Success -> {
                renderSuccess(viewState.value)
            }
            is TvProgramViewState.SuccessFirst -> {
                renderSuccessFirst(viewState.value)
            }
            is TvProgramViewState.SuccessScheduleUpdate -> renderScheduleUpdate(viewState.tvSlots)
            is TvProgramViewState.Failure -> renderError(viewState.error)
        }
    }

    private fun renderProgress() {
        binding.lMainError.lError.visibility = View.GONE
        binding.progress.root.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE

    }

    private fun renderSuccessFirst(tvSlots: List<TvSlotModel>) {
        renderSuccess(tvSlots)

        // Only the first successful load scrolls. With slots [ended, ended, live, upcoming],
        // indexOfFirst gives 2 and the list jumps to the third row. With no live slot it gives -1,
        // and the position is left alone.
        val index = tvSlots.indexOfFirst{ it.isLive }
        if(index != -1) {
            binding.recyclerView.scrollToPosition(index)
        }

    }

    private fun renderSuccess(tvSlots: List<TvSlotModel>) {
        binding.lMainError.lError.visibility = View.GONE
        binding.progress.root.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        adapter.tvSlots = tvSlots
    }

    private fun renderError(e: Throwable) {
        // The retry action on the error panel asks the presenter to refresh; the list and the
        // spinner are hidden behind it.
        binding.lMainError.lError.showDefaultError(e.message) {
            mainPresenter.refresh()
        }
        binding.progress.root.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE

    }

    /**
     * Schedule updates reuse renderSuccess without the first-load scroll to the live slot.
     */
    private fun renderScheduleUpdate(tvSlots: List<TvSlotModel>) {
        renderSuccess(tvSlots)
    }
}
