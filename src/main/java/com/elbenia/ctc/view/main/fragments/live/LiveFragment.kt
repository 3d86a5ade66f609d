/*
 * Draws the live page from the presenter's states: progress, the full page, a schedule-only
 * update, or an error with retry. Every schedule update gives the adapter the new slots and
 * rebinds the top block to the first live slot, so the on-air texts, buttons and image follow the
 * schedule. A full Success also scrolls the row to that slot and requests the screen's ad banner,
 * whose callbacks show or hide it. Clicks on a schedule card and on the top block go to the
 * presenter's project and track handlers.
 */
package com.elbenia.ctc.view.main.fragments.live

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.databinding.LiveFragment2Binding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.LivePageModel
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.utils.AdUtils
import com.elbenia.ctc.utils.loadImgModel
import com.elbenia.ctc.utils.showDefaultError
import com.elbenia.ctc.view.HorizontalRvItemDecoration
import com.elbenia.ctc.view.main.adapters.TvSlotClickListener
import com.elbenia.ctc.view.player.fragment.AdBannerHelper
import com.elbenia.ctc.view.player.fragment.AdListener
import javax.inject.Inject

/**
 * The "Прямой эфир" tab: the slot on air with its texts, play and watch-from-start buttons, today's
 * schedule as a row of cards, and the screen's ad banner.
 */
class LiveFragment : BaseFragment<LiveViewState>(), TvSlotClickListener, AdListener {

    @Inject
    override lateinit var mainPresenter: LivePresenter

    private var _binding: LiveFragment2Binding? = null
    private val binding get() = _binding!!

    /**
     * A new one for each view, attached to that view's RecyclerView.
     */
    private lateinit var liveScheduleAdapter: LiveScheduleAdapter
    /**
     * Kept for the fragment's life; onDestroyView cancels it, and the next Success asks for a
     * banner again.
     */
    private val adBannerHelper = AdBannerHelper()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts once per fragment instance, before any view exists.
        mainPresenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LiveFragment2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter exists before the presenter renders into it.
        with(binding.rvLiveSchedule) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(HorizontalRvItemDecoration(context))
            liveScheduleAdapter = LiveScheduleAdapter(Glide.with(this@LiveFragment), this@LiveFragment)
            adapter = liveScheduleAdapter
        }
        binding.descriptionTv.setOnClickListener {
            // A tap toggles between 3 lines and unlimited; any other maxLines value goes to 3.
            binding.descriptionTv.maxLines = if (binding.descriptionTv.maxLines == 3) Int.MAX_VALUE else 3
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun render(viewState: LiveViewState) {
        when (viewState) {
            is LiveViewState.Loading -> showLoading()
            is LiveViewState.Success -> showContent(viewState.value)
            is LiveViewState.SuccessScheduleUpdate -> updateSchedule(viewState.tvSlots)
            is LiveViewState.Failure -> showError(viewState.error)
        }
    }

    private fun showLoading() {
        binding.includeError.lError.isVisible = false
        binding.progress.root.isVisible = true
        binding.lifeFragmentScrollView.isVisible = false
    }

    private fun showError(error: Throwable) {
        // Retry goes through onCreate, the same path as the first load.
        binding.includeError.lError.showDefaultError(error.message) { mainPresenter.onCreate() }
        binding.progress.root.isVisible = false
        // Loading and errors hide the scroll view; only showContent shows it again.
        binding.lifeFragmentScrollView.isVisible = false
    }

    private fun showContent(model: LivePageModel) {
        binding.includeError.lError.isVisible = false
        binding.progress.root.isVisible = false
        binding.lifeFragmentScrollView.isVisible = true
        updateSchedule(model.onAir.tvSlots)
        // The first live slot, or -1 when none is live; in that case the row keeps its scroll
        // position.
        val liveSlotIndex = model.onAir.tvSlots.indexOfFirst { it.isLive }
        if (liveSlotIndex != -1) binding.rvLiveSchedule.scrollToPosition(liveSlotIndex)
        // The banner view and the activity go in as lambdas, so the helper gets the current ones
        // each time it calls them; this fragment is its AdListener for the result.
        adBannerHelper.showAdBanner({ binding.adBanner }, { activity }, AdUtils.KEY_AD_SCREEN_LIVE, this)
    }

    private fun updateSchedule(tvSlots: List<TvSlotModel>) {
        liveScheduleAdapter.tvSlots = tvSlots
        // Runs on every schedule update, so the on-air block moves on when the live mark passes to
        // the next slot.
        bindLiveSlot(tvSlots.find { it.isLive })
    }

    /**
     * With nothing on air the texts are cleared and both buttons hidden.
     */
    private fun bindLiveSlot(slot: TvSlotModel?) = with(binding) {
        liveTitleTv.text = slot?.title
        liveSubtitleTv.text = slot?.subtitle
        descriptionTv.text = slot?.trackDescription
        // hasTrack drives both buttons: a live slot with hasPlayButton false shows its texts and
        // image but no play or watch-from-start button.
        val hasTrack = slot?.hasPlayButton == true
        playBtn.isVisible = hasTrack
        watchFromStartButton.isVisible = hasTrack
        // Listeners are set anew on each bind, so they capture the current slot; both buttons open
        // its track, and the image opens its project.
        playBtn.setOnClickListener { slot?.let(mainPresenter::onTrackClick) }
        watchFromStartButton.setOnClickListener { slot?.let(mainPresenter::onTrackClick) }
        valvoroPlayerImg.setOnClickListener { slot?.let(mainPresenter::onProjectClick) }
        // Clearing the image keeps a previous programme's picture from staying on screen.
        if (slot != null) Glide.with(this@LiveFragment).loadImgModel(slot.images).into(valvoroPlayerImg)
        else valvoroPlayerImg.setImageDrawable(null)
    }

    override fun onTvSlotProjectClick(model: TvSlotModel) = mainPresenter.onProjectClick(model)

    override fun onTvSlotTrackClick(model: TvSlotModel) = mainPresenter.onTrackClick(model)

    override fun adNoBanner() {
        // The ?. skips the change when the ad answers after onDestroyView.
        _binding?.adBanner?.isVisible = false
    }

    override fun adMraidSuccess() {
        _binding?.adBanner?.isVisible = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled with the view, before the binding is released.
        adBannerHelper.cancel()
        _binding = null
    }
}
