package com.elbenia.ctc.view.main.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.app.R
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel

/**
 * The slots of a programme as a list; a subclass gives the row. A tap on a row opens the slot's
 * project, a tap on its play button its track.
 */
abstract class TvSlotsBaseAdapter(
    open val tvSlotProjectClick: (TvSlotModel) -> Unit,
    open val tvSlotTrackClick: (TvSlotModel) -> Unit
) : RecyclerView.Adapter<TvSlotsBaseAdapter.TvSlotBaseViewHolder>() {

    /**
     * The same slots again (TvSlotModel's equality leaves progress and the live mark out) redraw
     * only the progress and live mark of the slots where they changed; other slots are drawn anew.
     */
    var tvSlots: List<TvSlotModel> = emptyList()
        set(value) {
            val previous = field
            field = value
            // List equality means the same size, so previous[it] is always in range here.
            if (previous == value) {
                value.indices
                    .filter { previous[it].progress != value[it].progress || previous[it].isLive != value[it].isLive }
                    .forEach { notifyItemChanged(it, PROGRESS_CHANGED) }
            } else {
                // Any real change of slots redraws the whole list.
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int = tvSlots.size

    override fun onBindViewHolder(holder: TvSlotBaseViewHolder, position: Int) {
        val slot = tvSlots[position]
        // Set only in a full bind; a partial update keeps these listeners on the earlier, equal
        // slot.
        holder.itemView.setOnClickListener { tvSlotProjectClick(slot) }
        // A row without play_btn only opens the project.
        holder.itemView.findViewById<View>(R.id.play_btn)?.setOnClickListener { tvSlotTrackClick(slot) }
        holder.bindData(slot)
    }

    override fun onBindViewHolder(holder: TvSlotBaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // No payload means a full bind; any payload means only progress and live mark.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Both redraws run for any payload, even if only one of them changed.
            holder.updateProgressInfo()
            holder.updateIsLive()
        }
    }

    /**
     * A row of one slot: bindData draws it whole; the two updates redraw its progress and its live
     * mark from the adapter's current slot at the row's position.
     */
    abstract class TvSlotBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindData(scheduleProject: TvSlotModel)
        abstract fun updateProgressInfo()
        abstract fun updateIsLive()
    }

    private companion object {
        /**
         * Only the payload's presence is checked, never this value.
         */
        const val PROGRESS_CHANGED = "progress"
    }
}
