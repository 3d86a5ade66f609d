/*
 * Represents what the live screen can show: loading, a failure with its error, a full page, or
 * only an updated list of TV slots.
 */
package com.elbenia.ctc.view.main.fragments.live

import com.elbenia.ctc.domain.models.v2.widgets.LivePageModel
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel

sealed class LiveViewState {
    object Loading : LiveViewState()
    class Failure(val error: Throwable) : LiveViewState()
    class Success(val value: LivePageModel) : LiveViewState()
    class SuccessScheduleUpdate(val tvSlots: List<TvSlotModel>) : LiveViewState()
}
