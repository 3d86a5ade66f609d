/*
 * Fetches the special button from the session API and maps it to a SpecialProjectModel, making a
 * new request on each call.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.mapper.toModel
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.domain.repository.SpecialProjectRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SpecialProjectRepositoryImpl
@Inject constructor(
    private val sessionService: ApiSessionService
) : SpecialProjectRepository {

    override suspend fun getSpecialProject(): SpecialProjectModel {
        // When the service returns null, an empty image container with null fields takes its
        // place, so callers never get null.
        return sessionService.getSpecialButton()?.toModel()
            ?: SpecialProjectModel(ImageContainerModel(emptyList()), null, null, null)
    }
}
