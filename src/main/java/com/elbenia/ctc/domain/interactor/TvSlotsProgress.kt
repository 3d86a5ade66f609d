package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import org.threeten.bp.ZonedDateTime

/**
 * The slots with their progress and live flag as of now.
 */
fun List<TvSlotModel>.updateTvSlotsProgress(): List<TvSlotModel> {
    // Read once, so every slot in the list is measured against the same instant, not a slightly
    // later one per slot.
    val now = ZonedDateTime.now()
    return map { it.updateProgress(now) }
}
