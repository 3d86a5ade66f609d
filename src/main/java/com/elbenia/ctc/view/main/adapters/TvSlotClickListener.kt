/*
 * Callbacks for clicks on a TV slot's project or on its track.
 */
package com.elbenia.ctc.view.main.adapters

import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel

interface TvSlotClickListener {
    fun onTvSlotProjectClick(model: TvSlotModel)
    fun onTvSlotTrackClick(model: TvSlotModel)
}
