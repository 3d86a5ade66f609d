/*
 * Lists the states the day presenter applies: Loading before a fetch, SuccessFirst after it,
 * SuccessScheduleUpdate on each timer tick, and Failure for errors.
 */
package com.elbenia.ctc.view.tvPrograms.tvfragment

import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel

sealed class TvProgramViewState {
    object Loading : TvProgramViewState()
    class Success(val value: List<TvSlotModel>) : TvProgramViewState()
    class SuccessFirst(val value: List<TvSlotModel>) : TvProgramViewState()
    class SuccessScheduleUpdate(val tvSlots: List<TvSlotModel>) : TvProgramViewState()
    class Failure(val error: Throwable) : TvProgramViewState()
}
