package com.elbenia.ctc.view.specproject

import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.TriviaInfoModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 *
 * Помощник, который хранит in memory данные о спец. проекте и викторине,
 * по которым решается, что показывать.
 *
 */
@Singleton
class SpecProjectDataHelper @Inject constructor() {

    /**
     * Both fields may be null; a non-null container means a result, model or error, was stored.
     */
    data class TriviaModelContainer(
        val model: TriviaInfoModel?,
        val error: Throwable?
    )

    data class SpecProjectModelContainer(
        val model: SpecialProjectModel?,
        val error: Throwable?
    )

    /**
     * Null means nothing stored yet; as a singleton the values outlive fragment recreation.
     */
    var triviaContainer: TriviaModelContainer? = null

    var specProjectContainer: SpecProjectModelContainer? = null
}
