/*
 * Declares a suspending lookup of TV slots for a date passed as a string.
 */
package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel

interface TvProgramsRepository {
    suspend fun getTvPrograms(dateStr: String): List<TvSlotModel>
}
