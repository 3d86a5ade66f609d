/*
 * Binds each live slot card from its TvSlotModel; click handling comes from TvSlotsBaseAdapter,
 * which receives the listener's two methods. Progress and on-air state are read from the base
 * adapter's tvSlots at the holder's position, through two overrides that bindData also calls.
 */
package com.elbenia.ctc.view.main.fragments.live

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.LiveScreenTimeLineItem2Binding
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.utils.loadImgModel
import com.elbenia.ctc.view.main.adapters.TvSlotClickListener
import com.elbenia.ctc.view.main.adapters.TvSlotsBaseAdapter

/**
 * Today's slots on the live screen, as cards in a row; the card on air is outlined and marked.
 */
class LiveScheduleAdapter(
    private val glide: RequestManager,
    listener: TvSlotClickListener
) : TvSlotsBaseAdapter(listener::onTvSlotProjectClick, listener::onTvSlotTrackClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvSlotBaseViewHolder =
        LiveScheduleViewHolder(LiveScreenTimeLineItem2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class LiveScheduleViewHolder(
        private val binding: LiveScreenTimeLineItem2Binding
    ) : TvSlotBaseViewHolder(binding.root) {

        override fun bindData(scheduleProject: TvSlotModel) {
            binding.projectTitle.text = scheduleProject.title
            binding.projectSubtitle.text = scheduleProject.subtitle
            // Each %02d field in the pattern pads its value to two digits.
            binding.startTimeTv.text = scheduleProject.getFormattedTime("%02d:%02d")
            // Set both ways on every bind, since a recycled holder would otherwise keep the
            // previous slot's button state.
            binding.playBtn.isVisible = scheduleProject.hasPlayButton
            glide.loadImgModel(scheduleProject.images).into(binding.image)
            updateProgressInfo()
            updateIsLive()
        }

        override fun updateProgressInfo() {
            val progress = tvSlots[bindingAdapterPosition].progress
            // A progress of 0 hides the bar; any other value shows it filled to that amount.
            binding.cardProgress.isVisible = progress != 0
            binding.cardProgress.progress = progress
        }

        override fun updateIsLive() {
            val isLive = tvSlots[bindingAdapterPosition].isLive
            binding.liveNowTv.isVisible = isLive
            // Both backgrounds are set explicitly so a recycled card that was live loses its
            // outline.
            binding.root.setBackgroundResource(
                if (isLive) R.drawable.bg_live_screen_time_item_selected else R.drawable.bg_live_screen_time_item_free
            )
        }
    }
}
