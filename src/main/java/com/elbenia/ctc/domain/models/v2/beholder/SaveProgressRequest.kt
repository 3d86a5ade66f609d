/*
 * Request body pairing a single user id with a list of views.
 */
package com.elbenia.ctc.domain.models.v2.beholder

data class SaveProgressRequest(
    val user_id: Long,
    val views: List<ViewsForSave>
)
