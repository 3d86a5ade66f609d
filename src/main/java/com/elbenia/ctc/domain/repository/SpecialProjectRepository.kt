/*
 * Declares one suspending call with no arguments that returns the SpecialProjectModel.
 */
package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel

interface SpecialProjectRepository {
    suspend fun getSpecialProject(): SpecialProjectModel
}
