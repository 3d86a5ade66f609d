/*
 * Models the states of the special-project area: separate results for a special project and for a
 * trivia, each holding a value or an error. A Combined holder keeps both, and its getActive picks
 * which one to show, or Failure or Loading.
 */
package com.elbenia.ctc.view.main.fragments.main

import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.TriviaInfoModel

sealed class SpecProjectViewState {
    class SpecProjectInfo(
        val value: SpecialProjectModel?,
        val error: Throwable?
    ) : SpecProjectViewState()

    class TriviaInfo(val value: TriviaInfoModel?, val error: Throwable?) :
        SpecProjectViewState()

    data class Combined(
        val triviaInfo: TriviaInfo?,
        val specProjectInfo: SpecProjectInfo?
    ) : SpecProjectViewState() {

        /**
         * Available trivia wins; otherwise a usable special project is shown. Failure comes only
         * when the project is unusable and trivia has an error or reports it is unavailable. For
         * example, trivia still null while the project has an error gives Loading, which waits for
         * trivia.
         */
        fun getActive(): SpecProjectViewState {
            if (!specProjectAvailable() && (triviaInfo?.error != null || triviaInfo?.value?.triviaAvailable == false)) {
                return Failure
            }
            return if (triviaInfo?.value?.triviaAvailable == true) {
                triviaInfo
            } else if (specProjectInfo != null && specProjectAvailable()) {
                specProjectInfo
            } else {
                Loading
            }
        }

        /**
         * Usable means no error and at least one of linkUrl or projectId set. A null
         * specProjectInfo counts as unusable, because its value is then null.
         */
        private fun specProjectAvailable() = specProjectInfo?.error == null &&
                (specProjectInfo?.value?.linkUrl != null
                        || specProjectInfo?.value?.projectId != null)

    }

    object Failure : SpecProjectViewState()

    object Loading : SpecProjectViewState()
}
