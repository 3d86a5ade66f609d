/*
 * One view entry: track and project ids, stop and total times, and a zoned timestamp.
 */
package com.elbenia.ctc.domain.models.v2.beholder

import org.threeten.bp.ZonedDateTime

data class ViewsForSave(
    val track_id: Long,
    val project_id: Long,
    val stop_time: Long,
    val total_time: Long,
    val datetime: ZonedDateTime
)
