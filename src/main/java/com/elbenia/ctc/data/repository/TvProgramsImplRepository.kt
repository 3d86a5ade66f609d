/*
 * Fetches the TV schedule for one day: the date string goes unchanged to the session service, and
 * toModels turns the widgets list of its reply into TvSlotModel items.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.mapper.toModels
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.domain.repository.TvProgramsRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TvProgramsImplRepository @Inject constructor(val apiSessionService: ApiSessionService) : TvProgramsRepository {

    override suspend fun getTvPrograms(dateStr: String): List<TvSlotModel> {
        val tvSlotsWidgets = apiSessionService.getTvPrograms(dateStr)
        return toModels(tvSlotsWidgets.widgets)
    }
}
