/*
 * Binds one TV schedule slot per list row. The adapter inflates the row layout and passes it to an
 * inner view holder, which fills in the title, subtitle, description, start time and cover from a
 * TvSlotModel. The live-badge and progress updates read the slot from the adapter's tvSlots at the
 * holder's current position, so they need no model argument. bindData calls both of them after
 * setting the text fields.
 */
package com.elbenia.ctc.view.tvPrograms.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.TvProgramsProgramItem2Binding
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.utils.loadImgModel
import com.elbenia.ctc.utils.setTextAndVisibility
import com.elbenia.ctc.view.main.adapters.TvSlotsBaseAdapter

class TvProgramDayRvAdapter(
    private val glide: RequestManager,
    override val tvSlotProjectClick: (TvSlotModel)->Unit,
    override val tvSlotTrackClick: (TvSlotModel)->Unit
) : TvSlotsBaseAdapter(tvSlotProjectClick, tvSlotTrackClick){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvSlotBaseViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding = TvProgramsProgramItem2Binding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return TvProgramDayViewHolder(binding)
    }

    /**
     * The holder is inner so it can reach the adapter's tvSlots list and its glide request
     * manager.
     */
    inner class TvProgramDayViewHolder(
        private val binding: TvProgramsProgramItem2Binding
    ) : TvSlotsBaseAdapter.TvSlotBaseViewHolder(binding.root) {

        override
        fun updateIsLive() {
            val scheduleProject = tvSlots[bindingAdapterPosition]
            binding.playBtn.visibility = if (scheduleProject.hasPlayButton) View.VISIBLE else View.GONE
            binding.tvProgramLiveNow.visibility = if (scheduleProject.isLive) View.VISIBLE else View.GONE
        }

        override
        fun updateProgressInfo() {
            val scheduleProject = tvSlots[bindingAdapterPosition]
            val progress = scheduleProject.progress
            // A progress of 0 hides the bar; any other value, for example 40, shows the bar with
            // that value.
            binding.tvProgramProgress.visibility =
                if(progress != 0) View.VISIBLE else View.GONE
            binding.tvProgramProgress.progress = progress
        }

        override fun bindData(scheduleProject: TvSlotModel) {
            binding.projectTitle.text = scheduleProject.title
            binding.seasonTrackInfo.text = scheduleProject.subtitle

            binding.description.setTextAndVisibility(scheduleProject.trackDescription)
            // Tapping the description toggles between collapsed (2 lines) and full text
            binding.description.setOnClickListener {
                // Any maxLines other than 2 collapses the text to 2, so the first tap expands it
                // only if the layout starts at 2 lines.
                binding.description.maxLines = if(binding.description.maxLines == 2) Integer.MAX_VALUE else 2
            }

            binding.startTimeTv.text = scheduleProject.getFormattedTime("%02d:%02d")

            updateProgressInfo()
            updateIsLive()
            glide.loadImgModel(scheduleProject.images).into(binding.coverImg)

        }
    }

}
